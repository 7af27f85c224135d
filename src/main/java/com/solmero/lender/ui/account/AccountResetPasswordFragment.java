/*
 * Activity screen for changing a password. It reads an email from the launching intent and binds
 * old, new and confirm password fields through @Res. The submit button gets a ResetClickListener
 * built with this activity. The static getters expose the three fields and the email, and
 * submitReset sends all four values in a PasswordChangeRequest with a PasswordChangeCallback.
 * onApiResponse returns false for every response.
 */
package com.solmero.lender.ui.account;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.common.widget.MyEditText;
import com.solmero.android.network.APIResponse;

import unnamed.PasswordChangeCallback;
import unnamed.PasswordChangeRequest;
import unnamed.ResetClickListener;

public class AccountResetPasswordFragment extends BaseFragmentActivity {

	/**
	 * Filled only from the intent in initViews, and stays null if the intent lacks that extra.
	 */
	private String email = null;
	
	@Res(R.id.reset_pwd_new_edit)
	private MyEditText newPasswordEdit = null;
	
	@Res(R.id.reset_pwd_old_edit)
	private MyEditText oldPasswordEdit = null;
	
	@Res(R.id.reset_pwd_confirm_edit)
	private MyEditText confirmPasswordEdit = null;

	public static MyEditText getOldPasswordEdit(AccountResetPasswordFragment fragment) {
		return fragment.oldPasswordEdit;
	}

	public static MyEditText getNewPasswordEdit(AccountResetPasswordFragment fragment) {
		return fragment.newPasswordEdit;
	}

	public static MyEditText getConfirmPasswordEdit(AccountResetPasswordFragment fragment) {
		return fragment.confirmPasswordEdit;
	}

	public static String getEmail(AccountResetPasswordFragment fragment) {
		return fragment.email;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// The key must match the one the launching intent used, spelled exactly "emial", or email
		// is null.
		email = this.getIntent().getStringExtra("emial");

		TextView txtView = (TextView) findViewById(R.id.reset_pwd_email_textview);
		txtView.setText(R.string.resetpwd_email_hint);
		this.oldPasswordEdit.setHint(R.string.resetpwd_new_hint);
		// findView is the base class lookup, and its result is cast to a plain View because only a
		// click listener is needed.
		View submitBtn = this.findView(R.id.activity_reset_pwd_btn);
				
		submitBtn.setOnClickListener(new ResetClickListener(this));
		ActionBar ab = getActionBar();
		ab.setTitle(R.string.resetpwd_activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.accountresetpassword_activity;
	}

	public static void submitReset(AccountResetPasswordFragment fragment, String oldPassword, String newPassword,
			String confirmPassword, String email) {
		// Static entry point so an outside listener holding this activity can start the private
		// request.
		fragment.requestReset(oldPassword, newPassword, confirmPassword, email);
	}

	private void requestReset(String oldPassword, String newPassword, String confirmPassword, String email) {
		PasswordChangeCallback callback = new PasswordChangeCallback(this);
		// The four strings go into the request as given, and nothing here checks them or compares
		// new with confirm.
		sendRequest(new PasswordChangeRequest(oldPassword, newPassword, confirmPassword, email), callback);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true ;
	}
	
	@Override
	public boolean onApiResponse(APIResponse response) {
		// Returns false for every API response without reading it.
		return false;
	}
}
