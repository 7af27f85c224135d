/*
 * Middle step of a password reset: it shows a masked form of the account, takes the verification
 * code and checks it with the server before opening PasswordNewActivity. The account and an
 * optional prefilled code come from intent extras. Listeners reach private state through the
 * static accessors, and setCodeValue writes the verifyCodeValue that submitCode checks. The code
 * button's countdown starts on entry and stops in onDestroy. Resending reuses the reset-code
 * request, and onRequestError turns both buttons back on.
 */
package com.solmero.lender.ui.account.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.widget.VerifyCodeButton;

import unnamed.CodeTouchListener;
import unnamed.FetchCodeClickListener;
import unnamed.NextStepClickListener;
import unnamed.ResetCodeRequest;
import unnamed.SendCodeResponseCallback;
import unnamed.VerifyCodeRequest;
import unnamed.VerifyCodeResponseCallback;

public class PasswordVerificationActivity extends BaseFragmentActivity {
	private String email = null; // 账号（邮箱或手机号）
	private String verifyCodeValue = null; // 验证码值
	/**
	 * Sequence number for code requests. The post-increment sends 0 on the first resend.
	 */
	private int sendCount = 0; // 发送次数

	@Res(R.id.verify_code)
	private MyEditText verifyCode;
	@Res(R.id.tv_tip_top)
	private TextView tipTop;
	@Res(R.id.tv_tip_bottom)
	private TextView tipBottom;
	@Res(R.id.btn_get_verify_code)
	private VerifyCodeButton fetchCode;
	@Res(R.id.btn_submit)
	private Button nextStep;

	public static MyEditText getVerifyCodeInput(PasswordVerificationActivity instance){
		return instance.verifyCode;
	}
    public static void showTipFrom(PasswordVerificationActivity instance, int resId){
        instance.showTipBottom(resId);
    }

    public static void submitCodeFrom(PasswordVerificationActivity instance){
        instance.submitCode();
    }

	public static String getCodeValue(PasswordVerificationActivity instance){
		return instance.verifyCodeValue;
	}

	/**
	 * Stores the value and returns it, so a listener can assign and use it in one call.
	 */
	public static String setCodeValue(PasswordVerificationActivity instance, String value){
		instance.verifyCodeValue = value;
		return instance.verifyCodeValue;
	}

	public static VerifyCodeButton getFetchCodeButton(PasswordVerificationActivity instance){
		return instance.fetchCode;
	}

	public static Button getNextStepButton(PasswordVerificationActivity instance){
		return instance.nextStep;
	}
    public static void navigateFrom(PasswordVerificationActivity instance){
        instance.navigateToNewPassword();
    }

    public static void clearTipFrom(PasswordVerificationActivity instance){
        instance.clearTipBottom();
    }

    public static void resendCodeFrom(PasswordVerificationActivity instance){
        instance.resendCode();
    }

    /**
     * 在Activity加载时调用，用于初始化表单中的非动态内容部分
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Both extras are null if missing. An empty email makes updateTipTop close the screen.
        email = getIntent().getStringExtra("email");
        verifyCodeValue = getIntent().getStringExtra("verifycode");
        // The input is prefilled only when the previous screen passed a non-empty code.
        if (!TextUtils.isEmpty(verifyCodeValue)) {
            verifyCode.setText(verifyCodeValue);
        }

        // 更新提示消息
        updateTipTop(false);

        // updateTipTop(false) above picks the *_resend string resources. initContent goes on to
        // this line even after updateTipTop has called finish().
        setTitle(getString(R.string.submit_password_title));

        // 绑定用户交互相关监听器
        bindListeners();

        // The countdown starts as soon as the screen opens and is stopped in onDestroy.
        fetchCode.startCountdown();
    }

	/**
	 * 返回Activity的视图布局资源定义ID
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.ac_activity_verify_code;
	}

	/**
	 * Activity销毁时调用
	 */
	@Override
	protected void onDestroy() {

		// Stopping the countdown before super.onDestroy keeps it from running on after the screen
		// is gone.
		fetchCode.stopCountdown();
		super.onDestroy();
	}

