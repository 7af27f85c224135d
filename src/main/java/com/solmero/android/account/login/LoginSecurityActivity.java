/*
 * Abstract login screen that retries a password login until the server stops asking for extra
 * checks. login() sends phone, password, the stored geetest result, the stored SMS code and a
 * device fingerprint through loginWithGeeTest, then fetches a token and hands it to
 * onLoginSuccess. When the failure's response code matches the configured geetest code, a geetest
 * challenge is fetched and shown, and its result is stored before login() runs again. When it
 * matches the configured SMS code, an SMS is requested, and a code dialog collects the input
 * before login() runs again. Subclasses set phone and password before calling login() and
 * implement onLoginSuccess and onLoginFailed.
 */
package com.solmero.android.account.login;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.solmero.android.account.AccountServices.LoginConfig;
import com.solmero.android.account.AccountServices.LoginConfig.LoginApi;
import com.solmero.android.account.R;
import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.account.internal.TrackingActivity;
import com.solmero.android.account.login.internal.LoginSmsEntity;
import com.solmero.android.account.utils.SmsCodeDialog;
import com.solmero.android.common.AppContext;
import com.solmero.android.geetest.GeetestResult;
import com.solmero.android.geetest.GeetestVerifier;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.network.retrofit.ApiError;
import com.solmero.android.security.FingerprintPayload;
import com.solmero.android.widgets.ToastHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 登录时需要验证极验和短信验证码。
 */
public abstract class LoginSecurityActivity extends TrackingActivity {

    /**
     * Only the latest dialog is kept: a new SMS result dismisses the old dialog before creating
     * another, and onDestroy dismisses whichever one is open.
     */
    private SmsCodeDialog smsDialog;

    /**
     * Every login() call reads these four fields. Subclasses fill phone and password; the
     * verification steps fill geeTestResult and smsCode, which then go along on later attempts.
     */
    public String phone;

    public String password;

    public GeetestResult geeTestResult;

    public String smsCode;

    /**
     * Returns true only when the error is an ApiError whose code equals one of the two configured
     * codes, in which case the matching verification has been started. Any other error, or an
     * ApiError without a content wrapper, returns false so the caller can report it.
     */
    public final boolean handleApiError(Throwable throwable) {
        if (throwable instanceof ApiError) {
            ContentWrapper contentWrapper = ((ApiError) throwable).getContentWrapper();
            if (contentWrapper == null) return false;
            if (getString(R.string.drlogin_config_response_geetest_code).equals(contentWrapper.getCode())) {
                requestGeeTest();
                return true;
            }
            if (getString(R.string.drlogin_config_response_sms_code).equals(contentWrapper.getCode())) {
                requestSmsCode();
                return true;
            }
        }
        return false;
    }

    private void onSmsDialogDismissed(DialogInterface dialog) {
        // Clearing the code whenever the dialog closes keeps a later login() from sending a code
        // the user abandoned.
        smsCode = null;
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving its activity's
        // window.
        if (smsDialog != null) {
            smsDialog.dismiss();
            smsDialog = null;
        }
        super.onDestroy();
    }

    private void requestGeeTest() {
        showLoading(false);
        LoginApi loginService = LoginConfig.getLoginService();
        // The request runs on a new thread and its result is observed on the main thread, because
        // both callbacks touch the loading view or open the verifier.
        trackDisposable(loginService.fetchGeeTest(this)
            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe((Consumer<GeeTestEntity>) entity -> onGeeTestReceived(entity),
                throwable -> onGeeTestError(throwable)));
    }

    private void onGeeTestError(Throwable throwable) throws Exception {
        loadingHelper.hide();
        handleError(throwable);
    }

    private void requestSmsCode() {
        showLoading(false);
        // The SMS template comes from a string resource, so every login SMS request, including
        // resends, uses the same template.
        String template = getString(R.string.drlogin_config_api_fetchSmsCode_param_template_value);
        LoginApi loginService = LoginConfig.getLoginService();
        String phone = this.phone;
        trackDisposable(loginService.fetchLoginSms(this, template, phone)
            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe((Consumer<LoginSmsEntity>) loginSmsEntity -> onSmsCodeReceived(loginSmsEntity),
                throwable -> onSmsError(throwable)));
    }

