/*
 * Runs the first screen of password recovery: the user types a phone number, proves to be human,
 * and is sent on to CaptchaActivity with request code 111. On create it asks the register service
 * whether geetest is enabled. The answer sets registerStep to step 2 (geetest dialog) or step 1
 * (image captcha field), and a failed check also picks step 1. The next-step button then either
 * shows the geetest dialog, whose success callback requests a voice captcha, or requests an SMS
 * captcha alongside the typed image captcha. Subscriptions are kept through addDisposable, and a
 * RESULT_OK from the captcha screen is passed back before this page closes.
 */
package com.solmero.android.account.register;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.account.R;
import com.solmero.android.account.AccountServices;
import com.solmero.android.account.internal.TrackingActivity;
import com.solmero.android.account.register.net.entity.SmsCaptchaEntity;
import com.solmero.android.account.utils.GeetestHelper;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.android.account.utils.ViewUtils;
import com.solmero.android.annotation.Tag;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.NetImageView;
import com.solmero.android.widgets.ToastHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码使用的页面
 */
@Tag("SDK_ForgetPassword")
public class ForgetPasswordActivity extends TrackingActivity implements View.OnClickListener {

    @Res
    MyEditText etAccount;

    @Res
    private MyEditText etCaptcha;

    @Res
    private NetImageView ivImageCaptcha;

    @Res
    private Button btnNextStep;

    /**
     * Null until the geetest check answers; step 1 means image captcha, step 2 means geetest, and
     * onClick reads it to pick the path.
     */
    private RegisterStep registerStep;

    /**
     * Holds only the geetest-check subscription, so loadRegisterStep can dispose a pending check
     * before starting another.
     */
    private Disposable disposable;
    SmsCaptchaRequester smsCaptchaRequester;
    /**
     * Created only by showImageCaptcha, so it stays null on the geetest path unless the geetest
     * error fallback ran.
     */
    private ImageCaptchaController imageCaptchaController;
    private GeetestHelper geetestHelper;
    private Activity hostActivity;

