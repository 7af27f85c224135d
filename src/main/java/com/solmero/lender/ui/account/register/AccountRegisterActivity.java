/*
 * Phone sign-up screen. It shows agreement links and a captcha image, asks for an SMS code once
 * the phone and captcha are filled in, and submits phone, password and SMS code to register. The
 * captcha image, send-code button and register button each get a listener built with this
 * activity. Private steps are reached through static helpers: requestCaptchaVerify,
 * registerAccount, requestProfile and onProfileLoaded. Each request sent has a callback that also
 * receives the activity. showRegisterSuccess opens a dialog that only its buttons close, logs
 * analytics events under the phone number, and saves the login with the profile through
 * ServiceContext.
 */
package com.solmero.lender.ui.account.register;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.common.widget.MyEditText;
import com.solmero.lender.common.widget.NetImageView;
import com.solmero.lender.common.widget.VerifyCodeButton;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.net.ServiceContext;
import com.solmero.lender.net.URLChooser;
import com.solmero.lender.net.api.content.GetProfileContent;

import unnamed.Analytics;
import unnamed.CaptchaImageClickListener;
import unnamed.CaptchaRefreshClickListener;
import unnamed.CaptchaUrls;
import unnamed.DialogContinueClickListener;
import unnamed.DialogExitClickListener;
import unnamed.DialogHelper;
import unnamed.PhoneCaptchaRequest;
import unnamed.ProfileCallback;
import unnamed.ProfileRequest;
import unnamed.RegisterCallback;
import unnamed.RegisterClickListener;
import unnamed.RegisterRequest;
import unnamed.RequestCaptchaCallback;
import unnamed.Toaster;

public class AccountRegisterActivity extends BaseFragmentActivity {

	@Res(R.id.register_phone_edit)
	private MyEditText phoneET;

	@Res(R.id.register_pwd_edit)
	private MyEditText passwordET;

	@Res(R.id.imagecode_input_edit)
	private MyEditText captchaET;

	@Res(R.id.verifycode_input_edit)
	private MyEditText verifyCodeEditText;

	@Res(R.id.verifycode_imageview)
	private NetImageView captchaImageView;

	@Res(R.id.verifycode_refresh_btn)
	private VerifyCodeButton verifyCodeBtn;

	@Res(R.id.register_btn)
	private Button registerBtn;

	/**
	 * These start empty and are overwritten from the edit texts on each request attempt. phone
	 * keeps the value from the last attempt, and showRegisterSuccess later uses it as the
	 * analytics user id and login name.
	 */
	private String phone = "";
	private String password = "";
	private String captcha = "";
	private String verifyCode = "";

