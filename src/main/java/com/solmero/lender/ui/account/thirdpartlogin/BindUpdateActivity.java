/*
 * Binds a third-party account to a phone number by collecting the phone, password, SMS verify code
 * and agreement consent, and submitting them with the bind token. Pressing the fetch-code button
 * reads the phone and opens a captcha dialog. The captcha then feeds sendVerifyCode, which sends
 * the SMS request using that stored phone. Every text change, and each touch on an input, updates
 * the confirm button or clears the bottom error text. Error responses go to onApiResponse, which
 * routes the message to the captcha dialog or the bottom tip based on the request path.
 */
package com.solmero.lender.ui.account.thirdpartlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.common.widget.VerifyCodeButton;
import com.solmero.lender.ui.account.CaptchaDialogFragment;
import com.solmero.lender.ui.account.register.RegistSuccessActivity;
import com.solmero.lender.ui.widget.controls.HyperLinkTextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AgreementCheckedListener;
import unnamed.AssetsRequest;
import unnamed.BindCaptchaCallback;
import unnamed.BindSubmitCallback;
import unnamed.CaptchaCallback;
import unnamed.CaptchaRequestCallback;
import unnamed.ExitConfirmListener;
import unnamed.PageTrack;
import unnamed.ThirdPartyUpdateCodeRequest;
import unnamed.ThirdPartyUpdateRequest;
import unnamed.ToastUtils2;
import unnamed.VerifyCodeCallback;

/**
 * 第三方帐号绑定更新界面
 */