    private KeyboardHelper keyboardHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drregister_activity_forget_password);
        // Fills the @Res fields from the root layout; every line below that touches etAccount,
        // etCaptcha or btnNextStep depends on this running first.
        ViewBinder.bind(this, findViewById(R.id.linearLayoutRoot));
        keyboardHelper = new KeyboardHelper(getWindow());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0f);
        }
        hostActivity = this;
        smsCaptchaRequester = new SmsCaptchaRequester(hostActivity);

        // 增加手机输入监听以便控制按钮的状态。
        etAccount.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                btnNextStep.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        etAccount.requestFocus();

        btnNextStep.setOnClickListener(this);
        // Starts disabled because the account field is empty; the watcher above enables it once
        // any text is typed.
        btnNextStep.setEnabled(false);

        // The captcha field stays hidden until showImageCaptcha picks step 1; on the geetest path
        // it is not shown.
        etCaptcha.setVisibility(View.GONE);
        loadRegisterStep();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only step 1 has an image to reload; the null check covers a resume before the geetest
        // check answers.
        if (registerStep != null && registerStep.isFirstStep()) {
            imageCaptchaController.refresh();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (geetestHelper != null) {
            // Any configuration change releases the geetest helper if one was built.
            geetestHelper.release();
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Posts the same cancel action as onBackPressed, so listeners learn of the cancel
            // whichever way the user leaves.
            EventBus.postAction("com.solmero.android.account.ACTION_USER_CANCEL_FORGET_PASSWORD");
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        } else {
            boolean handled = super.onOptionsItemSelected(item);
            VdsAgent.handleClickResult(new Boolean(handled));
            return handled;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.postAction("com.solmero.android.account.ACTION_USER_CANCEL_FORGET_PASSWORD");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code of both captcha launches; only RESULT_OK is passed on and closes
        // this page, and any other result leaves the user here to retry.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == btnNextStep) {
            showError("btnNextStep");
            String phone = etAccount.getText().toString();
            // Rejects empty text and any non-digit character: "13800000000" passes, while "+86138"
            // fails on the plus sign.
            if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
                ToastHelper.showResource(this, R.string.drregister_toast_illegal_phone, 1);
            } else {
                keyboardHelper.hide();
                // Null means the geetest check has not answered yet, so the click restarts it
                // instead of guessing a step.
                if (registerStep == null) {
                    showLoading(false);
                    loadRegisterStep();
                    return;
                }
                if (registerStep.isSecondStep()) {
                    geetestHelper.show();
                    boolean shown = false;
                    // Each check asks VdsAgent whether GeetestHelper.show()V matches one framework
                    // type and reports the show on the first match; shown keeps later checks from
                    // running.
                    if (VdsAgent.isRightClass("com/solmero/android/account/utils/GeetestHelper", "show", "()V",
                            "android/app/TimePickerDialog")) {
                        VdsAgent.showDialog((TimePickerDialog) (Object) geetestHelper);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/solmero/android/account/utils/GeetestHelper", "show",
                            "()V", "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog) (Object) geetestHelper);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/solmero/android/account/utils/GeetestHelper", "show",
                            "()V", "android/widget/PopupMenu")) {
                        VdsAgent.showPopupMenu((PopupMenu) (Object) geetestHelper);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/solmero/android/account/utils/GeetestHelper", "show",
                            "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) (Object) geetestHelper);
                    }
                } else {
                    String imageCaptcha = etCaptcha.getText().toString();
                    if (TextUtils.isEmpty(imageCaptcha)) {
                        ToastHelper.showResource(this, R.string.drregister_toast_illegal_captcha, 1);
                        return;
                    }
                    showLoading(false);
                    // The SMS request sends only the phone; the typed image captcha travels to
                    // CaptchaActivity as an extra.
                    addDisposable(smsCaptchaRequester.requestSmsCaptchaByPhone(phone)
                            .subscribe(smsCaptchaEntity -> startCaptchaActivity(phone, imageCaptcha, smsCaptchaEntity)
                                    , throwable -> handleSmsRequestError(throwable)));
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Tries to hide the keyboard both through the window helper and through etCaptcha after
        // the page is finished.
        keyboardHelper.hide();
        ViewUtils.hideKeyboard(etCaptcha);
    }

    private void loadRegisterStep() {
        // Disposing the previous check first means a repeated click cannot deliver two results
        // that each replace registerStep.
        ViewUtils.disposeQuietly(disposable);
        disposable = AccountServices.getRegisterService()
                .checkGeetestEnabled(true)
                .subscribe(useGeetest -> onRegisterStepLoaded(useGeetest)
                        , throwable -> onRegisterStepError(throwable));
        addDisposable(disposable);
    }

    private void onRegisterStepLoaded(Boolean useGeetest) throws Exception {
        LoadingDialogs.dismiss();
        registerStep = new RegisterStep();
        if (useGeetest) { // 需要geetest验证
            registerStep.step = 2;
            // The supplier defers building the geetest request until the helper asks for it; the
            // callbacks below run after the user finishes the geetest dialog.
            geetestHelper = new GeetestHelper(hostActivity, () -> {
                return buildGeetestRequest();
            }, new GeetestHelper.Callback2() {
                @Override
                public final void onSuccess(String challenge, String seccode, String validate) {
                    showLoading(false);
                    final String phone = etAccount.getText().toString();
                    // A successful geetest requests a voice captcha with the three geetest values,
                    // which are forwarded again to CaptchaActivity.
                    addDisposable(smsCaptchaRequester.requestVoiceCaptcha(phone, challenge, seccode, validate)
                            .subscribe(smsCaptchaEntity -> startGeetestCaptchaActivity(phone, challenge, seccode, validate, smsCaptchaEntity)
                                    , throwable -> onGeetestRequestError(throwable)));
                }

                @Override
                public final void onError() {
                    // This falls back to step 1 and the image captcha UI.
                    registerStep.step = 1;
                    showImageCaptcha();
                }

                @Override
                public final void onCancel() {
                    // Cancelling only shows a toast; registerStep stays at 2, so the next click
                    // shows the geetest dialog again.
                    ToastHelper.showResource(ForgetPasswordActivity.this.getApplication(),
                                        R.string.drregister_toast_geetest_failed, 0);
                }
            });
        } else {
            registerStep.step = 1;
            showImageCaptcha();
        }
    }

    /**
     * A failed check falls back to step 1, so the user can still go on with the image captcha.
     */
    private void onRegisterStepError(Throwable throwable) throws Exception {
        LoadingDialogs.dismiss();
        registerStep = new RegisterStep();
        registerStep.step = 1;
        showImageCaptcha();
    }

    private void startCaptchaActivity(String phone, String imageCaptcha, SmsCaptchaEntity smsCaptchaEntity) throws Exception {
        LoadingDialogs.dismiss();
        // Sends the phone and image captcha with extra_use_geetest false; the response from the
        // SMS request is passed as extra_debug_sms_captcha.
        startActivityForResult(new Intent(hostActivity, CaptchaActivity.class)
                .putExtra("extra_use_geetest", false)
                .putExtra("extra_account", phone)
                .putExtra("extra_image_captcha", imageCaptcha)
                .putExtra("extra_debug_sms_captcha", smsCaptchaEntity.getResponse())
                .putExtra("extra_is_forget_password", true), 111);
    }

    private void handleSmsRequestError(Throwable throwable) throws Exception {
        // runOnUiThread puts the dismiss, toast and image refresh on the main thread, whichever
        // thread delivers the error.
        runOnUiThread(() -> showRequestError(throwable));
    }

    private void showRequestError(Throwable throwable) {
        LoadingDialogs.dismiss();
        ToastHelper.show(hostActivity, throwable.getMessage(), 0);
        // A new image is loaded so the next attempt uses a fresh captcha.
        imageCaptchaController.refresh();
    }

    private Flowable buildGeetestRequest() {
        // Passing this activity lets the register service build the geetest parameter request for
        // the helper's supplier.
        return AccountServices.getRegisterService().getGeetestParams(this);
    }

    final void showImageCaptcha() {
        etCaptcha.setVisibility(View.VISIBLE);
        // The listener reads imageCaptchaController at click time, so after a repeat call it
        // refreshes the newest controller.
        ivImageCaptcha.setOnClickListener(v -> {
            showError("ivImageCaptcha");
            imageCaptchaController.refresh();
        });
        // A new controller is made on each call, bound to the image view and the inner EditText of
        // etCaptcha, and refreshed at once to show the first image.
        imageCaptchaController = new ImageCaptchaController(hostActivity,
                ivImageCaptcha, etCaptcha.getEditText());
        imageCaptchaController.refresh();
    }


    private void startGeetestCaptchaActivity(String phone, String challenge, String seccode, String validate, SmsCaptchaEntity smsCaptchaEntity) throws Exception {
        LoadingDialogs.dismiss();
        // Unlike the image path, no image captcha is sent; the three geetest values replace it and
        // extra_use_geetest is true.
        startActivityForResult(new Intent(ForgetPasswordActivity.this, CaptchaActivity.class)
                .putExtra("extra_use_geetest", true)
                .putExtra("extra_account", phone)
                .putExtra("extra_debug_sms_captcha", smsCaptchaEntity.getResponse())
                .putExtra("extra_geetest_challenge", challenge)
                .putExtra("extra_geetest_seccode", seccode)
                .putExtra("extra_geetest_validate", validate)
                .putExtra("extra_is_forget_password", true), 111);
    }

    private void onGeetestRequestError(Throwable throwable) throws Exception {
        runOnUiThread(() -> showGeetestRequestError(throwable));
    }

    private void showGeetestRequestError(Throwable throwable) {
        // No image refresh here, because on the geetest path imageCaptchaController may not exist.
        LoadingDialogs.dismiss();
        ToastHelper.show(hostActivity, throwable.getMessage(), 0);
    }

    @Override
    public final JSONObject getTrackingParams() throws JSONException {
        JSONObject json = new JSONObject();
        // Only whether each field holds text is reported, never its contents; for example, an
        // account of "138" gives inputAccount true.
        json.putOpt("inputAccount", etAccount.getText().length() > 0);
        json.putOpt("inputCaptcha", etCaptcha.getText().length() > 0);
        return json;
    }
}
