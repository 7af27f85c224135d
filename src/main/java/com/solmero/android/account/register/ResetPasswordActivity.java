/*
 * Lets a user set a new password after the SMS captcha step. It reads the account and the SMS
 * captcha from the starting intent and enables submit only while the password field has text. On
 * submit it chains three requests into one stream kept by the activity: the SMS captcha check, the
 * password reset, then a login. On success the token is stored in UserManager and
 * ProtectionTokenStore, a logged-in event is posted, and the screen finishes with RESULT_OK. On
 * failure the loading view is dismissed, and the error goes either to handleApiError or to a
 * toast.
 */
package com.solmero.android.account.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.solmero.android.account.AccountServices;
import com.solmero.android.account.R;
import com.solmero.android.account.login.LoginSecurityActivity;
import com.solmero.android.account.utils.LoggedInIntent;
import com.solmero.android.account.utils.ProtectionTokenStore;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.android.account.utils.ViewUtils;
import com.solmero.android.analytics.AnalyticsDispatcher;
import com.solmero.android.annotation.Tag;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.security.FingerprintPayload;
import com.solmero.android.user.UserManager;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.ToastHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

@Tag(value = "SDK_ResetPassword")
public class ResetPasswordActivity extends LoginSecurityActivity implements View.OnClickListener {
    private String smsCaptcha;
    @Res
    private Button btnSubmit;
    @Res
    private MyEditText etPassword;
    @Res
    private CheckBox cbEye;
    /**
     * Kept as the context for the failure toast.
     */
    private Activity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drregister_activity_reset_password);
        // Binds the @Res fields from the root layout; the listeners set below depend on them.
        ViewBinder.bind(this, findViewById(R.id.linearLayoutRoot));
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0f);
        }
        this.hostActivity = this;
        etPassword.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                // Any non-empty text enables submit; the password rules are only checked on click.
                btnSubmit.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        ViewUtils.showKeyboard(etPassword);
        btnSubmit.setOnClickListener(this);
        // Submit starts disabled because the field is empty until the user types.
        btnSubmit.setEnabled(false);
        cbEye.setOnCheckedChangeListener((buttonView, isChecked) -> toggleEyeVisibility(buttonView, isChecked));
        // phone and password are not declared here, so they come from LoginSecurityActivity, and
        // the request chain reads them on submit.
        phone = getIntent().getStringExtra("extra_account");
        smsCaptcha = getIntent().getStringExtra("extra_sms_captcha");
        AnalyticsDispatcher.getInstance().onViewClick(etPassword);
    }

    private void toggleEyeVisibility(CompoundButton buttonView, boolean isChecked) {
        etPassword.setInputType(isChecked
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Changing the input type moves the cursor, so it is put back at the end of the text.
        etPassword.setSelection(etPassword.getText().length());
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the menu tap to the analytics agent; handleClickResult then receives the same
        // handled value that is returned.
        VdsAgent.onOptionsItemSelected(this, item);
        // The action-bar up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == btnSubmit) {
            showError("btnSubmit");
            password = etPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastHelper.showResource(this, R.string.drregister_password_error, Toast.LENGTH_LONG);
            }
            // A password that fails ViewUtils.isValidPassword stops the submit and shows the tips
            // toast.
            if (!ViewUtils.isValidPassword(password)) {
                ToastHelper.showResource(this, R.string.drregister_password_tips, Toast.LENGTH_LONG);
                return;
            }
            ViewUtils.hideKeyboard(etPassword);
            // Loading starts before the chain, and both outcomes dismiss it in onLoginSuccess or
            // onLoginFailed.
            showLoading(false);
            // Each flatMap runs only after the step before it has emitted. An error in any of the
            // three requests skips the rest and goes to onLoginError, and trackDisposable ties the
            // subscription to the activity.
            trackDisposable(AccountServices.RegisterServiceHolder.getRegisterService()
                    .checkSmsCaptcha(this, phone, password, smsCaptcha)
                    .flatMap((Function) ((Function<EmptyEntity, Publisher>) entity -> requestReset(entity)))
                    .flatMap((Function) ((Function<EmptyEntity, Publisher>) entity -> continueLogin(entity)))
                    .subscribe((Consumer<String>) result -> onLoginResult(result),
                            (Consumer<Throwable>) error -> onLoginError(error)));
        }
    }

    private Publisher requestReset(EmptyEntity entity) throws Exception {
        // Sends the account, the new password, geeTestResult, smsCode and the fingerprint payload
        // as JSON; the entity from the captcha check is not used.
        return AccountServices.LoginConfig.getLoginService().resetPassword(this, phone, password, geeTestResult, smsCode, FingerprintPayload.toJson());
    }

    private Publisher continueLogin(EmptyEntity entity) throws Exception {
        // Logs in using the state this LoginSecurityActivity holds; the String it emits reaches
        // onLoginSuccess as the token.
        return AccountServices.LoginConfig.getLoginService().loginAfterReset(this);
    }

    private void onLoginResult(String result) throws Exception {
        onLoginSuccess(result);
    }

    private void onLoginError(Throwable error) throws Exception {
        // The error can arrive off the main thread, so the UI work is posted to it.
        runOnUiThread(() -> dispatchError(error));
    }

    private void dispatchError(Throwable error) {
        onLoginFailed(error);
    }

    @Override
    public final void onLoginSuccess(String token) {
        loadingHelper.dismiss();
        // The token and the logged-in flag are set before the event is posted, so receivers
        // already see the user as logged in.
        UserManager.token = token;
        UserManager.loggedIn = true;
        ProtectionTokenStore.saveToken(token);
        // The extras mark the login as coming from the forgotten-password flow and carry the
        // account.
        EventBus.post(LoggedInIntent.buildLoggedInIntent("LoginAction")
                .putExtra("extra_send_from", "forgetPassword")
                .putExtra("user_name", phone));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onLoginFailed(Throwable e) {
        loadingHelper.dismiss();
        // A true result from handleApiError means the error is already dealt with, so no toast is
        // shown.
        if (handleApiError(e)) return;
        ToastHelper.show(hostActivity, e.getMessage(), Toast.LENGTH_LONG);
    }

    @Override
    public final JSONObject getTrackingParams() throws JSONException {
        JSONObject obj = new JSONObject();
        // Reports only whether a password was typed, never its text.
        obj.putOpt("inputPassword", etPassword.getText().length() > 0);
        return obj;
    }
}
