/*
 * Holds the running app's login state in memory: the login type, the login id and the last upgrade
 * info. It also reads and writes a few settings in shared preferences. saveLogin writes the login
 * state both here and in UserProfileUtils, restoreLogin rebuilds it from UserProfileUtils, and
 * logout resets it and clears the stored profile. The static lastActiveTime backs an 18-minute
 * session timeout. isLoggedIn only checks loginType, which starts as NotLoggedIn.
 */
package com.solmero.lender.net;

import android.content.Context;

import com.solmero.lender.DRApplication;
import com.solmero.lender.context.UserProfileUtils;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.net.api.content.UpgradeInfoContent;

import unnamed.StorageUtils;
import com.solmero.android.util.extra.StringUtils;

/**
 * 当前Service 上下文内容
 */
public class ServiceContext {
	/**
	 * This is zero until updateActiveTime is first called, so isSessionTimeout returns true before
	 * then.
	 */
	private static long lastActiveTime;
	private static ServiceContext instance;

	private LoginType loginType = LoginType.NotLoggedIn;
	private String userId;

	private UpgradeInfoContent upgradeInfo;

	public static ServiceContext getInstance() {
		if (instance == null) {
			instance = new ServiceContext();
		}
		return instance;
	}

	public static void updateActiveTime() {
		lastActiveTime = System.currentTimeMillis();
	}

	public static boolean isSessionTimeout() {
		// The limit is 18 minutes, or 1,080,000 ms. For example, activity 20 minutes ago gives
		// 1,200,000, which is greater than the limit, so the session has timed out.
		return (System.currentTimeMillis() - lastActiveTime) > (18 * 60 * 1000);
	}

	public void saveVersionCode(int versionCode) {
		DRApplication.getInstance().getSharedPreferences("upgrade", Context.MODE_PRIVATE).edit().putInt("versionCode", versionCode).commit();
	}

	/**
	 * @param loginType
	 * @param userId login id; the profile's user name is used when null
	 * @param content
	 */
	public void saveLogin(LoginType loginType, String userId, GetProfileContent content) {
		this.loginType = loginType;
		this.userId = userId;
		// With no login id, for example after a third-party login, the profile's user name stands
		// in.
		if (this.userId == null) {
			this.userId = content.getUserName();
		}
		UserProfileUtils.getInstance().saveLogin(loginType, content);
		// The check uses the parameter, not the field, so a user name filled in from the profile
		// is not stored as the login id. The call must follow saveLogin, which starts a new record
		// without a login id.
		if (!StringUtils.isEmpty(userId)) {
			UserProfileUtils.getInstance().updateLoginId(userId);
		}
	}

	public void setUpgradeInfo(UpgradeInfoContent upgradeInfo) {
		this.upgradeInfo = upgradeInfo;
	}

	public void setUseGesture(boolean useGesture) {
		StorageUtils.getPreferences(DRApplication.getInstance(), "settings").edit().putBoolean("use_gesture", useGesture).commit();
	}

	public void restoreLogin() {
		UserProfileUtils.getInstance().getUserInfo();
		// The stored login id is preferred, with the last stored user id as a fallback.
		userId = UserProfileUtils.getInstance().getLoginId();
		if (userId == null) {
			userId = UserProfileUtils.getInstance().getUserId();
		}
		// The login type comes from the stored record, so it survives an app restart.
		loginType = UserProfileUtils.getInstance().loadUserInfo().getLoginType();
	}

	public String getLoginId() {
		return UserProfileUtils.getInstance().getLoginId();
	}

	public void logout() {
		loginType = LoginType.NotLoggedIn;
		userId = null;

		// The in-memory state is reset first, then the stored id and profile record are removed.
		UserProfileUtils.getInstance().clear();
	}

	public void setNotLoggedIn() {
		loginType = LoginType.NotLoggedIn;
	}

	public boolean isLoggedIn() {
		return this.loginType != LoginType.NotLoggedIn;
	}

	public LoginType getLoginType2() {
		return loginType;
	}

	public String getUserId() {
		return userId;
	}

	public String getDisplayName() {
		// With no stored record this returns the stored user id. Otherwise the order is: the real
		// name if it is non-empty, the user id for third-party logins, and the login id for
		// everything else.
		String displayName = UserProfileUtils.getInstance().getUserId();
		UserProfileUtils.UserInfo userInfo = UserProfileUtils.getInstance().loadUserInfo();
		if (userInfo != null) {
			GetProfileContent profileContent = userInfo.getProfileContent();
			if (!StringUtils.isEmpty(profileContent.getRealName())) {
				displayName = profileContent.getRealName();
			} else if (userInfo.getLoginType() == LoginType.ThirdPartyLoggedIn) {
				displayName = UserProfileUtils.getInstance().getUserId();
			} else {
				displayName = UserProfileUtils.getInstance().getLoginId();
			}
		}
		return displayName;
	}

	public boolean isUseGesture() {
		// Gestures default to on when the setting has never been written.
		return StorageUtils.getPreferences(DRApplication.getInstance(), "settings").getBoolean("use_gesture", true);
	}

	public UpgradeInfoContent getUpgradeInfo() {
		return upgradeInfo;
	}

	public int getVersionCode() {
		// Returns 0 when no version code has been saved.
		return DRApplication.getInstance().getSharedPreferences("upgrade", Context.MODE_PRIVATE).getInt("versionCode", 0);
	}

	/**
	 * How the current user is logged in.
	 */
	public enum LoginType {
		/**
		 * isLoggedIn treats every value except this one as logged in.
		 */
		NotLoggedIn,
		NormalLoggedIn,
		ThirdPartyLoggedIn
	}
}
