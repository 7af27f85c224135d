/*
 * First step of a password reset: the user enters an account and the text from a captcha image,
 * then asks for a reset code. Listener objects are built with this activity and reach its private
 * fields and methods through the static accessors and the *From methods. Submitting disables the
 * button and shows loading. onRequestError restores both, shows the server message and reloads the
 * captcha. requestSeq gives each reset-code request a new number.
 */
package com.solmero.lender.ui.account.forgetpassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.AccountTouchListener;
import unnamed.CaptchaClickListener;
import unnamed.CaptchaLoadListener;
import unnamed.CaptchaTouchListener;
import unnamed.CaptchaUrls;
import unnamed.ResetCodeRequest;
import unnamed.ResetResponseCallback;
import unnamed.SubmitClickListener;

/**
 * 忘记密码输入账号输入页面
 */
public class AccountForgetPasswordActivity extends BaseFragmentActivity {

    @Res(R.id.captcha_code_image)
    private NetImageView captchaImageView;
    @Res(R.id.edt_name)
    private MyEditText accountET;
    @Res(R.id.edt_captcha)
    private MyEditText captchaET;
    @Res(R.id.tip_accountUnExist)
    private TextView tipTV;
    @Res(R.id.btn_next_step)
    private Button submit;
    // 请求序列号，每次请求时都会增1
    private int requestSeq;

    /**
     * Each listener gets this activity and reaches back in only through the public static methods
     * below.
     */
    private void bindListeners() {
        captchaImageView.setOnClickListener(new CaptchaClickListener(this));
        captchaImageView.setOnImageLoadListener(new CaptchaLoadListener(this));

        accountET.getEditText().setOnTouchListener(new AccountTouchListener(this));
        captchaET.getEditText().setOnTouchListener(new CaptchaTouchListener(this));
        submit.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * 在Activity加载时调用，用于初始化表单中的非动态内容部分
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        // 先加载一次图形验证码
        captchaImageView.setImageUrl(CaptchaUrls.getUrl(), false);

        // The captcha image is requested before the title is set and listeners are bound, so it
        // can load while the screen is set up.
        setTitle(R.string.reset_password_title);

        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_account_forget_password;
    }

    /**
     * Static accessors give classes outside this one access to the private view fields.
     */
    public static NetImageView getCaptchaImageView(AccountForgetPasswordActivity instance) {
        return instance.captchaImageView;
    }

    public static void reservedFrom(AccountForgetPasswordActivity instance) {
        instance.reserved();
    }

    public static MyEditText getAccountEditText(AccountForgetPasswordActivity instance) {
        return instance.accountET;
    }

    public static MyEditText getCaptchaEditText(AccountForgetPasswordActivity instance) {
        return instance.captchaET;
    }

    public static Button getSubmitButton(AccountForgetPasswordActivity instance) {
        return instance.submit;
    }

    private void reserved() {
    }

    // 显示提示消息
    private void showTip(String tip) {
        tipTV.setText(tip);
    }

    // 显示提示消息资源
    private void showTipResource(int id) {
        tipTV.setText(id);
    }

    // 清空提示消息
    private void clearTip() {
        // Clearing sets empty text, so the tip view stays in the layout but shows nothing.
        showTip("");
    }

    /**
     * requestSeq++ sends the current value and then increments it, so the first request carries 0
     * and the next 1. The button stays disabled until onRequestError turns it back on. The
     * callback also gets the account that was submitted.
     */
    private void submitReset(String account, String captcha) {
        // 暂时关闭提交按钮以避免重复递交
        submit.setEnabled(false);
        showLoading(false);
        ResetResponseCallback callback = new ResetResponseCallback(this, account);
        sendRequest(new ResetCodeRequest(account, requestSeq++, captcha, "resetpwd"), callback);
    }

    /**
     * Bridges for the listeners: showTipFrom shows a string resource, and resetPasswordFrom starts
     * a submission.
     */
    public static void showTipFrom(AccountForgetPasswordActivity instance, int resId){
        instance.showTipResource(resId);
    }

    public static void clearTipFrom(AccountForgetPasswordActivity instance){
        instance.clearTip();
    }

    public static void resetPasswordFrom(AccountForgetPasswordActivity instance, String account, String captcha){
        instance.submitReset(account, captcha);
    }

    @Override
    protected boolean onRequestError(APIResponse<? extends JSONDeserializable> response) {
        // The loading indicator and the submit button are restored on every error, whatever the
        // message.
        hideLoading(true);
        submit.setEnabled(true);
        String errorMsg = response.getErrorMessage();
        // The tip and a fresh captcha come only with a non-empty error message. An empty message
        // leaves the old captcha image and tip in place.
        if (!TextUtils.isEmpty(errorMsg)) {
            showTip(errorMsg);
            // 请求失败要重新获取验证码
            captchaImageView.setImageUrl(CaptchaUrls.getUrl(), false);
        }
        return true;
    }
}
