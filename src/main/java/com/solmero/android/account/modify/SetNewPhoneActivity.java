/*
 * Second step of changing the bound phone, where the user enters the new number and a code sent to
 * it. Commit is enabled only when the code is non-empty and the number is 11 digits starting with
 * 1. The code button runs a Geetest challenge through GeetestHelper. Once that passes, the app
 * requests a code for the new number and fills it in when the response carries one. Commit calls
 * changePhone. On success one Intent holding the old and new numbers is posted on EventBus and
 * also returned as the activity result, which ChangePhoneActivity reads.
 */
package com.solmero.android.account.modify;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.solmero.android.account.R;
import com.solmero.android.account.internal.TrackingActivity;
import com.solmero.android.account.modify.entity.CaptchaEntity;
import com.solmero.android.account.AccountServices.ModifyServiceHolder;
import com.solmero.android.account.utils.GeetestHelper;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.android.account.utils.ViewUtils;
import com.solmero.android.analytics.AnalyticsDispatcher;
import com.solmero.android.annotation.Tag;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.ToastHelper;
import com.solmero.android.widgets.VerifyCodeButton;

import io.reactivex.Flowable;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定新电话的第二个页面
 */
@Tag("SDK_SetNewPhone")
public class SetNewPhoneActivity extends TrackingActivity implements View.OnClickListener {
    /**
     * ChangePhoneActivity reads the submitted number from the result under this key.
     */
    static final String EXTRA_NEW_PHONE = "extra_new_phone";
    /**
     * ChangePhoneActivity matches this value in onActivityResult.
     */
    static final int REQUEST_CODE = 112;

    @Res private MyEditText etPhone;
    @Res private MyEditText etCaptcha;
    @Res private VerifyCodeButton btnCaptcha;
    @Res private Button btnCommit;

    private KeyboardHelper keyboard;
    /**
     * Created lazily on the first tap of the code button, then reused for later taps.
     */
    private GeetestHelper geetestHelper;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draccount_activity_set_new_phone);
        ViewBinder.bind(this, findViewById(android.R.id.content));
        keyboard = new KeyboardHelper(getWindow());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0.0F);
            getSupportActionBar().setTitle(R.string.drmodify_change_phone_title);
        }

        btnCommit.setEnabled(false);
        etPhone.requestFocus();
        // Both watchers compute the same rule, so the button state stays right whichever field
        // changed last. For example, "13800000000" (11 digits, leading 1) passes, while
        // "1380000000" (10 digits) or "23800000000" do not.
        etPhone.addTextWatcher(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                btnCommit.setEnabled(!TextUtils.isEmpty(etCaptcha.getText().toString())
                    && !TextUtils.isEmpty(s.toString())
                    && Pattern.matches("^(1)\\d{10}$",
                    s.toString()));
            }
        });
        etCaptcha.addTextWatcher(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                btnCommit.setEnabled(
                    !TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(
                        etPhone.getText().toString()) && Pattern.matches("^(1)\\d{10}$",
                        etPhone.getText().toString()));
            }
        });
        btnCommit.setOnClickListener(this);
        // The code button calls showGeetest when the user asks for a code.
        btnCaptcha.setOnSendListener(this::showGeetest);

        AnalyticsDispatcher.getInstance().onViewClick(etPhone);
    }

    private void showGeetest(VerifyCodeButton view) {
        // Inherited String overload, unrelated to the two error toasts below.
        showError("btnCaptcha");
        if (geetestHelper == null) {
            // buildCaptchaRequest is the request factory the helper uses. Errors and cancels are
            // ignored because no loading dialog has been shown yet at that point.
            geetestHelper = new GeetestHelper(this, this::buildCaptchaRequest,
                new GeetestHelper.Callback2() {
                    @Override public void onSuccess(String challenge, String validate,
                        String seccode) {
                        onGeetestValidated(challenge, validate, seccode);
                    }

                    @Override public void onError() {
                        /* ignore */
                    }

                    @Override public void onCancel() {
                        /* ignore */
                    }
                });
        }
        geetestHelper.show();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The helper only exists once the captcha button has been used
        if (geetestHelper != null) {
            geetestHelper.release();
        }
    }

    @Override public void onClick(View v) {
        if (v == btnCommit) {
            // Inherited String overload, not one of the Throwable handlers here.
            showError("btnCommit");
            ViewUtils.hideKeyboard(etCaptcha);
            ViewUtils.hideKeyboard(etPhone);
            showLoading(false);
            // Both values are read once before subscribing, so the success callback receives the
            // number that was actually submitted, even if the field changes later.
            String captcha = etCaptcha.getText().toString();
            String phone = etPhone.getText().toString();
            trackDisposable(ModifyServiceHolder.getService()
                .changePhone(this, phone, captcha)
                .subscribe(it -> onPhoneChanged(phone, it),
                    this::onPhoneChangeFailed));
        }
    }

    private void onPhoneChanged(String newPhone, EmptyEntity it) throws Exception {
        loadingHelper.dismiss();
        // The same Intent serves as the bus event and as the activity result. "extra_phone" holds
        // the old number forwarded by ChangePhoneActivity.
        Intent result = new Intent("com.solmero.android.account.ACTION_CHANGE_PHONE_SUCCESS")
            .putExtra("extra_phone",
                getIntent().getStringExtra("extra_phone"))
            .putExtra(EXTRA_NEW_PHONE, newPhone);
        EventBus.post(result);
        ToastHelper.showResource(this, R.string.drmodify_change_phone_toast_bind_successful);
        setResult(RESULT_OK, result);
        finish();
    }

    private void onPhoneChangeFailed(Throwable t) throws Exception {
        runOnUiThread(() -> showPhoneChangeError(t));
    }

    private void showPhoneChangeError(Throwable error) {
        loadingHelper.dismiss();
        // Shows the throwable's message as a short toast.
        ToastHelper.showShort(this, error.getMessage());
    }

    /**
     * Handed to GeetestHelper as its request factory; it calls the same old-phone endpoint that
     * VerifyPhoneActivity uses.
     */
    private Flowable buildCaptchaRequest() {
        return ModifyServiceHolder.getService().fetchCaptchaForOldPhone(this);
    }

    /**
     * Runs after a successful challenge and reads the phone field as it is at that moment.
     */
    protected final void onGeetestValidated(String challenge, String validate, String seccode) {
        showLoading(false);
        String phone = etPhone.getText().toString();
        trackDisposable(ModifyServiceHolder.getService()
            .fetchCaptchaForNewPhone(this, phone, challenge, validate, seccode)
            .subscribe(this::onCaptchaReceived, this::onCaptchaFailed));
    }

    private void onCaptchaReceived(CaptchaEntity it) throws Exception {
        loadingHelper.dismiss();
        // The field is filled only when AppContext is initialized and the response carries a
        // non-empty result; otherwise the user types the code.
        if (AppContext.isInitialized() && !TextUtils.isEmpty(it.getResult())) {
            etCaptcha.setText(it.getResult());
        }
    }

    private void onCaptchaFailed(Throwable t) throws Exception {
        runOnUiThread(() -> showCaptchaError(t));
    }

    private void showCaptchaError(Throwable error) {
        loadingHelper.dismiss();
        ToastHelper.showShort(this, error.getMessage());
    }

    /**
     * Records only whether each field is non-empty, never what was typed.
     */
    @Override public final JSONObject getTrackingParams() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("inputPhoneNumber", etPhone.getText().length() > 0);
        json.putOpt("inputCaptcha", etCaptcha.getText().length() > 0);

        return json;
    }
}
