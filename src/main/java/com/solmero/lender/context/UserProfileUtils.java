/*
 * Keeps the signed-in user's profile on the device: the user id sits in the "userProfile"
 * preferences under "lastUserId", and a serializable UserInfo is stored by StorageUtils with that
 * id as its key. A lazily created singleton caches both in memory, and getUserId and loadUserInfo
 * fill those caches from storage on first use. saveLogin replaces the record, updateProfileContent
 * and updateLoginId change the stored record, and clear removes it. Because the record is keyed by
 * the user id, the id must be saved before saveUserInfo runs.
 */
package com.solmero.lender.context;

import android.content.Context;

import com.solmero.lender.DRApplication;
import com.solmero.lender.net.ServiceContext;
import com.solmero.lender.net.api.content.GetProfileContent;

import java.io.Serializable;

import unnamed.StorageUtils;

public class UserProfileUtils {
	private Context context;
	private static UserProfileUtils instance;
	private String userId;
	private UserInfo userInfo;

	private UserProfileUtils(Context context) {
		// The application context is kept so the singleton does not hold on to whatever context
		// was passed in.
		this.context = context.getApplicationContext();
		userId = getUserId();
		if (userId != null) {
			// The record is loaded only when an id exists, since the id is its storage key.
			userInfo = loadUserInfo(); 
		}
	}

	public static UserProfileUtils getInstance() {
		if (instance == null) {
			// The object is built on the first call, and later calls return the same object.
			instance = new UserProfileUtils(com.solmero.android.common.AppContext.getContext());
		}
		return instance;
	}

	private void saveUserId(String userId) {
		this.userId = userId;
		// commit writes synchronously, and a null id, as from clear, removes the key from the
		// preferences.
		StorageUtils.getPreferences(context, "userProfile").edit().putString("lastUserId", userId).commit();
	}

	private void saveUserInfo() {
		// The record is written under the current user id, so saveUserId must run first whenever
		// the id changes.
		StorageUtils.saveObject(context, getUserId(), userInfo);
	}

	/**
	 * Stores the profile of a freshly logged in user, resetting user data when the user changed.
	 */
	public UserInfo saveLogin(ServiceContext.LoginType loginType, GetProfileContent content) {
		String name = content.getUserName();
		// A name that differs from the last stored id resets the app's cached user data. For
		// example, a last id of "alice" and a login as "bob" resets it, while "alice" again keeps
		// it.
		if (!name.equals(getUserId())) {
			DRApplication.currentUserData = null;
			DRApplication.getInstance().getUserDataManager().reset();
		}
		saveUserId(name);
		// A fresh UserInfo drops any earlier loginId, so ServiceContext.saveLogin sets it again
		// afterwards through updateLoginId.
		userInfo = new UserInfo();
		userInfo.loginType = loginType;
		userInfo.profileContent = content;
		saveUserInfo();
		return userInfo;
	}

	public void updateProfileContent(GetProfileContent content) {
		// Nothing is saved unless a record is already cached or stored.
		UserInfo userInfo = loadUserInfo();
		if (userInfo != null) {
			// When the server's user name changes, the old record is deleted and the id is moved,
			// so the record is saved under the new key.
			if (!getUserId().equals(content.getUserName())) {
				StorageUtils.removeObject(context, getUserId());
				saveUserId(content.getUserName());
			}
			userInfo.profileContent = content;
			saveUserInfo();
		}
	}

	public void updateLoginId(String loginId) {
		UserInfo userInfo = loadUserInfo();
		if (userInfo != null) {
			userInfo.loginId = loginId;
			saveUserInfo();
		}
	}

	public String getUserId() {
		if (userId == null) {
			// The id is read from preferences only while the field is null. It stays null when no
			// user has been saved.
			userId = StorageUtils.getPreferences(context, "userProfile").getString("lastUserId", null);
		}
		return userId;
	}

	public void clear() {
		StorageUtils.removeObject(context, getUserId());
		saveUserId(null);
		userInfo = null;
		userId = null;
	}

	public UserInfo getUserInfo() {
		return loadUserInfo();
	}

	public UserInfo loadUserInfo() {
		if (userInfo == null) {
			// Once loaded, this cached copy is reused until saveLogin replaces it or clear drops
			// it.
			userInfo = (UserInfo)StorageUtils.loadObject(context, getUserId());
		}
		return userInfo;
	}

	public GetProfileContent getProfileContent() {
		UserInfo userInfo = loadUserInfo();
		return userInfo != null ? userInfo.profileContent : null;
	}

	public String getLoginId() {
		UserInfo userInfo = loadUserInfo();
		return userInfo == null ? null : userInfo.loginId;
	}

	public static class UserInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		ServiceContext.LoginType loginType;
		GetProfileContent profileContent;
		String loginId;

		/**
		 * @return the loginType
		 */
		public ServiceContext.LoginType getLoginType() {
			return loginType;
		}

		/**
		 * @return the profileContent
		 */
		public GetProfileContent getProfileContent() {
			return profileContent;
		}
	}
}
