/*
 * Binds a new phone number in two steps: request a verification code, then authenticate.
 * onSendVerifyCodeClick stores the number and captcha in fields and runs isFinishingNow as binder
 * work. Success starts the button countdown and failure reloads the captcha image. submitBind
 * validates the entries and picks ID-card or password-only authentication by idNumberRequired,
 * which is set in onPostCreate from whether the account has an ID card. The mobileNumber,
 * verifyCode, captchaCode and idNumber fields are written by the click handlers and read by the
 * work methods, so they must be set before the work runs. On success a toast is shown, then
 * PortalActivity is reopened.
 */
package com.solmero.lender.v3.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.credentials.AuthenticatePhoneVerificationEntity;
import com.solmero.lender.data.entity.credentials.VerifyCodeEntity;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.util.MainHandler;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.lender.widget.v3.VerifyCodeButton;
import com.solmero.uibinder.ResultCallback;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;
import com.solmero.widget.LenderEditText;

import solmero.com.R;

public class SettingBindNewCallActivity extends AppActivity {
    @Res(R.id.captchaImage)
    private NetImageView bindCaptchaImageView;
    @Res(R.id.bind_captcha)
    private LenderEditText bindCaptchaET;
    @Res(R.id.resentVerifyCode)
    private VerifyCodeButton bindVerifyCodeBtn;
    @Res(R.id.bind_verifyCode_Edit)
    private LenderEditText bindVerifyCodeET;
    @Res(R.id.next_btn)
    private Button nextBtn;
    @Res(R.id.edit_call_number)
    private LenderEditText editNumberET;
    @Res(R.id.verify_id_number)
    private LenderEditText verifyIdNumberET;
    /**
     * Custom keyboard, created in onCreate, consulted by back handling and released in onDestroy.
     */
    private KeyboardHelper keyboardHelper;
    private String captchaCode;
    /**
     * Sent with each code request and incremented afterwards, so the first request sends 1 and the
     * second 2.
     */
    private int requestSequence = 1;
    /**
     * True when the account already has an ID card on record; the ID input is then shown and must
     * be filled.
     */
    private boolean idNumberRequired;
    private String verifyCode;
    private String idNumber;
    private String mobileNumber;
    /**
     * The IME next action on any of the four inputs hides the custom keyboard. Returning true
     * consumes every next action, so focus does not move on. Other actions return false and keep
     * their default handling.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if (i == EditorInfo.IME_ACTION_NEXT) {
                if (textView == SettingBindNewCallActivity.this.verifyIdNumberET.getEditText()
                        || textView == SettingBindNewCallActivity.this.editNumberET.getEditText()
                        || textView == SettingBindNewCallActivity.this.bindCaptchaET.getEditText()
                        || textView == SettingBindNewCallActivity.this.bindVerifyCodeET.getEditText()) {
                    SettingBindNewCallActivity.this.keyboardHelper.hide();
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bind_new_call_activity);
        keyboardHelper = new KeyboardHelper(getWindow());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The keyboard container is passed to GrowingIoUtils.ignoreView once the keyboard built in
        // onCreate exists.
        GrowingIoUtils.ignoreView(keyboardHelper.keyboard.container);
        bindCaptchaImageView.setImageUrl(
                AppConfigurator.resolveUrl("www.lender.example", "images/captcha.jpg"), false);

        // Tapping the image loads it again, giving a new captcha.
        bindCaptchaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha(v);
            }
        });

        bindCaptchaImageView.setOnImageLoadSuccessListener(() -> onCaptchaImageLoaded());

        bindVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onSendVerifyCodeClick(view);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                submitBind(view);
            }
        });

        verifyIdNumberET.getEditText().setOnEditorActionListener(editorActionListener);
        editNumberET.getEditText().setOnEditorActionListener(editorActionListener);
        bindCaptchaET.getEditText().setOnEditorActionListener(editorActionListener);
        bindVerifyCodeET.getEditText().setOnEditorActionListener(editorActionListener);

        // Computed once per creation; a later change to the account's ID card does not update it.
        idNumberRequired = StringUtils.isNotEmpty(AccountUtils.getIdCard());
        verifyIdNumberET.setVisibility(idNumberRequired ? View.VISIBLE : View.GONE);


        // The reBind extra, false by default, picks between the reset title and the bind title.
        setTitle(getIntent().getBooleanExtra("reBind", false) ? R.string.xmlBandCall_reset : R.string.settingBindNewCall_title);
    }

    private void onCaptchaImageLoaded() {
        // Nothing to do once the captcha image has loaded.
    }

    private void refreshCaptcha(View view) {
        bindCaptchaImageView.setImageUrl(
                AppConfigurator.resolveUrl("www.lender.example", "images/captcha.jpg"), false);
    }

    /**
     * Checks the code, number and captcha in that order; the first empty one shows its toast and
     * stops. The values are stored in fields because the work methods read them.
     */
    private void submitBind(View view) {
        DeviceInfo2.hideKeyboard(this, verifyIdNumberET);
        verifyCode = bindVerifyCodeET.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastHelper.showDefaultToast(this, R.string.settingBindNewCall_verifyCodeFillIn);
            return;
        }
        mobileNumber = editNumberET.getText().toString();
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastHelper.showDefaultToast(this, R.string.settingBindNewCall_mobileNumFillIn);
            return;
        }
        captchaCode = bindCaptchaET.getText().toString();
        if (TextUtils.isEmpty(captchaCode)) {
            ToastHelper.showDefaultToast(this, R.string.settingBindNewCall_captcha);
            return;
        }
        // Null when the launching intent lacks it; it is passed unchanged to RsaEncryptor in the
        // work method.
        final String password = getIntent().getStringExtra("password");
        TaskBuilder task = getUiBinder().newTaskBuilder();
        // The ID number is checked after the builder is created but before any work is set, so an
        // empty ID returns with the builder never run.
        if (idNumberRequired) {
            idNumber = verifyIdNumberET.getText().toString();
            if (TextUtils.isEmpty(idNumber)) {
                ToastHelper.showDefaultToast(this, R.string.settingBindNewCall_idNumberFillIn);
                return;
            }
            task.setWork(new Work<AuthenticatePhoneVerificationEntity>() {
                public AuthenticatePhoneVerificationEntity onWork() {
                    return authenticateWithIdCard(password);
                }
            });
        } else {
            task.setWork(new Work<AuthenticatePhoneVerificationEntity>() {
                public AuthenticatePhoneVerificationEntity onWork() {
                    return authenticateWithPassword(password);
                }
            });
        }
        task.setResultCallback(new ResultCallback<AuthenticatePhoneVerificationEntity>() {
            public void onResultHold(AuthenticatePhoneVerificationEntity result) {
                showBindSuccess(result);
            }
        }).runDefault();
    }

    /**
     * Encrypts the number with RsaEncryptor and sends it with the sequence, the captcha, the fixed
     * subscene bind and the emailOrPhone type. It reads mobileNumber and captchaCode set by
     * onSendVerifyCodeClick.
     */
    private VerifyCodeEntity isFinishingNow() {
        String mobileNumberEncrypted = RsaEncryptor.encrypt(this.mobileNumber);
        int sequence = requestSequence++;
        String captcha = this.captchaCode;
        String subscene = "bind";
        return getRepositoryManager().getSupportRepository()
                .getVerifyCode(mobileNumberEncrypted, sequence, captcha, subscene, "emailOrPhone");
    }

    /**
     * The countdown starts only after a successful request, so a failed send leaves the button
     * usable.
     */
    private void onVerifyCodeSent(VerifyCodeEntity verifyCodeEntity) {
        bindVerifyCodeBtn.startCountdown();
    }

    /**
     * A failed request reloads the captcha image, so a fresh captcha is entered before the next
     * try.
     */
    private boolean onVerifyCodeError(Throwable throwable) {
        bindCaptchaImageView.setImageUrl(
                AppConfigurator.resolveUrl("www.lender.example", "images/captcha.jpg"), false);
        return false;
    }

    /**
     * The password and ID number are encrypted; the number, code and captcha are sent as entered,
     * labelled with the combined idCard;password identification.
     */
    private AuthenticatePhoneVerificationEntity authenticateWithIdCard(String password) {
        String mobileNumber = this.mobileNumber;
        String verifyCode = this.verifyCode;
        String passEncrypted = RsaEncryptor.encrypt(password);
        String captcha = this.captchaCode;
        String idNumberEncrypted = RsaEncryptor.encrypt(this.idNumber);
        String identification = "idCard;password";
        return getRepositoryManager().getSupportRepository()
                .authenticatePhone(mobileNumber, verifyCode, passEncrypted, captcha, idNumberEncrypted,
                        identification);
    }

    /**
     * Same request as the ID-card variant but with a null ID number and the password
     * identification.
     */
    private AuthenticatePhoneVerificationEntity authenticateWithPassword(String password) {
        String mobileNumber = this.mobileNumber;
        String verifyCode = this.verifyCode;
        String passEncrypted = RsaEncryptor.encrypt(password);
        String captcha = this.captchaCode;
        String identification = "password";
        return getRepositoryManager().getSupportRepository()
                .authenticatePhone(mobileNumber, verifyCode, passEncrypted, captcha, null,
                        identification);
    }

    /**
     * Navigation waits until the toast has finished hiding.
     */
    private void showBindSuccess(AuthenticatePhoneVerificationEntity authenticatePhoneVerificationEntity) {
        ToastHelper.showToastWithListener(this, R.string.settingBindNewCall_success, new ToastHelper.OnHideOverListener() {
            public void onHideOver() {
                onPasswordChanged();
            }
        });
    }

    /**
     * Reopens PortalActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an
     * existing instance, then finishes this screen.
     */
    private void onPasswordChanged() {
        EventBus.post(new Intent("solmero.com.USER_PROFILE_RELOAD"));
        mobileNumber = editNumberET.getText().toString();
        Intent intent = new Intent(this, PortalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final boolean onBackFinish() {
        // The first back press only closes a showing custom keyboard and is consumed; the next one
        // reaches super.
        if (keyboardHelper.keyboard.showing) {
            keyboardHelper.hide();
            return true;
        }
        return super.onBackFinish();
    }

    @Override
    public void onDestroy() {
        // Stop the countdown and reset the button
        if (bindVerifyCodeBtn.countdownRunnable != null) {
            // Removes the pending countdown step from the shared main handler so it no longer
            // updates this destroyed screen's button.
            MainHandler.handler.removeCallbacks(bindVerifyCodeBtn.countdownRunnable);
        }
        bindVerifyCodeBtn.setText(bindVerifyCodeBtn.getContext().getString(R.string.refetch));
        bindVerifyCodeBtn.setEnabled(true);
        super.onDestroy();
        // The keyboard is released after super.onDestroy, as its last use.
        keyboardHelper.release();
    }

    /**
     * The number and captcha are stored before validation because isFinishingNow reads the fields;
     * the number is checked before the captcha.
     */
    private void onSendVerifyCodeClick(View view) {
        mobileNumber = editNumberET.getText().toString();
        captchaCode = bindCaptchaET.getText().toString();
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastHelper.showDefaultToast(this, R.string.settingBindNewCall_mobileNumFillIn);
            return;
        }
        if (TextUtils.isEmpty(captchaCode)) {
            ToastHelper.showDefaultToast(SettingBindNewCallActivity.this, R.string.settingBindNewCall_captcha);
            return;
        }
        getUiBinder().setWork(new Work<VerifyCodeEntity>() {
            public VerifyCodeEntity onWork() {
                return isFinishingNow();
            }
        }).setResultCallback(new ResultCallback<VerifyCodeEntity>() {
            public void onResultHold(VerifyCodeEntity verifyCodeEntity) {
                onVerifyCodeSent(verifyCodeEntity);
            }
        }).setErrorHandler(throwable -> onVerifyCodeError(throwable)).runDefault();
    }
}