    private void onSmsCodeReceived(LoginSmsEntity loginSmsEntity) throws Exception {
        String smsCaptcha = null;
        // The captcha text is taken only when AppContext is initialized and an entity arrived;
        // otherwise setCaptcha receives null.
        if (AppContext.isInitialized()) {
            if (loginSmsEntity != null) {
                smsCaptcha = loginSmsEntity.getResult();
            }
        }
        loadingHelper.hide();
        if (smsDialog != null) {
            smsDialog.dismiss();
            smsDialog = null;
        }
        smsDialog = new SmsCodeDialog(this);
        smsDialog.listener = new SmsCodeDialog.Listener() {
            @Override
            public void onCancel(SmsCodeDialog dialog) {
                // Cancelling clears the code before closing, so the next attempt goes out without
                // one.
                smsCode = null;
                dialog.dismiss();
            }

            @Override
            public void onConfirm(SmsCodeDialog dialog, String input) {
                if (TextUtils.isEmpty(input) & AppContext.isInitialized()) {
                    ToastHelper.showShort(LoginSecurityActivity.this, getString(R.string.drlogin_errorTipSmsCode));
                } else {
                    // A code that is not empty is stored, and login() is retried with it together
                    // with any stored geetest result. The dialog stays open, so errors from that
                    // attempt show inside it.
                    smsCode = input;
                    showLoading(false);
                    login();
                    dialog.hideError();
                }
            }

            @Override
            public void onResend(final SmsCodeDialog dialog) {
                // Requests a new SMS with the same template and phone. A returned captcha replaces
                // the one shown in the dialog.
                String template = getString(R.string.drlogin_config_api_fetchSmsCode_param_template_value);
                LoginApi loginService = LoginConfig.getLoginService();
                // errors are passed to the activity itself
                trackDisposable(loginService.fetchLoginSms(LoginSecurityActivity.this, template, phone)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((Consumer<LoginSmsEntity>) loginSmsEntity -> {
                        if (AppContext.isInitialized()) {
                            if (loginSmsEntity != null) {
                                dialog.setCaptcha(loginSmsEntity.getResult());
                            }
                        }
                    }, LoginSecurityActivity.this));
                dialog.hideError();
            }
        };
        smsDialog.setCaptcha(smsCaptcha);
        smsDialog.show();
        // The listener is attached after show(). It clears smsCode whenever this dialog closes,
        // whether by cancel, after a successful login or when replaced.
        smsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onSmsDialogDismissed(dialog);
            }
        });
    }

    private void onSmsError(Throwable throwable) throws Exception {
        loadingHelper.hide();
        handleError(throwable);
    }

    public void login() {
        LoginApi loginService = LoginConfig.getLoginService();
        // FingerprintPayload.toJson() is taken fresh for each attempt. flatMap subscribes to
        // fetchLoginToken only after loginWithGeeTest emits, so a failed login never requests a
        // token.
        trackDisposable(loginService.loginWithGeeTest(this, phone, password, geeTestResult, smsCode, FingerprintPayload.toJson())
            .flatMap((Function<EmptyEntity, org.reactivestreams.Publisher<String>>) emptyEntity -> continueLogin(emptyEntity))
            .subscribe((Consumer<String>) s -> onLoginResult(s),
                throwable -> onLoginError(throwable)));
    }

    private org.reactivestreams.Publisher<String> continueLogin(EmptyEntity emptyEntity) throws Exception {
        LoginApi loginService = LoginConfig.getLoginService();
        return loginService.fetchLoginToken(this);
    }

    private void onLoginResult(String token) throws Exception {
        if (smsDialog != null) {
            // Loading and the dialog are closed only when the dialog is on screen. Closing it also
            // clears smsCode through the dismiss listener.
            if (smsDialog.isShowing()) {
                loadingHelper.hide();
                smsDialog.dismiss();
            }
        }
        onLoginSuccess(token);
    }

    public abstract void onLoginSuccess(String token);

    private void onLoginError(final Throwable throwable) throws Exception {
        // The error is posted to the UI thread because login() sets no observeOn, so it may arrive
        // on another thread while showError touches views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showError(throwable);
            }
        });
    }

    /**
     * While the SMS dialog is showing, errors stay inside it: an ApiError's message appears in the
     * dialog's error text, and every error returns here without reaching handleApiError or
     * onLoginFailed. No new geetest or SMS request therefore starts over an open dialog.
     */
    private void showError(Throwable error) {
        if (smsDialog != null) {
            if (smsDialog.isShowing()) {
                loadingHelper.hide();
                if (error instanceof ApiError) {
                    String message = ((ApiError) error).getMessage();
                    smsDialog.txtError.setText(message);
                    smsDialog.txtError.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        // Otherwise a geetest or SMS code starts that verification, and any other error goes to
        // the subclass.
        if (handleApiError(error)) return;
        onLoginFailed(error);
    }

    public abstract void onLoginFailed(Throwable error);

    private void onGeeTestReceived(GeeTestEntity geeTestEntity) throws Exception {
        loadingHelper.hide();
        GeetestVerifier verifier = new GeetestVerifier(this, new GeetestVerifier.VerifyCallback() {
            @Override
            public void onSuccess(final String challenge, final String seccode, final String validate) {
                // A fresh GeetestResult replaces any earlier one, and login() retries with it
                // along with whatever smsCode is stored.
                geeTestResult = new GeetestResult();
                geeTestResult.challenge = challenge;
                geeTestResult.seccode = seccode;
                geeTestResult.validate = validate;
                login();
            }

            @Override
            public void onFail() {

            }
        });
        // reportResult gets 1 when the server marked geetest as usable and 0 otherwise, followed
        // by gt, challenge and the new-captcha flag.
        verifier.reportResult(geeTestEntity.isSuccess() ? 1 : 0, geeTestEntity.getGt(), geeTestEntity.getChallenge(),
            geeTestEntity.isNewCaptcha());
    }
}
