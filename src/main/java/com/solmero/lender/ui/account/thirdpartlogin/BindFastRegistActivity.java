/*
 * Registers a new account by phone while binding it to a third-party identity, whose openUID and
 * thirdType arrive as intent extras. Tapping fetch-code stores the phone and opens a captcha
 * dialog; its handler, built with this activity, can supply a token through setToken and ask for
 * an SMS code through callRequestVerifyCode. That token is later sent with the registration. The
 * confirm button needs phone, password, code, the agreement box and the token. A custom keyboard
 * wraps the content view in setContentView, and initContent then attaches the phone field to it,
 * so setContentView must run first. Registering opens the success screen and returns RESULT_OK.
 */
package com.solmero.lender.ui.account.thirdpartlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.widget.VerifyCodeButton;
import com.solmero.lender.ui.account.CaptchaDialogFragment;
import com.solmero.lender.ui.account.register.RegistSuccessActivity;
import com.solmero.lender.ui.widget.controls.HyperLinkTextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AgreementCheckListener;
import unnamed.AppInfo;
import unnamed.AssetsRequest;
import unnamed.CaptchaCallback;
import unnamed.FastRegistCaptchaHandler;
import unnamed.FastRegistSessionCallback;
import unnamed.PhoneFocusListener;
import unnamed.RegisterCallback;
import unnamed.RegisterRequest;
import unnamed.SendVerifyCodeRequest;
import unnamed.ToastUtils2;
import unnamed.VerifyCodeCallback;

/**
 * 快速注册的时候绑定第三方账号
 */
