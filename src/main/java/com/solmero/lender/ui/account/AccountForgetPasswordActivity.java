/*
 * Screen where the user enters an email to reset a password. The reset button's
 * ForgetPasswordClickListener is given this activity. It can read the field through getEmailEdit
 * and submit through submitEmail, which sends a PasswordResetRequest with a
 * ForgetPasswordCallback.
 */
package com.solmero.lender.ui.account;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.widget.MyEditText;

import unnamed.ForgetPasswordCallback;
import unnamed.ForgetPasswordClickListener;
import unnamed.PasswordResetRequest;

public class AccountForgetPasswordActivity extends BaseFragmentActivity {

	/**
	 * Set in initViews from the layout, so getEmailEdit returns null before that runs.
	 */
	private MyEditText emailEdit;

	@Override
	protected int getLayoutId() {
		return R.layout.accountforgetpassword_activity;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		emailEdit = (MyEditText) findView(R.id.forget_email_edit);
		Button resetPwdBtn = (Button) findView(R.id.reset_pwd_btn);
		resetPwdBtn.setOnClickListener(new ForgetPasswordClickListener(this));
		ActionBar ab = getActionBar();
		ab.setTitle(R.string.forget_activity);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the options menu is allowed but empty.
		return true;
	}

	public static MyEditText getEmailEdit(AccountForgetPasswordActivity activity) {
		return activity.emailEdit;
	}

	/**
	 * Static entry point that lets outside objects holding the activity start the private reset
	 * request.
	 */
	public static void submitEmail(AccountForgetPasswordActivity activity, String email) {
		activity.requestPasswordReset(email);
	}

	private void requestPasswordReset(String email) {
		ForgetPasswordCallback callback = new ForgetPasswordCallback(this);
		sendRequest(new PasswordResetRequest(email), callback);
	}
}
