/*
 * Last step of a password reset: it reads the account and verification code passed in by the
 * previous screen, checks the new password and sends the reset request. Listeners reach private
 * members through the static *From methods. The submit button stays disabled while a request is in
 * flight and onRequestError restores it. navigateToSuccess opens the success screen and closes
 * this one.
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
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.PasswordTouchListener;
import unnamed.RequestResetCallback;
import unnamed.ResetPasswordRequest;
import unnamed.ValidateClickListener;

public class PasswordNewActivity extends BaseFragmentActivity {
	/**
	 * email and verifyCode come from the intent extras and are null when the caller did not supply
	 * them.
	 */
	private String email;
	private String verifyCode;
    private String password;

	@Res(R.id.tv_tip_top)
	private TextView tipTop;
	@Res(R.id.et_password)
	private PasswordEditText etPasswd;
	@Res(R.id.tv_tip_bottom)
	private TextView tipBottom;
	@Res(R.id.btn_submit)
	private Button submit;

    public static void navigateFrom(PasswordNewActivity instance) {
        instance.navigateToSuccess();
    }

    public static Button getSubmitFrom(PasswordNewActivity instance) {
        return instance.submit;
    }

    public static void validateFrom(PasswordNewActivity instance) {
        instance.validateAndSubmit();
    }

    public static void clearTipFrom(PasswordNewActivity instance) {
        instance.clearTipBottom();
    }

    /**
     * 在Activity加载时调用，用于初始化表单中的非动态内容部分
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        //edittext自动获得焦点
        etPasswd.getEditText().requestFocus();

        // Extras are read before listeners are bound, so email and verifyCode are set before any
        // click can submit.
        readIntentExtras();

        bindListeners();

        setTitle(R.string.submit_password_title);
    }


    /**
     * 返回Activity的视图布局资源定义ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_new_password;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        verifyCode = intent.getStringExtra("verifycode");
        tipTop.setText(getString(R.string.submit_password_tip));
    }

    private void bindListeners() {
        submit.setOnClickListener(new ValidateClickListener(this));
        etPasswd.getEditText().setOnTouchListener(new PasswordTouchListener(this));
    }

    /**
     * 重置密码
     */
    private void validateAndSubmit() {
        // The input is trimmed first, so leading or trailing spaces are neither counted nor sent.
        password = etPasswd.getText().trim();
        if (TextUtils.isEmpty(password)) {
            showTipBottom(R.string.submit_password_tip_bottom);
        } else if(!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$")) {
            showTipBottom(R.string.submit_password_tip_bottom);
        } else {
            // The trimmed password is sent as both the new password and its confirmation.
            requestReset(email, verifyCode, password, password);
        }
    }

    /**
     * 向服务端提交重置密码请求
     *
     * @param email          邮箱
     * @param verifyCode     验证码
     * @param newPw          新密码
     * @param confirmationPw 确认密码
     */
    private void requestReset(final String email, final String verifyCode,
                                final String newPw, final String confirmationPw) {
        // 暂时关闭提交按钮以避免重复递交
        submit.setEnabled(false);
        showLoading(false);

        // Success is left to the callback, which has this activity and can reach navigateToSuccess
        // through navigateFrom.
        RequestResetCallback callback = new RequestResetCallback(this);
        sendRequest(new ResetPasswordRequest(email, verifyCode, newPw, confirmationPw), callback);
    }

    // 显示底部提示消息，其实是显示密码哪里错了
    private void showTipBottom(int id) {
        tipBottom.setText(id);
    }

    // 清空底部提示消息
    private void clearTipBottom() {
        tipBottom.setText("");
    }

    /**
     * finish() removes this screen, so going back from the success screen does not return to the
     * password form.
     */
    private void navigateToSuccess() {
        startActivity(new Intent(this, PasswordResetSuccessActivity.class));
        finish();
    }

	@Override
	protected boolean onRequestError(APIResponse<? extends JSONDeserializable> response) {
		// 恢复提交按钮
		submit.setEnabled(true);
		// The button and loading indicator are restored before the server's error message is shown
		// in the bottom tip.
		hideLoading(true);
		tipBottom.setText(response.getErrorMessage());
		return true;
	}
}
