/*
 * Confirmation screen shown after a successful password reset. It turns off the action bar's up
 * arrow and gives the login button a listener, which can close the screen through finishFrom.
 */
package com.solmero.lender.ui.account.forgetpassword;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.Button;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.LoginClickListener;

public class PasswordResetSuccessActivity  extends BaseFragmentActivity {

	@Res(R.id.btn_login)
	private Button login;

	private void bindListeners() {
		login.setOnClickListener(new LoginClickListener(this));
	}

	/**
	 * Static bridge that lets the login listener close this screen.
	 */
	public static void finishFrom(PasswordResetSuccessActivity instance) {
		instance.finishScreen();
	}

	private void finishScreen() {
		finish();
	}

	/**
	 * 在Activity加载时调用，用于初始化表单中的非动态内容部分
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// getSupportActionBar can return null when the theme has no action bar, hence the
			// check. Turning off up navigation leaves the login button as the way forward.
			actionBar.setDisplayHomeAsUpEnabled(false);
		}

		setTitle(getString(R.string.submit_password_title));

		bindListeners();
	}

	/**
	 * 返回Activity的视图布局资源定义ID
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.ac_activity_reset_password_success;
	}

}
