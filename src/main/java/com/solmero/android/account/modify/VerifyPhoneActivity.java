/*
 * Shared first screen for the password reset and the phone change. It reads the bound number from
 * "extra_phone", shows it in a summary line, and has the user prove access to it with a code. The
 * code button runs a Geetest challenge and then the subclass's requestCaptcha. The next-step
 * button runs the subclass's verifyCaptcha and, on success, goToNextStep. Subclasses supply these
 * three hooks and react to the result of the screen they open. The help text opens the phone
 * dialer with a customer service number.
 */
package com.solmero.android.account.modify;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.account.R;
import com.solmero.android.account.internal.TrackingActivity;
import com.solmero.android.account.modify.entity.CaptchaEntity;
import com.solmero.android.account.AccountServices.ModifyServiceHolder;
import com.solmero.android.account.utils.GeetestHelper;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.android.account.utils.ViewUtils;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.ColorUtils2;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.ToastHelper;
import com.solmero.android.widgets.VerifyCodeButton;

import io.reactivex.Flowable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改绑定手机号以及重置密码的第一个页面中共通的逻辑。
 */
abstract class VerifyPhoneActivity extends TrackingActivity implements View.OnClickListener {
    /**
     * Package-private so subclasses can reach them; ViewBinder.bind fills them in onCreate.
     */
    @Res TextView tvChangePasswordSummary;
    @Res MyEditText etCaptcha;
    @Res VerifyCodeButton btnCaptcha;
    @Res Button btnNextStep;
    @Res TextView tvHelp;

    private GeetestHelper geetestHelper;
    /**
     * Set once in onCreate and used by the captcha request, by verification and by subclasses in
     * goToNextStep.
     */
    protected String phoneNumber;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draccount_activity_verify_phone);
        ViewBinder.bind(this, findViewById(android.R.id.content));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0.0F);
        }

        // If the extra is missing this is null, and the formatted summary then shows the text
        // "null".
        phoneNumber = getIntent().getStringExtra("extra_phone");
        tvChangePasswordSummary.setText(getString(R.string.drmodify_change_password_verify_phone_tips,
            phoneNumber));
        // Starts disabled; the watcher below enables it once any code has been typed.
        btnNextStep.setEnabled(false);
        btnNextStep.setOnClickListener(this);
        etCaptcha.addTextWatcher(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                btnNextStep.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        etCaptcha.requestFocus();
        btnCaptcha.setOnSendListener(this::showGeetest);

        // The string resource is HTML, and the app's primary color is inserted as a hex value.
        String tips = getString(R.string.drmodify_change_password_phone_unavail,
            ColorUtils2.getColorHex(this, R.color.drPrimary));
        // Draw the links of the help text without an underline
        Spannable spannable = (Spannable) Html.fromHtml(tips);
        // The cast above relies on Html.fromHtml returning a Spannable. Each link range gets an
        // extra span whose draw state turns underlining off.
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            spannable.setSpan(new UnderlineSpan() {
                @Override public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
        }
        tvHelp.setText(spannable);
        // The whole text view is the tap target, and onClick turns the tap into a dialer launch.
        tvHelp.setOnClickListener(this);
    }

    private void showGeetest(VerifyCodeButton view) {
        showError("btnCaptcha");
        if (geetestHelper == null) {
            // The code is sent to phoneNumber, the number from the Intent, not to anything typed
            // on this screen.
            geetestHelper = new GeetestHelper(this, this::buildCaptchaRequest,
                new GeetestHelper.Callback2() {
                    @Override public void onSuccess(String challenge, String validate,
                        String seccode) {
                        showLoading(false);
                        trackDisposable(requestCaptcha(phoneNumber, challenge, validate, seccode)
                            .subscribe(VerifyPhoneActivity.this::onCaptchaReceived,
                                VerifyPhoneActivity.this::onCaptchaFailed));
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
        if (v == btnNextStep) {
            showError("btnNextStep");
            ViewUtils.hideKeyboard(etCaptcha);
            showLoading(false);
            // The code is taken as typed; the button is only enabled once the field is non-empty.
            trackDisposable(verifyCaptcha(phoneNumber, etCaptcha.getText().toString()).subscribe(
                this::onVerifyPassed, this::onVerifyFailed));
        } else if (v == tvHelp) {
            showError("tvHelp");
            String serviceHotLine = getString(R.string.drmodify_config_customer_service);
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            Intent dial = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + serviceHotLine));
            dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dial);
        }
    }

    /**
     * The subclass screen is opened while this one stays alive, so it can handle the result in
     * onActivityResult.
     */
    private void onVerifyPassed(EmptyEntity it) throws Exception {
        loadingHelper.dismiss();
        goToNextStep();
    }

    private void onVerifyFailed(Throwable t) throws Exception {
        // Switches to the UI thread before closing the dialog and showing the toast.
        runOnUiThread(() -> showError(t));
    }

    private void showError(Throwable error) {
        loadingHelper.dismiss();
        ToastHelper.showShort(this, error.getMessage());
    }

    private void onCaptchaReceived(CaptchaEntity it) throws Exception {
        loadingHelper.dismiss();
        // Auto-fill happens only if AppContext is initialized and the response has a non-empty
        // result; otherwise the field is left alone.
        if (AppContext.isInitialized() && !TextUtils.isEmpty(it.getResult())) {
            etCaptcha.setText(it.getResult());
        }
    }

    private void onCaptchaFailed(Throwable t) throws Exception {
        runOnUiThread(() -> showError(t));
    }

    /**
     * Request factory for GeetestHelper; both flows use the same old-phone endpoint here.
     */
    private Flowable buildCaptchaRequest() {
        return ModifyServiceHolder.getService().fetchCaptchaForOldPhone(this);
    }

    /**
     * Records only whether a code was entered.
     */
    @Override public JSONObject getTrackingParams() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("inputCaptcha", etCaptcha.getText().length() > 0);

        return json;
    }

    /**
     * Must emit on success and signal an error when the code is rejected; the success path leads
     * to goToNextStep.
     */
    protected abstract Flowable<EmptyEntity> verifyCaptcha(String phone, String captcha);
    /**
     * Receives the three Geetest result strings; a non-empty result in the emitted entity is
     * written into the code field.
     */
    protected abstract Flowable<CaptchaEntity> requestCaptcha(String phone, String challenge,
        String validate, String seccode);
    /**
     * Called only after verifyCaptcha succeeds, with the loading dialog already dismissed.
     */
    protected abstract void goToNextStep();
}
