/*
 * SMS code verification screen with two modes, chosen by the "fromActivity" extra. "settingPage"
 * swaps the confirm button for next and requests a settings code. Any other value sends a phone
 * captcha request for registration. It watches the SMS content provider with an observer that
 * reports through uiHandler, and readSmsCode takes a six-character code from the newest matching
 * inbox message. startCountdown disables the send button and runs a countdown thread that reports
 * through a CountdownHandler. A verify API error retries after one second, and the SMS observer is
 * removed in onDestroy.
 */
package com.solmero.lender.ui.account.register;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.common.widget.MyEditText;
import com.solmero.android.network.APIResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ContinueClickListener;
import unnamed.ConfirmClickListener;
import unnamed.CountdownHandler;
import unnamed.CountdownRunnable;
import unnamed.DelayedVerifyRunnable;
import unnamed.NextClickListener;
import unnamed.PhoneCaptchaRequest;
import unnamed.RegisterRequest;
import unnamed.SendClickListener;
import unnamed.SendSettingCodeCallback;
import unnamed.SendSettingCodeRequest;
import unnamed.SendVerifyPhoneCallback;
import unnamed.SkipClickListener;
import unnamed.SmsObserver;
import unnamed.UiHandler;
import unnamed.VerifyRegCodeCallback;
import unnamed.VerifySettingCodeCallback;
import unnamed.VerifySettingCodeRequest;

/**
 * The click listeners, handlers and observer are separate classes built with this activity, and
 * they reach its private state through the static helpers.
 */
@SuppressLint("HandlerLeak")
public class AccountVerifyCellphoneActivity extends BaseFragmentActivity {

	@Res(R.id.register_send_btn)
	private Button registerSendBtn;

	@Res(R.id.register_next_btn)
	private Button registerNextBtn;

	@Res(R.id.register_verify_tip)
	private TextView registerVerifyTipTV;

	@Res(R.id.verifycode_edit)
	private MyEditText verifyCodeET;

	@Res(R.id.register_confirm_btn)
	private Button registerConfirmBtn;

	@Res(R.id.login_dialog_continue_btn)
	private Button registerContinueBtn;

	@Res(R.id.login_dialog_noinvest_btn)
	private Button registerSkipBtn;

	/**
	 * Null until startCountdownTimer assigns a new CountdownHandler, so getHandler returns null
	 * before the first countdown.
	 */
	private Handler handler;

	private String phoneNum;

	private String password;

	private String captcha;

	/**
	 * Only the exact value "settingPage" selects settings mode, and a null or missing extra falls
	 * through to registration.
	 */
	private String fromActivity;

	/**
	 * Post-incremented when sent, so the first settings request carries 1, the next 2, and so on.
	 */
	private int sendCount = 1;

	/**
	 * Only the first run of digits and dots is checked, and it is returned only if its length
	 * equals digits. For example, "code 123456" gives "123456", "ref 99 code 123456" gives ""
	 * because "99" matches first, and "1.2345" passes with 6 characters.
	 */
	public static String extractDigits(String src, int digits) {
		Pattern p = Pattern.compile("[0-9\\.]+");
		String retValue = "";
		Matcher m = p.matcher(src);

		if (m.find()) {
			if (m.group().length() == digits) {
				retValue = m.group();
			}
		}
		return retValue;
	}

	public static void startCountdown(AccountVerifyCellphoneActivity activity) {
		activity.startCountdownTimer();
	}

	public static Button getSendButton(AccountVerifyCellphoneActivity activity) {
		return activity.registerSendBtn;
	}

	public static Handler getHandler(AccountVerifyCellphoneActivity activity) {
		return activity.handler;
	}

	public static String getFromActivity(AccountVerifyCellphoneActivity activity) {
		return activity.fromActivity;
	}

	public static MyEditText getVerifyCodeEdit(AccountVerifyCellphoneActivity activity) {
		return activity.verifyCodeET;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		phoneNum = getIntent().getStringExtra("phoneNum");
		password = getIntent().getStringExtra("pwdText");
		captcha = getIntent().getStringExtra("captcha");
		fromActivity = getIntent().getStringExtra("fromActivity");

		// Masks the middle of the number. For example, "13812345678" shows as "138****5678". The
		// number must have at least 7 characters or substring throws.
		registerVerifyTipTV.setText("注册需要验证手机，验证码已经发送至手机" + phoneNum.substring(0, 3) + "****"
				+ phoneNum.substring(7) + "，请按提示操作");
		registerSendBtn.setOnClickListener(new SendClickListener(this));

		registerNextBtn.setOnClickListener(new NextClickListener(this));

		registerConfirmBtn.setOnClickListener(new ConfirmClickListener(this));

		registerContinueBtn.setOnClickListener(new ContinueClickListener(this));

		registerSkipBtn.setOnClickListener(new SkipClickListener(this));

		// Settings mode shows next instead of confirm and asks for a settings code. Registration
		// mode sends the phone captcha request at once.
		if ("settingPage".equals(fromActivity)) {
			this.findViewById(R.id.register_confirm_btn).setVisibility(View.GONE);
			this.findViewById(R.id.register_next_btn).setVisibility(View.VISIBLE);
			sendSettingCodeRequest();
		} else {
			sendVerifyPhone();
		}
		// Implements the SMS listen
		smsBaseUri = "content://sms/";
		// Setting notifyForDescendants to true also reports changes under child URIs such as the
		// inbox. smsBaseUri is set just before, and readSmsCodeFromInbox also builds on it.
		getContentResolver().registerContentObserver(Uri.parse(smsBaseUri), true, smsObserver);
	}