@PageTrack(value = "KSZC")
public class BindUpdateActivity extends BaseFragmentActivity implements
        TextWatcher, OnClickListener, OnTouchListener {
    // 手机号(如果有则不显示手机号编辑框)
    private String phone;
    // 密码
    private String password;
    // 验证码
    private String verifyCode;
    // 绑定Token
    public String bindToken;
    // 登录密码.
    @Res(R.id.edit_password)
    private PasswordEditText editPassword;

    // 验证码
    @Res(R.id.edit_verify_code)
    private MyEditText editVerifyCode;

    // 提交按钮
    @Res(R.id.btn_confirm)
    private Button btnConfirm;

    // 同意协议
    @Res(R.id.checkbox_agreement)
    private CheckBox checkboxAgreement;

    // 验证码获取按钮
    @Res(R.id.btn_fetch_code)
    public VerifyCodeButton btnFetchCode;

    @Override
    protected int getLayoutId() {
        return R.layout.bind_update;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A non-empty phone extra means the number is already known, so the editable field is
        // swapped for a read-only label.
        phone = getIntent().getStringExtra("cellPhone");
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setVisibility(View.VISIBLE);
            editPhone.setVisibility(View.GONE);
            tvPhone.setText(phone);
            // The hidden edit field is still filled because submitBind and refreshConfirmState
            // read the phone from editPhone, not from the label.
            editPhone.setText(phone);
            tvTip.setText(R.string.third_part_phone_isregeditd);
        } else {
            tvPhone.setVisibility(View.GONE);
            editPhone.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.third_part_bind_hint);
        }

        setTitle(R.string.third_part_bind);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // No up arrow is shown, so the only way out is back, which asks for confirmation
            // first.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // The formatted agreement text embeds this relative page path as a link.
        tvAgreement.setHtmlText(getString(R.string.user_protocol,
                "/mkt/protocols/example_registration_agreement.html"));

        btnConfirm.setText(R.string.confirm);

        // Touching any of the three inputs clears the bottom error message left by an earlier
        // failed submit.
        editPhone.getEditText().setOnTouchListener(this);
        editPassword.getEditText().setOnTouchListener(this);
        editVerifyCode.getEditText().setOnTouchListener(this);

        // Each edit in any of the three inputs re-checks whether confirm may be enabled.
        editPhone.getEditText().addTextChangedListener(this);
        editPassword.getEditText().addTextChangedListener(this);
        editVerifyCode.getEditText().addTextChangedListener(this);

        checkboxAgreement
                .setOnCheckedChangeListener(new AgreementCheckedListener(this));
        // Both buttons share this activity's onClick, which tells them apart by view identity.
        btnFetchCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected boolean onApiResponse(APIResponse<? extends JSONDeserializable> result) {
        // Hides the loading indicator before anything else, so it never stays up after a failure,
        // whatever its kind.
        dismissLoading(true);
        if (result == null) {
            // A null result is left entirely to the base class; nothing is shown on this screen.
            return super.onApiResponse(result);
        } else {
            EventsUtils.onEvent(getPageName(), result.getErrorMessage());
            String resultPath = result.getParser().getPath();
            // Errors from the update/request path are shown inside the open captcha dialog, and a
            // fresh captcha is loaded so the user can retry.
            if ("api/v2/users/thirdparty/update/request".equals(resultPath)) {
                captchaDialog.showMessage(result.getErrorMessage());
                captchaDialog.resetCaptcha();
            } else {
                // Any other failure, such as the bind submit itself, is shown in the text under
                // the form.
                tvTipBottom.setText(result.getErrorMessage());
            }
        }
        // Every non-null result returns true, whichever branch showed it.
        return true;
    }

    public void sendVerifyCode(String captcha) {
        // Uses the phone field stored by onClick, not the current text of the input, so the number
        // cannot change between opening the captcha and sending the code.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showToast(this, getString(R.string.phone_hint));
            EventsUtils.onEvent(getPageName(), getString(R.string.phone_hint));
            return;
        }
        // An empty captcha does nothing: no loading, no request, no message.
        if (!TextUtils.isEmpty(captcha)) {
            showLoading(false);
            ThirdPartyUpdateCodeRequest codeRequest = new ThirdPartyUpdateCodeRequest(
                    phone, captcha);
            // The callback gets the captcha so it can act on it once the code request finishes.
            sendRequest(codeRequest, new VerifyCodeCallback(
                    BindUpdateActivity.this, captcha));
        }
    }

    /**
     * Holds the listener given to the latest captcha dialog; it is replaced each time a dialog is
     * shown.
     */
    private CaptchaCallback captchaListener;
    public CaptchaDialogFragment captchaDialog;

    // 图形验证码dialog.
    private void showCaptchaDialog() {
        // Creates a new dialog each time, so any earlier captcha state is not reused.
        captchaDialog = new CaptchaDialogFragment();

        Bundle args = new Bundle();
        args.putString("title", getString(R.string.captcha_verify));
        captchaDialog.setArguments(args);

        captchaListener = new BindCaptchaCallback(this);
        captchaDialog.setListener(captchaListener);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if (!(captchaDialog instanceof DialogFragment)) {
            captchaDialog.show(fragmentManager, "");
        } else {
            // The DialogFragment path goes through the analytics agent, which shows the dialog and
            // records that it was shown.
            VdsAgent.showDialogFragment((DialogFragment) captchaDialog, fragmentManager, "");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the text after the edit matters, so the other two watcher methods are left empty.
        refreshConfirmState();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; leaving is decided by ExitConfirmListener once
        // the user confirms.
        showConfirmDialog("", getString(R.string.exit_bind_update_page),
                getString(R.string.confirm),
                getString(R.string.cancel), new ExitConfirmListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearBottomTip();
        // Returning false lets the edit text handle the touch normally, so focus and cursor still
        // work.
        return false;
    }

    /**
     * 提交绑定更新信息.
     */
    private void submitBind() {
        // Trims all three inputs into the fields. A password of only spaces becomes empty and
        // blocks the submit.
        phone = editPhone.getText().toString().trim();
        password = editPassword.getText().toString().trim();
        verifyCode = editVerifyCode.getText().toString().trim();

        // If any value is empty the method returns quietly. The button is normally disabled then,
        // so this acts as a second check.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(bindToken)) {
            showLoading(false);
            ThirdPartyUpdateRequest request = new ThirdPartyUpdateRequest(phone, password,
            		verifyCode, bindToken);
            sendRequest(request, new BindSubmitCallback(this));
        }
    }

    private void requestCaptcha() {
        // Loads the captcha through an assets request. The result is handled by
        // CaptchaRequestCallback, not by this activity.
        showLoading(false);
        CaptchaRequestCallback apiRequestCallback = new CaptchaRequestCallback(
                this);
        sendRequest(new AssetsRequest(), apiRequestCallback);
    }

    public void onCaptchaDone() {
    }

    public void goToRegistSuccess() {
        Intent intent = new Intent(this, RegistSuccessActivity.class);
        // Opens the success screen with the clear-task flag and finishes this one, so back cannot
        // return to the bind form.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 输入框内容改变时刷新确定按钮状态.
     */
    public void refreshConfirmState() {
        // The checks run in a fixed order, and the first failing one disables the button. For
        // example, a filled form with the agreement unchecked stops at the checkbox test.
        if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
            btnConfirm.setEnabled(false);
        } else if (TextUtils.isEmpty(editPassword.getText().toString().trim())) {
            btnConfirm.setEnabled(false);
        } else if (TextUtils.isEmpty(editVerifyCode.getText().toString().trim())) {
            btnConfirm.setEnabled(false);
        } else if (!checkboxAgreement.isChecked()) {
            btnConfirm.setEnabled(false);
        } else if (TextUtils.isEmpty(bindToken)) {
            // The bind token is also required, so confirm stays disabled while it is empty even
            // when every field is filled.
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }

    private void clearBottomTip() {
        // Empties the bottom error text; it is called from onTouch.
        tvTipBottom.setText("");
    }

    // 手机号输入框.
    @Res(R.id.edit_phone)
    private MyEditText editPhone;

    // 手机号文字.
    @Res(R.id.text_phone)
    private TextView tvPhone;

    // 提示
    @Res(R.id.text_tip)
    private TextView tvTip;

    // 协议
    @Res(R.id.text_captcha_prototol)
    private HyperLinkTextView tvAgreement;

    // 注册失败错误提示显示在底部
    @Res(R.id.text_error_tip_bottom)
    private TextView tvTipBottom;

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before any branching, so clicks on both buttons
        // are recorded.
        VdsAgent.onClick(this,v);
        // 获取验证码
        if (v == btnFetchCode) {
            // Saves the trimmed phone into the field that sendVerifyCode later reads once the
            // captcha is done.
            phone = editPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.showToast(this, R.string.phone_hint);
                EventsUtils.onEvent(getPageName(), getString(R.string.phone_hint));
                return;
            }
            // The SMS code is not requested here; only the captcha dialog opens, and the code
            // request follows from its result.
            showCaptchaDialog();
        } else if (v == btnConfirm) {
            // Logs the confirm tap even when submitBind then sends nothing because of empty input.
            EventsUtils.onEvent("KSZC_ZCBGL");
            submitBind();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the fetch-code countdown before teardown so its timer does not outlive the
        // activity.
        btnFetchCode.stopCountDown();
        super.onDestroy();
    }
}