public class BindFastRegistActivity extends BaseFragmentActivity
        implements TextWatcher, View.OnClickListener, View.OnTouchListener {
    @Res(R.id.editPhone)
    private MyEditText editPhone;

    @Res(R.id.editVerifyCode)
    private MyEditText editVerifyCode;

    @Res(R.id.editPassword)
    private PasswordEditText editPassword;

    @Res(R.id.checkboxAgreement)
    private CheckBox checkboxAgreement;

    @Res(R.id.btnFetchCode)
    private VerifyCodeButton btnFetchCode;

    @Res(R.id.tvAgreement)
    private HyperLinkTextView tvAgreement;

    @Res(R.id.tvTipBottom)
    private TextView tvTipBottom;

    @Res(R.id.btnConfirm)
    private Button btnConfirm;

    @Res(R.id.tvTip)
    private TextView tvTip;

    /**
     * phone starts as the "cellPhone" extra and is overwritten by each fetch-code tap and each
     * submit. token holds the captcha token passed in through setToken.
     */
    private String phone;
    private String token;
    private String verifyCode;
    private String password;

    private String openUid;
    private String thirdType;

    private CaptchaDialogFragment captchaDialog;
    private CaptchaCallback captchaListener;

    /**
     * Created in setContentView and null before it, so every use below depends on the content view
     * having been set.
     */
    private KeyboardHelper keyboardHelper;

    // 供外部监听器和回调调用
    public static KeyboardHelper getKeyboardHelper(BindFastRegistActivity activity) {
        return activity.keyboardHelper;
    }

    public static void callRequestVerifyCode(BindFastRegistActivity activity, String token) {
        activity.requestVerifyCode(token);
    }

    /**
     * Returns the same value it stores, so a caller can set the token and use it in one
     * expression.
     */
    public static String setToken(BindFastRegistActivity activity, String token) {
        activity.token = token;
        return token;
    }

    public static void callUpdateConfirmButton(BindFastRegistActivity activity) {
        activity.updateConfirmButton();
    }

    public static void callClearCaptchaState(BindFastRegistActivity activity) {
        activity.clearCaptchaState();
    }

    public static CaptchaDialogFragment getCaptchaDialog(BindFastRegistActivity activity) {
        return activity.captchaDialog;
    }

    public static void callCheckSession(BindFastRegistActivity activity) {
        activity.checkSession();
    }

    public static MyEditText getPhoneEdit(BindFastRegistActivity activity) {
        return activity.editPhone;
    }

    public static void callOpenRegistSuccess(BindFastRegistActivity activity) {
        activity.openRegistSuccess();
    }

    private void requestVerifyCode(String token) {
        // Uses the stored phone from the last fetch-code tap or submit, not the field's current
        // text. An empty token sends nothing and shows no message.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.show(this, getString(R.string.account_register_phone_empty_tips));
        } else {
            if (!TextUtils.isEmpty(token)) {
                showLoading(false);
                SendVerifyCodeRequest request = new SendVerifyCodeRequest(phone, token);
                VerifyCodeCallback listener = new VerifyCodeCallback(this, token);
                sendRequest(request, listener);
            }
        }
    }

    private void submitRegister() {
        // The phone is re-read from the field and stored before the other checks. All values are
        // trimmed, and any empty value, including a token that was never set, returns silently.
        // The agreement box is checked only by updateConfirmButton.
        phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        password = editPassword.getText().toString().trim();
        verifyCode = editVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(password) ||
                TextUtils.isEmpty(verifyCode) ||
                TextUtils.isEmpty(token)) {
            return;
        }

        showLoading(false);
        // The fifth constructor argument is an empty string. openUID and thirdType are taken as
        // they came from the launching intent.
        RegisterRequest request = new RegisterRequest(phone, password, verifyCode, token, "");
        request.addParam("openUID", openUid);
        request.addParam("thirdType", thirdType);
        RegisterCallback listener = new RegisterCallback(this);
        sendRequest(request, listener);
    }

    private void checkSession() {
        FastRegistSessionCallback listener = new FastRegistSessionCallback(this);
        showLoading(false);
        sendRequest(new AssetsRequest(), listener);
    }

    /**
     * All five conditions must hold, checked in this order. The token is not a text field, so
     * setting it changes nothing until this method runs again, either from a text or checkbox
     * change or through callUpdateConfirmButton.
     */
    private void updateConfirmButton() {
        final String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            btnConfirm.setEnabled(false);
            return;
        }

        final String password = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            btnConfirm.setEnabled(false);
            return;
        }

        final String verifyCode = editVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            btnConfirm.setEnabled(false);
            return;
        }

        boolean checked = checkboxAgreement.isChecked();
        if (!checked) {
            btnConfirm.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(token)) {
            btnConfirm.setEnabled(false);
            return;
        }

        btnConfirm.setEnabled(true);
    }

    private void clearBottomTip() {
        tvTipBottom.setText("");
    }

    /**
     * RESULT_OK is set before finishing so the dispatch screen, which shares one request code for
     * both flows, sees success and closes as well.
     */
    private void openRegistSuccess() {
        Intent it = new Intent(this, RegistSuccessActivity.class);
        // setFlags replaces any flags already on the intent with this single flag.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);

        setResult(RESULT_OK);
        finish();
    }

    /**
     * 接口请求完成之后的回调
     */
    @Override
    protected boolean onRequestError(APIResponse<? extends JSONDeserializable> result) {
        // The loading indicator is dismissed for every error, including a null result.
        dismissLoading(true);
        if (result == null) {
            return super.onRequestError(result);
        }

        // A verify-code failure is shown inside the captcha dialog and the captcha is reset, so
        // the user can retry there. Every other failure goes to the bottom tip. Any non-null
        // result returns true, so the base class never handles it.
        if ("api/v2/users/fetchverifycode4register".equals(result.getParser().getPath())) {
            captchaDialog.showMessage(result.getErrorMessage());
            captchaDialog.resetCaptcha();
        } else {
            tvTipBottom.setText(result.getErrorMessage());
        }

        return true;
    }

    private void clearCaptchaState() {
    }

    private void showCaptchaDialog() {
        // A new dialog and handler are created on each call and replace the previous ones in the
        // fields, so onRequestError and getCaptchaDialog always refer to the latest dialog.
        captchaDialog = new CaptchaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",
                getString(R.string.account_register_captcha_title));
        captchaDialog.setArguments(bundle);
        captchaListener = new FastRegistCaptchaHandler(this);
        captchaDialog.setListener(captchaListener);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Because captchaDialog is a CaptchaDialogFragment, the instanceof branch decides between
        // a direct show and the instrumentation helper's showDialogFragment, which receives the
        // same manager and empty tag.
        if (!(captchaDialog instanceof DialogFragment)) {
            captchaDialog.show(fragmentManager, "");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) captchaDialog, fragmentManager, "");
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Intent it = getIntent();
        // The "cellPhone" extra only seeds the phone field in the code; it is not written into the
        // phone input here.
        phone = it.getStringExtra("cellPhone");
        openUid = it.getStringExtra("openUID");
        thirdType = it.getStringExtra("thirdType");

        // Only the phone input is attached to the custom keyboard; the password and code fields
        // are not.
        keyboardHelper.attachEditText(editPhone.getEditText());

        editPhone.getEditText().setOnFocusChangeListener(new PhoneFocusListener(this));

        setTitle(R.string.account_bindfastregist_keytip);

        tvTip.setText(R.string.account_bindfastregist_tip);

        tvAgreement.setHtmlText(getString(R.string.account_register_btn_agreement,
                "/mkt/protocols/example_registration_agreement.html"));

        btnConfirm.setText(R.string.button_regist);

        // This activity is the touch listener and text watcher for all three inputs, so touching
        // any of them clears the bottom tip and editing any of them re-checks the confirm button.
        editPhone.getEditText().setOnTouchListener(this);
        editPassword.getEditText().setOnTouchListener(this);
        editVerifyCode.getEditText().setOnTouchListener(this);
        editPhone.getEditText().addTextChangedListener(this);
        editPassword.getEditText().addTextChangedListener(this);
        editVerifyCode.getEditText().addTextChangedListener(this);

        checkboxAgreement.setOnCheckedChangeListener(new AgreementCheckListener(this));

        btnFetchCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void setContentView(View view) {
        // The helper is created here and wraps the inflated layout in a keyboard view with a
        // custom bar before it is installed. This is why keyboardHelper exists by the time
        // initContent uses it.
        keyboardHelper = new KeyboardHelper(this);
        view = keyboardHelper.createKeyboardView(view, KeyboardHelper.BarType.CUSTOM_BAR);
        super.setContentView(view);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindfastregist;
    }

    @Override
    public void onBackPressed() {
        // The first Back hides the custom keyboard if it is showing. Only a later Back hides the
        // system keyboard for the password field and leaves the screen.
        if (keyboardHelper.isKeyboardShowing()) {
            keyboardHelper.hide();
        } else {
            AppInfo.hideKeyboard(this, editPassword.getEditText());
            super.onBackPressed();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == btnFetchCode) {
            // The trimmed phone is stored before the dialog opens, because requestVerifyCode reads
            // the stored value rather than the field.
            phone = editPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.show(this, R.string.account_register_phone_empty_tips);
            } else {
                showCaptchaDialog();
            }
        } else if (view == btnConfirm) {
            submitRegister();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the fetch-code button's resources before the base teardown.
        btnFetchCode.release();
        super.onDestroy();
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
    public boolean onTouch(View view, MotionEvent motionEvent) {
        clearBottomTip();
        // Only the phone input opens the custom keyboard, and only when the touch lifts. The touch
        // is still left unconsumed for the field.
        if (view == editPhone.getEditText()) {
            if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                keyboardHelper.show(2);
            }
        }

        return false;
    }
}
