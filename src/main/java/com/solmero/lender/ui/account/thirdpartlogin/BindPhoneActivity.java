/*
 * Binds a phone number to the account, using the same captcha, token and SMS-code steps as fast
 * registration. Tapping fetch-code with a non-empty phone opens a captcha dialog whose handler,
 * built with this activity, can store a token through setToken and request a code through
 * callRequestVerifyCode. Confirming sends the phone, code and token. Back is disabled:
 * onBackPressed does nothing and the up arrow is hidden, so the screen closes only through
 * callSuperOnBackPressed. Failures of the code request appear in the captcha dialog, and failures
 * of the update appear in the tip.
 */
package com.solmero.lender.ui.account.thirdpartlogin;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.widget.VerifyCodeButton;
import com.solmero.lender.ui.account.CaptchaDialogFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AssetsRequest;
import unnamed.CaptchaCallback;
import unnamed.PhoneCaptchaHandler;
import unnamed.PhoneSessionCallback;
import unnamed.ThirdPartyUpdateCallback;
import unnamed.ThirdPartyUpdateCodeCallback;
import unnamed.ThirdPartyUpdateCodeRequest;
import unnamed.ThirdPartyUpdateRequest;
import unnamed.ToastUtils2;

/**
 * 绑定手机
 */
public class BindPhoneActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener {
    @Res(R.id.editAccount)
    private MyEditText editAccount;

    @Res(R.id.editVerifyCode)
    private MyEditText editVerifyCode;

    @Res(R.id.btnFetchCode)
    private VerifyCodeButton btnFetchCode;

    @Res(R.id.tvTip)
    private TextView tvTip;

    @Res(R.id.btnConfirm)
    private Button btnConfirm;

    /**
     * token is supplied through setToken. verifyCode is stored by submitBindPhone.
     */
    private String token;
    private String verifyCode;

    private CaptchaDialogFragment captchaDialog;
    private CaptchaCallback captchaListener;

    // 供外部监听器和回调调用
    public static void callCheckSession(BindPhoneActivity activity) {
        activity.checkSession();
    }

    public static void callRequestVerifyCode(BindPhoneActivity activity, String token) {
        activity.requestVerifyCode(token);
    }

    public static MyEditText getAccountEdit(BindPhoneActivity activity) {
        return activity.editAccount;
    }

    public static String setToken(BindPhoneActivity activity, String token) {
        activity.token = token;
        return token;
    }

    /**
     * The only route to the real back behaviour, because onBackPressed below is empty.
     */
    public static void callSuperOnBackPressed(BindPhoneActivity activity) {
        activity.superOnBackPressed();
    }

    public static void callOnCaptchaCancelled(BindPhoneActivity activity) {
        activity.onCaptchaCancelled();
    }

    public static CaptchaDialogFragment getCaptchaDialog(BindPhoneActivity activity) {
        return activity.captchaDialog;
    }

    /**
     * Only the phone and the code enable the button. The token is not checked here, so the button
     * can be enabled while submitBindPhone still returns for a missing token.
     */
    private void updateConfirmButton() {
        final String phone = editAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            btnConfirm.setEnabled(false);
            return;
        }

        final String verifyCode = editVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            btnConfirm.setEnabled(false);
            return;
        }

        btnConfirm.setEnabled(true);
    }

    private void requestVerifyCode(String token) {
        // Reads the phone from the field at call time. An empty token sends nothing and shows no
        // message.
        final String phone = editAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.show(this, getString(R.string.account_register_phone_empty_tips));
        } else {
            if (!TextUtils.isEmpty(token)) {
                showLoading(false);
                ThirdPartyUpdateCodeRequest request = new ThirdPartyUpdateCodeRequest(phone, token);
                ThirdPartyUpdateCodeCallback listener = new ThirdPartyUpdateCodeCallback(this, token);
                sendRequest(request, listener);
            }
        }
    }

    private void submitBindPhone() {
        final String phone = editAccount.getText().toString().trim();
        verifyCode = editVerifyCode.getText().toString().trim();
        // Returns silently on any empty value, including a token never set by the captcha step.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(token)) {
            return;
        }

        showLoading(false);
        // The second constructor argument is null; only the phone, code and token are supplied.
        ThirdPartyUpdateRequest request = new ThirdPartyUpdateRequest(phone, null, verifyCode, token);
        ThirdPartyUpdateCallback listener = new ThirdPartyUpdateCallback(this);
        sendRequest(request, listener);
    }

    private void checkSession() {
        PhoneSessionCallback listener = new PhoneSessionCallback(this);
        showLoading(false);
        sendRequest(new AssetsRequest(), listener);
    }

    /**
     * Does nothing, so a cancelled captcha leaves the screen unchanged.
     */
    private void onCaptchaCancelled() {
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean onRequestError(APIResponse<? extends JSONDeserializable> result) {
        // The loading indicator is dismissed for every error, before the null check.
        dismissLoading(true);
        if (result == null) {
            return super.onRequestError(result);
        }

        // Errors are routed by request path. The code request's failure goes to the captcha
        // dialog, which is reset for another try. The update's failure goes to the tip. Any other
        // path goes to the base class, and the two handled paths return true.
        if ("api/v2/users/thirdparty/update/request".equals(result.getParser().getPath())) {
            captchaDialog.showMessage(result.getErrorMessage());
            captchaDialog.resetCaptcha();
        } else if ("api/v2/users/thirdparty/update".equals(result.getParser().getPath())) {
            tvTip.setText(result.getErrorMessage());
        } else {
            return super.onRequestError(result);
        }
        return true;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(R.string.account_bindphone_key);

        // The action bar may be absent, hence the null check. Hiding the up arrow closes the other
        // way to navigate back.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        editAccount.getEditText().addTextChangedListener(this);
        editVerifyCode.getEditText().addTextChangedListener(this);

        btnFetchCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindphone;
    }

    /**
     * The empty body swallows every Back press, including after a successful bind.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateConfirmButton();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == btnFetchCode) {
            // An empty phone returns without any message, unlike the toast shown on the
            // fast-register screen.
            final String phone = editAccount.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            // Each tap creates a new dialog and handler and replaces the previous ones, so
            // onRequestError talks to the latest dialog.
            captchaDialog = new CaptchaDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title",
                    getString(R.string.account_register_captcha_title));
            captchaDialog.setArguments(bundle);
            captchaListener = new PhoneCaptchaHandler(this);
            captchaDialog.setListener(captchaListener);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (!(captchaDialog instanceof DialogFragment)) {
                captchaDialog.show(fragmentManager, "");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) captchaDialog, fragmentManager, "");
            }
        } else if (view == btnConfirm) {
            submitBindPhone();
        }
    }

    @Override
    protected void onDestroy() {
        btnFetchCode.release();
        super.onDestroy();
    }
}