	// 更新提示消息
	private void updateTipTop(boolean send) {
		String messageTemplate;
		StringBuilder stringBuilder = new StringBuilder();
		// finish() does not stop execution, so the caller keeps running after this early return.
		if ( TextUtils.isEmpty(email)){
			finish();
			return;
		}

		if (TextUtils.isDigitsOnly(email)){
			// A digits-only account keeps characters 0–2 and 7–10 with **** between them. Example:
			// "13812345678" becomes "138****5678". It needs at least 11 digits, or substring
			// throws, and anything after the 11th digit is dropped.
			stringBuilder.append(email.substring(0, 3)).append("****").append(email.substring(7, 11));
			messageTemplate = getString(
					send ? R.string.verify_code_tip_phone_send : R.string.verify_code_tip_phone_resend,
					stringBuilder.toString());
		}else{
			int index = email.indexOf("@");
			if ( index > 4){
				final String preStr = email.substring(0, 3);
				stringBuilder.append(preStr);
				for (int i = 0; i < index - 3; i++) {
					stringBuilder.append("*");
				}
				stringBuilder.append(email.substring(index, email.length()));
			}else{
				stringBuilder.append(email);
			}
			messageTemplate = getString(
					send ? R.string.verify_code_tip_send : R.string.verify_code_tip_resend,
					stringBuilder.toString());

		}
		tipTop.setText(messageTemplate);
	}

	// 显示底部提示消息
	private void showTipBottom(int id) {
		tipBottom.setText(id);
		// Focus moves back to the code input so the user can correct it straight away.
		verifyCode.requestFocus();
	}

	// 清除底部提示消息
	private void clearTipBottom() {
		tipBottom.setText("");
	}

	private void bindListeners() {
		nextStep.setOnClickListener(new NextStepClickListener(this));
		verifyCode.getEditText().setOnTouchListener(new CodeTouchListener(this));
		fetchCode.setOnClickListener(new FetchCodeClickListener(this));
	}

	private void submitCode(){
		// verifyCodeValue holds either the prefilled extra or the value written through
		// setCodeValue. Both it and email must be non-empty before anything is sent.
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(verifyCodeValue)) {
			showTipBottom(R.string.verify_code_tip_empty);
		} else {
			showLoading(false);
			// 暂时关闭下一步按钮以避免重复递交
			nextStep.setEnabled(false);
			VerifyCodeResponseCallback callback = new VerifyCodeResponseCallback(this);
			// The next-step button stays disabled until onRequestError turns it back on.
			sendRequest(new VerifyCodeRequest(email, verifyCodeValue), callback);
		}
	}

    /**
     * The extra keys "verifycode" and "email" match the ones PasswordNewActivity reads. finish()
     * keeps this step off the back stack.
     */
    private void navigateToNewPassword() {
        Intent i = new Intent(this, PasswordNewActivity.class);
        i.putExtra("verifycode", verifyCodeValue);
        i.putExtra("email", email);
        startActivity(i);
        finish();
    }

	// 点击重新发送
	private void resendCode() {
		// 重新请求校验码
		requestCode();
	}

	// 请求验证码
	private void requestCode() {
		// 暂时关闭重获验证码按钮
		fetchCode.setEnabled(false);
		// The fetch-code button stays disabled until onRequestError turns it back on. The request
		// reuses the "resetpwd" type, with sendCount as its sequence.
		SendCodeResponseCallback callback = new SendCodeResponseCallback(this);
		sendRequest(new ResetCodeRequest(email, sendCount++, "", "resetpwd"), callback);
	}

	@Override
	protected boolean onRequestError(APIResponse<? extends JSONDeserializable> response) {
		// Both buttons are turned back on whichever request failed, so a failed resend also
		// re-enables next step.
		hideLoading(true);
		// 恢复重获校验码的按钮让它可以被点
		fetchCode.setEnabled(true);
		nextStep.setEnabled(true);
		tipBottom.setText(response.getErrorMessage());
		return true;
	}

}
