/*
 * Screen for completing a profile with real name, ID number and phone. On start it shows loading
 * and requests the profile with a LoadProfileCallback. onProfileLoaded is the static path into
 * fillProfile, which fills and locks any values already on record and closes the screen when all
 * three are present. Submitting also starts with a ProfileRequest: the entered values and a
 * RequestUpdateCallback travel inside SubmitProfileCallback. performRequest lets outside code send
 * a further request through this activity with that callback.
 */
package com.solmero.lender.ui.account.register;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.common.widget.MyEditText;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.net.api.content.GetProfileContent;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.LoadProfileCallback;
import unnamed.ProfileRequest;
import unnamed.RequestUpdateCallback;
import unnamed.SubmitProfileCallback;
import unnamed.UpdateProfileClickListener;

public class AccountUpdateProfileActivity extends BaseFragmentActivity {

	@Res(R.id.submit_userinfo_username_edit)
	private MyEditText realNameET;

	@Res(R.id.submit_userinfo_identitynumber_edit)
	private MyEditText IDNumberET;

	@Res(R.id.submit_userinfo_phonenumber_edit)
	private MyEditText phoneNumET;

	/**
	 * Set only in fillProfile, so it is false until a profile has been applied.
	 */
	private boolean mobileVerified;

	public static MyEditText getRealNameEdit(AccountUpdateProfileActivity activity) {
		return activity.realNameET;
	}

	public static MyEditText getIdNumberEdit(AccountUpdateProfileActivity activity) {
		return activity.IDNumberET;
	}

	public static MyEditText getPhoneNumEdit(AccountUpdateProfileActivity activity) {
		return activity.phoneNumET;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {

		View submitBtn = findView(R.id.submit_userinfo_btn);
		submitBtn.setOnClickListener(new UpdateProfileClickListener(this));
		ActionBar ab = getActionBar();
		ab.setTitle(R.string.update_profile_title);
		loadProfile();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.accountupdateprofile_activity;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The update is not sent directly. A fresh profile is fetched first, and the values plus the
	 * update callback are handed to SubmitProfileCallback.
	 */
	private void requestUpdate(String identityName, String identityNumber, String phoneNum) {
		showLoading(false);
		RequestUpdateCallback requsetUpdateCallback = new RequestUpdateCallback(this);
		sendRequest(new ProfileRequest(), new SubmitProfileCallback(this, identityName, identityNumber, phoneNum,
				requsetUpdateCallback));
	}

	public static void submitProfile(AccountUpdateProfileActivity activity, String identityName,
			String identityNumber, String phoneNum) {
		activity.requestUpdate(identityName, identityNumber, phoneNum);
	}

	/**
	 * Static entry that lets outside code use this activity's sendRequest with a
	 * RequestUpdateCallback.
	 */
	public static void performRequest(AccountUpdateProfileActivity activity, ApiRequest request,
			RequestUpdateCallback callback) {
		activity.sendRequest(request, callback);
	}

	private void loadProfile() {
		showLoading(false);
		// Runs at the end of initViews, after the submit listener and title are in place.
		sendRequest(new ProfileRequest(), new LoadProfileCallback(this));
	}

	private void fillProfile(GetProfileContent profile) {
		mobileVerified = profile.getIsMobilePhoneVerified();
		// The phone is filled and locked only when it is verified. A number on file that is not
		// verified leaves the field editable and empty.
		if (mobileVerified) {
			phoneNumET.setText(profile.getMobilePhone());
			phoneNumET.setEnabled(false);
			this.findViewById(R.id.submit_userinfo_phone_valid_img).setVisibility(View.VISIBLE);
		}
		// Name and ID are each filled and disabled only when non-empty, so each field is locked
		// independently.
		if (!RequestUtils.isEmpty(profile.getRealName())) {
			realNameET.setText(profile.getRealName());
			realNameET.setEnabled(false);
		}
		if (!RequestUtils.isEmpty(profile.getIdCard())) {
			IDNumberET.setText(profile.getIdCard());
			IDNumberET.setEnabled(false);
		}

		// Closes the screen only when all three are complete. For example, a verified phone with
		// an ID but no name keeps it open with only the name field editable.
		if (mobileVerified && !RequestUtils.isEmpty(profile.getIdCard()) && !RequestUtils.isEmpty(profile.getRealName())) {
			finish();
		}
	}

	public static void onProfileLoaded(AccountUpdateProfileActivity activity, GetProfileContent profile) {
		activity.fillProfile(profile);
	}

}