	public static void verifyRegCode(AccountVerifyCellphoneActivity activity) {
		activity.verifyRegCodeRequest();
	}

	public static void verifySettingCode(AccountVerifyCellphoneActivity activity) {
		activity.verifySettingCodeRequest();
	}

	public static void resendSettingCode(AccountVerifyCellphoneActivity activity) {
		activity.sendSettingCodeRequest();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.accountverifycellphone_activity;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public static void verifyPhone(AccountVerifyCellphoneActivity activity) {
		activity.sendVerifyPhone();
	}

	/**
	 * Field initializers run at construction in declaration order, so uiHandler exists before
	 * smsObserver is built with it, well before initViews registers the observer.
	 */
	public Handler uiHandler = new UiHandler(this);

	ContentObserver smsObserver = new SmsObserver(this, uiHandler);

	/**
	 * Holds "" until initViews sets it, and readSmsCodeFromInbox appends "inbox" to whatever value
	 * it holds.
	 */
	private String smsBaseUri = "";

	private void sendVerifyPhone() {
		showProgress();
		SendVerifyPhoneCallback callback = new SendVerifyPhoneCallback(this);
		sendRequest(new PhoneCaptchaRequest(phoneNum, captcha), callback);

	}

	private void sendSettingCodeRequest() {
		showProgress();
		SendSettingCodeCallback callback = new SendSettingCodeCallback(this);
		// The current count is sent and then increased, so a resend through resendSettingCode
		// carries the next number.
		sendRequest(new SendSettingCodeRequest(phoneNum, sendCount++, captcha), callback);
	}

	public static String readSmsCode(AccountVerifyCellphoneActivity activity) {
		return activity.readSmsCodeFromInbox();
	}

	@Override
	public boolean handleError(APIResponse response) {
		// Base handling runs first, then progress is hidden for every error.
		super.handleError(response);
		hideProgress(false);

		// Only these two API paths schedule DelayedVerifyRunnable, one second later on a Handler
		// for the current thread's looper. Other errors just hide progress.
		if ("mobile/verifyPhone".equals(response.getParser().getApiPath())
				|| "mobile/verifyRegPhone".equals(response.getParser().getApiPath())) {
			new Handler().postDelayed(new DelayedVerifyRunnable(this), 1000L);
		}

		return false;
	}

	@SuppressLint("HandlerLeak")
	private void startCountdownTimer() {
		registerSendBtn.setBackgroundResource(R.drawable.verify_code_send_btn_ondisable);
		registerSendBtn.setTextColor(getResources().getColor(R.color.verify_color));
		// The send button is restyled and disabled before the countdown starts, so it can't be
		// tapped again mid-count.
		registerSendBtn.setEnabled(false);
		// Each call replaces the handler and starts another countdown thread with a new
		// CountdownRunnable.
		this.handler = new CountdownHandler(this);
		new Thread(new CountdownRunnable(this)).start();
	}

	private String readSmsCodeFromInbox() {
		String smsCode = "";
		Uri uri = Uri.parse(smsBaseUri + "inbox");
		Cursor cursor = null;
		// Reads only messages whose body contains the fixed text, newest first by _id, and no
		// selection arguments are passed.
		cursor = getContentResolver().query(uri, new String[] { "address", "person", "body" }, " body like'%示例平台%' ",
				new String[] {}, "_id desc");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			String body = cursor.getString(cursor.getColumnIndex("body"));
			body = body.replaceAll("\n", " ");
			cursor.close();
			// Expects a six-character code, and any other first match gives "".
			smsCode = extractDigits(body, 6);
		}
		// Covers the case where the query returned a cursor with no rows, which skips the block
		// above.
		if (cursor != null) {
			cursor.close();
		}
		return smsCode;
	}

	private void verifyRegCodeRequest() {
		showProgress();
		VerifyRegCodeCallback verifyCodeCallback = new VerifyRegCodeCallback(this);
		// Reads the typed code at call time and resends the stored phone and password with it as a
		// registration request.
		sendRequest(new RegisterRequest(phoneNum, password, verifyCodeET.getText().toString()), verifyCodeCallback);
	}

	private void verifySettingCodeRequest() {
		showProgress();
		VerifySettingCodeCallback verifySettingCodeCallback = new VerifySettingCodeCallback(this);
		// Settings mode sends only the typed code, without phone or password.
		sendRequest(new VerifySettingCodeRequest(verifyCodeET.getText().toString()), verifySettingCodeCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initViews, so the observer stops getting SMS changes once
		// the activity is destroyed.
		getContentResolver().unregisterContentObserver(smsObserver);
	}

}