	@Override
	protected void initViews(Bundle savedInstanceState) {

		// Builds HTML with three anchor links, each a URLChooser.buildUrl address for a different
		// protocol query value, wrapped in colored font tags. setLinkText makes them tappable.
		setLinkText(R.id.register_agreemen_textview,
				"\u6ce8\u518c\u5373\u4ee3\u8868\u60a8\u5df2\u9605\u8bfb\u5e76\u540c\u610f <font color='#0DBA8F'><a href=\""
				+ URLChooser.buildUrl("public/terms-of-use?protocol=terms-of-use")
				+ "\">\u6ce8\u518c\u534f\u8bae</a></font>\u3001<font color='#0DBA8F'><a href=\""
				+ URLChooser.buildUrl("public/terms-of-use?protocol=small-loan-agreement")
				+ "\">\u4e2a\u4eba\u501f\u6b3e\u534f\u8bae</a></font>\u548c<font color='#0DBA8F'><a href=\""
				+ URLChooser.buildUrl("public/terms-of-use?protocol=smb-loan-agreement")
				+ "\">\u5546\u4e1a\u501f\u6b3e\u534f\u8bae</a></font>");

		// Despite its id, this button's listener is CaptchaRefreshClickListener. The image itself
		// gets a separate listener below.
		verifyCodeBtn.setOnClickListener(new CaptchaRefreshClickListener(this));
		registerBtn.setOnClickListener(new RegisterClickListener(this));

		captchaImageView.setImageUrl(CaptchaUrls.getCaptchaUrl(), false);
		captchaImageView.setOnClickListener(new CaptchaImageClickListener(this));
		ActionBar ab = getActionBar();
		ab.setTitle(R.string.register_activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.accountregister_activity;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void requestCaptcha() {
		// Values are read fresh from the fields each call, so edits made after an earlier attempt
		// are used.
		phone = phoneET.getText().toString();
		captcha = captchaET.getText().toString();
		// The callback is built before validation, and when a check fails it is never sent.
		RequestCaptchaCallback callback = new RequestCaptchaCallback(this);
		// Checks run in order and stop at the first failure. With phone and captcha both empty,
		// only the phone error toast appears.
		if (RequestUtils.isEmpty(phone)) {
			Toaster.show(this, R.string.error_register_phone, "");
		} else if (RequestUtils.isEmpty(captcha)) {
			Toaster.show(this, R.string.error_register_captcha, "");
		} else {
			// Progress shows only when a request is actually sent, so a failed check leaves no
			// spinner.
			showProgress();
			sendRequest(new PhoneCaptchaRequest(phone, captcha), callback);
		}
	}

	private void submitRegistration() {
		phone = phoneET.getText().toString();
		password = passwordET.getText().toString();
		verifyCode = verifyCodeEditText.getText().toString();

		RegisterCallback callback = new RegisterCallback(this);
		// Checked in order phone, password, verify code, and only the first empty one is reported.
		// For example, a filled phone with empty password and code shows only the password error.
		if (RequestUtils.isEmpty(phone)) {
			Toaster.show(this, R.string.error_register_phone, "");
		}else if (RequestUtils.isEmpty(password)) {
			Toaster.show(this, R.string.error_pwd_isnull, "");
		}else if (RequestUtils.isEmpty(verifyCode)) {
			Toaster.show(this, R.string.error_register_verify_code, "");
		} else {
			showProgress();
			sendRequest(new RegisterRequest(phone, password, verifyCode), callback);
		}
	}

	private void loadProfile() {
		// No progress is shown here, unlike the other two requests.
		sendRequest(new ProfileRequest(), new ProfileCallback(this));
	}

	public static void requestCaptchaVerify(AccountRegisterActivity activity) {
		activity.requestCaptcha();
	}

	public static void onProfileLoaded(AccountRegisterActivity activity, GetProfileContent profile) {
		activity.showRegisterSuccess(profile);
	}

	public static void registerAccount(AccountRegisterActivity activity) {
		activity.submitRegistration();
	}

	public static NetImageView getCaptchaImageView(AccountRegisterActivity activity) {
		return activity.captchaImageView;
	}

	public static VerifyCodeButton getVerifyCodeButton(AccountRegisterActivity activity) {
		return activity.verifyCodeBtn;
	}

	public static void requestProfile(AccountRegisterActivity activity) {
		activity.loadProfile();
	}

	private void showRegisterSuccess(GetProfileContent profile) {
		// Progress is hidden before the dialog appears, so the spinner does not sit over it.
		hideProgress(false);

		DialogHelper.prepare(this);
		RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.logindialog_activity, null);

		final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
		// Touching outside does not close the dialog, so the user closes it through one of its two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);

		Button loginDialogContinue = (Button) layout.findViewById(R.id.login_dialog_continue_btn);
		Button loginDialogExit = (Button) layout.findViewById(R.id.login_dialog_noinvest_btn);

		// Both button listeners get the dialog so they can dismiss it along with acting on the
		// activity.
		loginDialogContinue.setOnClickListener(new DialogContinueClickListener(this, dialog));

		loginDialogExit.setOnClickListener(new DialogExitClickListener(this, dialog));
		dialog.show();
		Analytics.onEvent("RegisterSuccessDialog popup");
		// The user id is set before the LoginSuccess event and after the popup event.
		Analytics.setUserId(phone);
		Analytics.onEvent("LoginSuccess");
		// Stores the login as NormalLoggedIn with the phone from the last submitRegistration call
		// and the loaded profile.
		ServiceContext.getInstance().saveLogin(ServiceContext.LoginType.NormalLoggedIn, phone, profile);
	}

	/**
	 * Html.fromHtml turns the anchors into link spans, and LinkMovementMethod passes taps on them
	 * to those links. The view is returned so callers can style it further.
	 */
	public TextView setLinkText(int viewId, String html) {
		TextView tv = (TextView) findViewById(viewId);
		tv.setText(Html.fromHtml(html));
		tv.setClickable(true);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		return tv;
	}

}
