/*
 * Lets the user set a six-character trade password that must be confirmed and sent along with a
 * verification code. The content view is wrapped by a KeyboardHelper that serves all three input
 * fields. Touch and focus listeners are built with this activity, and the static getters expose
 * the helper and the submit button to them. On start an AssetsRequest loads the current state. The
 * send button starts a countdown and requests a code, while the submit button validates the form
 * before sending a SubmitPasswordRequest. Each callback object receives this activity to act on
 * its response.
 */
package com.solmero.lender.ui.account;

import android.os.Bundle;
import android.view.View;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.widget.VerifyCodeButton;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AssetsRequest;
import com.solmero.android.util.extra.StringUtils;
import unnamed.SubmitPasswordRequest;
import unnamed.LoadStateCallback;
import unnamed.PasswordConfirmFocusListener;
import unnamed.PasswordConfirmTouchListener;
import unnamed.PasswordFocusListener;
import unnamed.PasswordTouchListener;
import unnamed.SubmitPasswordCallback;
import unnamed.ToastUtils2;
import unnamed.VerifyCodeCallback;
import unnamed.VerifyCodeFocusListener;
import unnamed.VerifyCodeRequest;
import unnamed.VerifyCodeTouchListener;

/**
 * 设置交易密码
 *
 */
public class SetTradePasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Created in setContentView rather than in initViews, because initViews attaches the three
     * fields to it and would hit a null helper if the content view had not been set first.
     */
    private KeyboardHelper keyboardHelper;

    @Res(R.id.edt_verify_code)
    private MyEditText edtVerifyCode;
    @Res(R.id.edt_password)
    private MyEditText edtPassword;
    @Res(R.id.edt_password_confirm)
    private MyEditText edtPasswordConfirm;
    @Res(R.id.btn_send_verify_code)
    private VerifyCodeButton btnSendVerifyCode;
    @Res(R.id.btn_submit)
    private View btnSubmit;

    private String title;

    // 供外部监听器和回调访问
    public static KeyboardHelper getKeyboardHelper(SetTradePasswordActivity activity) {
        return activity.keyboardHelper;
    }

    public static View getSubmitButton(SetTradePasswordActivity activity) {
        return activity.btnSubmit;
    }

    @Override
    public void setContentView(View view) {
        keyboardHelper = new KeyboardHelper(this);
        // The inflated layout is wrapped in the helper's custom-bar keyboard view before the base
        // class receives it, so every attached field uses this keyboard.
        super.setContentView(keyboardHelper.createKeyboardView(view, KeyboardHelper.BarType.CUSTOM_BAR));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_trade_password;
    }

    @Override
    protected void initViews(Bundle bundle) {
        keyboardHelper.attachEditText(edtVerifyCode.getEditText());
        keyboardHelper.attachEditText(edtPassword.getEditText());
        keyboardHelper.attachEditText(edtPasswordConfirm.getEditText());

        btnSendVerifyCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        edtVerifyCode.getEditText().setOnTouchListener(new VerifyCodeTouchListener(this));
        edtVerifyCode.getEditText().setOnFocusChangeListener(new VerifyCodeFocusListener(this));
        edtPassword.getEditText().setOnTouchListener(new PasswordTouchListener(this));
        edtPassword.getEditText().setOnFocusChangeListener(new PasswordFocusListener(this));
        edtPasswordConfirm.getEditText().setOnTouchListener(new PasswordConfirmTouchListener(this));
        edtPasswordConfirm.getEditText().setOnFocusChangeListener(new PasswordConfirmFocusListener(this));

        title = getIntent().getStringExtra("title");
        // The title can come from the launching intent; when StringUtils.isEmpty reports it empty,
        // the default set-password title is used instead.
        if (StringUtils.isEmpty(title)) title = getString(R.string.tpw_title_set);
        setTitle(title);

        loadPasswordState();
    }

    private void loadPasswordState() {
        showProgress(false);
        // Loads the account state asynchronously; LoadStateCallback is given this activity so it
        // can act on the response.
        sendRequest(new AssetsRequest(),
                new LoadStateCallback(this));
    }

    @Override
    public void onBackPressed() {
        // The first back press only dismisses the custom keyboard; the screen closes only when
        // back is pressed while the keyboard is hidden.
        if (keyboardHelper.isKeyboardShowing()) {
            keyboardHelper.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 提交设置交易密码的表单
     */
    private void submitPasswordForm() {
        String verifyCode = edtVerifyCode.getText().toString();
        String password = edtPassword.getText().toString();
        String passwordConfirmed = edtPasswordConfirm.getText().toString();

        String error = null;
        View errorView = null;

        // The checks run in a fixed order and only the first failure is reported: a missing code,
        // then a password that is empty or not exactly six characters, then an empty confirmation,
        // then a mismatch. For example, "12345" fails the length check and focuses the password
        // field, while "123456" confirmed as "123465" passes that check but fails the last one.
        if (StringUtils.isEmpty(verifyCode)) {
            error = getString(R.string.input_pwd_reset_hint_verify_code_null);
            errorView = edtVerifyCode;
        } else if (StringUtils.isEmpty(password) || password.length() != 6) {
            error = getString(R.string.tpw_hint_input_new_password);
            errorView = edtPassword;
        } else if (StringUtils.isEmpty(passwordConfirmed)) {
            error = getString(R.string.tpw_hint_ensure_password2);
            errorView = edtPasswordConfirm;
        } else if (!password.equals(passwordConfirmed)) {
            error = getString(R.string.tpw_password_should_match);
            // On a mismatch, focus moves to the first password field rather than to the
            // confirmation.
            errorView = edtPassword;
        }

        // Every branch that sets error also sets errorView, so errorView is non-null here.
        if (error != null) {
            ToastUtils2.show(this, error);
            errorView.requestFocus();
        } else {
            showLoadingDialog();
            // Only the code and the new password are sent; the confirmation is used only for the
            // local check.
            sendRequest(
                    new SubmitPasswordRequest(verifyCode, password),
                    new SubmitPasswordCallback(this)
            );
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        showLoadingDialog();
        sendRequest(new VerifyCodeRequest(), new VerifyCodeCallback(this));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == btnSendVerifyCode) {
            // The countdown starts at click time, before the request is sent, whatever its
            // outcome.
            btnSendVerifyCode.startCountdown();
            requestVerifyCode();
        } else if (view == btnSubmit) {
            submitPasswordForm();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the button's countdown before the base teardown.
        btnSendVerifyCode.stopCountdown();
        super.onDestroy();
    }
}
