/*
 * Checks the account password again in a dialog by running a full login, then stores the new
 * session token and reports through the public listener. A confirm tap calls verifyPassword. If
 * the server answers with the configured GeeTest or SMS response code, that challenge is fetched
 * and shown, and verifyPassword runs again with the extra proof, so several rounds can chain.
 * Every request's Disposable goes into the one shared field and to the DisposableTracker. cancel
 * disposes only the latest one and closes the password dialog. listener must be assigned before
 * the user presses a button.
 */
package com.solmero.android.drprotection.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.account.AccountServices;
import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.account.login.internal.LoginSmsEntity;
import com.solmero.android.account.utils.SmsCodeDialog;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.dialog.LoadingManager;
import com.solmero.android.drprotection.R;
import com.solmero.android.drprotection.api.LoginRepository;
import com.solmero.android.drprotection.widget.dialog.CustomContentDialog;
import com.solmero.android.geetest.GeetestResult;
import com.solmero.android.geetest.GeetestVerifier;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.network.retrofit.ApiError;
import com.solmero.android.user.UserManager;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.ToastHelper;
import com.growingio.android.sdk.agent.VdsAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public final class PasswordVerifier {
    // kit
    Activity activity;
    /**
     * Receives every subscription this class creates, through trackDisposable.
     */
    DisposableTracker resultHandler;
    private LoginRepository accountRepository;
    /**
     * Shown before each network step and dismissed when that step's result or error arrives.
     */
    LoadingManager loadingManager;

    // ui
    private TextView tipView;
    /**
     * The constructor does not set it. The negative button and a successful login both call it, so
     * assign it before showing the dialog.
     */
    public Callback listener;
    private CustomContentDialog dialog;

    // logic
    Disposable subscription;

    /**
     * onCancel follows the negative button. onConfirm follows a completed login and token save.
     */
    public static interface Callback {
        void onCancel();

        void onConfirm();
    }

    /** The unlock screens name the same callback so. */
    public interface Listener extends Callback {
    }

    public interface Callback2 extends Callback {
    }

    /**
     * Only sets up the repository and the loader. The dialog and tip label exist only after
     * showPasswordDialog.
     */
    public PasswordVerifier(Activity activity, DisposableTracker resultHandler) {
        this.activity = activity;
        this.accountRepository = new LoginRepository(activity);
        this.loadingManager = new LoadingManager(activity);
        this.resultHandler = resultHandler;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void showPasswordDialog(String title, String content, boolean cancelable) {
        LinearLayout dialogView = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.drprotection_dialog_use_password, null);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tvContent);
        // Null or empty content hides the body text.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tvContent.setText(content);
        ((TextView) dialogView.findViewById(R.id.tvTitle)).setText(title);
        // Kept as a field because showMessage and the verification errors write into this label
        // after the dialog is built.
        tipView = (TextView) dialogView.findViewById(R.id.tvTip);
        final MyEditText etPassword = (MyEditText) dialogView.findViewById(R.id.etPassword);
        // Touching the input clears any earlier error. Returning false lets the touch still reach
        // the field.
        etPassword.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tipView.setText("");
                return false;
            }
        });
        ((CheckBox) dialogView.findViewById(R.id.cbEye))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Switches between visible and masked text input, then moves the cursor
                        // back to the end of the text.
                        etPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        etPassword.setSelection(etPassword.getText().length());
                    }
                });

        dialog = new CustomContentDialog(activity, dialogView);
        dialog.setOwnerActivity(activity);
        // cancelable controls both back-press and outside-touch dismissal. When it is false, the
        // buttons are the only way out.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Both buttons go to onDialogButton with the live input field, so the text is read at
        // click time.
        CustomContentDialog shownDialog = dialog.setButtonText(DialogInterface.BUTTON_NEGATIVE, R.string.drprotection_cancel)
                .setButtonText(DialogInterface.BUTTON_POSITIVE, R.string.drprotection_confirm)
                .setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogButton(etPassword, dialog, which);
                    }
                });
        shownDialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/solmero/android/drprotection/widget/dialog/SimpleDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) shownDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/android/drprotection/widget/dialog/SimpleDialog", "show",
                "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) shownDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/android/drprotection/widget/dialog/SimpleDialog", "show",
                "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) shownDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/android/drprotection/widget/dialog/SimpleDialog", "show",
                "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) shownDialog);
        }
    }

    private void onDialogButton(MyEditText etPassword, DialogInterface dialog, int which) {
        // Cancel dismisses the dialog before notifying. Confirm does not dismiss it, so it stays
        // open to show errors until login succeeds.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
            listener.onCancel();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            String password = etPassword.getText().toString();
            // Empty input shows a local error and sends no request.
            if (TextUtils.isEmpty(password)) {
                tipView.setText(R.string.drprotection_password_error);
                return;
            }
            // The first attempt carries neither a challenge result nor an SMS code.
            verifyPassword(password, null, null);
        }
    }

    private void verifyPassword(final String password, GeetestResult geeTestResult, String smsCode) {
        // use the current user's account id, falling back to the last saved one
        String lastUserId = (UserManager.getUser() != null && !TextUtils.isEmpty(UserManager.getUser().getAid()))? UserManager.getUser().getAid():"";
        if (TextUtils.isEmpty(lastUserId)) {
            lastUserId = ObjectCache.getDefaultPrefs()
                    .getString("drprotection_key_account_protection_last_userid", "");
        }
        final String accountId = lastUserId;
        loadingManager.showLoading(false);
        // Runs login with the password plus any challenge proof, then loads the session token,
        // then saves it. The result is stored in the shared field so cancel can dispose it.
        subscription = AccountServices.getInstance().login(accountRepository.context, accountId, password, geeTestResult, smsCode, null)
                .flatMap(new Function<EmptyEntity, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(EmptyEntity loginEntity) throws Exception {
                        return AccountServices.getInstance().loadSession(accountRepository.context);
                    }
                })
                .flatMap(new Function<String, Publisher<EmptyEntity>>() {
                    @Override
                    public Publisher<EmptyEntity> apply(String token) throws Exception {
                        // Global login state and the secure-stored token are set before onConfirm
                        // runs, so the caller sees a logged-in user.
                        UserManager.token = token;
                        UserManager.loggedIn = true;
                        SecurePreferences.putSecureString("drprotection_key_user_token", UserManager.token);
                        return Flowable.just(new EmptyEntity());
                    }
                })
                .subscribe(new Consumer<EmptyEntity>() {
                    @Override
                    public void accept(EmptyEntity loginEntity) throws Exception {
                        // Success dismisses the loader and the password dialog, then calls
                        // onConfirm.
                        loadingManager.dismissLoading();
                        dialog.dismiss();
                        listener.onConfirm();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingManager.dismissLoading();
                        // Only an ApiError with a body whose code equals one of two configured
                        // strings starts a second factor. Any other error falls through to
                        // showMessage with the throwable's message.
                        if (throwable instanceof ApiError) {
                            ContentWrapper contentWrapper = ((ApiError) throwable).getContentWrapper();
                            if (contentWrapper != null) {
                                if (activity.getString(R.string.drlogin_config_response_geetest_code)
                                        .equals(contentWrapper.getCode())) {
                                    // request geetest
                                    loadingManager.showLoading(false);
                                    // Replaces the shared subscription with the challenge request.
                                    // The request runs on the io scheduler and delivers on the
                                    // main thread, because its result opens UI. The return skips
                                    // the error message.
                                    subscription = AccountServices.getInstance().getGeeTest(activity)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<GeeTestEntity>() {
                                                @Override
                                                public void accept(GeeTestEntity geeTestEntity) throws Exception {
                                                    showGeeTest(password, geeTestEntity);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    onGeeTestError(throwable);
                                                }
                                            });
                                    resultHandler.trackDisposable(subscription);
                                    return;
                                } else if (activity.getString(R.string.drlogin_config_response_sms_code).equals(contentWrapper.getCode())) {
                                    // request sms code
                                    loadingManager.showLoading(false);
                                    // Requests an SMS code for the "LOGIN_RISK" purpose, using the
                                    // same account id as the login.
                                    subscription = AccountServices.getInstance().getSms(activity, "LOGIN_RISK", accountId)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<LoginSmsEntity>() {
                                                @Override
                                                public void accept(LoginSmsEntity loginSmsEntity) throws Exception {
                                                    showSmsDialog(accountId, password, loginSmsEntity);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    onFailure(throwable);
                                                }
                                            });
                                    resultHandler.trackDisposable(subscription);
                                    return;
                                }
                            }
                        }
                        showMessage(throwable.getMessage());
                    }
                });
        // The outer request is tracked once subscribe returns. The nested requests above are
        // tracked separately when they start.
        resultHandler.trackDisposable(subscription);
    }

    private void showGeeTest(final String password, GeeTestEntity geeTestEntity) throws Exception {
        // Closes the loader from the challenge request before the challenge widget appears.
        loadingManager.dismissLoading();

        // pop up geetest
        GeetestVerifier verifier = new GeetestVerifier(activity, new GeetestVerifier.VerifyCallback() {
            @Override
            public void onSuccess(String challenge, String seccode, String validate) {
                GeetestResult geeTestResult = new GeetestResult();
                geeTestResult.challenge = challenge;
                geeTestResult.seccode = seccode;
                geeTestResult.validate = validate;
                verifyPassword(password, geeTestResult, null);
            }

            @Override
            public void onFail() {

            }
        });
        // Sends the success flag to reportResult as 1 or 0. gt, challenge and the new-captcha flag
        // pass through unchanged.
        verifier.reportResult(geeTestEntity.isSuccess()?1:0, geeTestEntity.getGt(), geeTestEntity.getChallenge(), geeTestEntity.isNewCaptcha());
    }

    private void onGeeTestError(Throwable error) throws Exception {
        loadingManager.dismissLoading();
        showMessage(error.getMessage());
    }

    private void showSmsDialog(final String accountId, final String password, LoginSmsEntity loginSmsEntity) throws Exception {
        // pop up sms dialog
        String captcha = null;
        // The server-returned value is prefilled only when the app context is initialized and a
        // response exists. Otherwise setCaptcha gets null.
        if (AppContext.isInitialized() && loginSmsEntity != null) {
            captcha = loginSmsEntity.getResult();
        }
        loadingManager.dismissLoading();

        SmsCodeDialog smsDialog = new SmsCodeDialog(activity);
        smsDialog.listener = new SmsCodeDialog.Listener() {
            @Override
            public void onConfirm(SmsCodeDialog dialog, String s) {
                // Dismisses the SMS dialog and retries login with the entered code and no
                // challenge result. The loader is shown again here and once more in
                // verifyPassword.
                dialog.dismiss();
                loadingManager.showLoading(false);
                verifyPassword(password, null, s);
                dialog.hideError();
            }

            @Override
            public void onCancel(SmsCodeDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onResend(final SmsCodeDialog dialog) {
                // A resend overwrites the shared subscription, so a later cancel disposes the
                // resend and not an earlier request.
                subscription = AccountServices.getInstance().getSms(activity, "LOGIN_RISK", accountId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LoginSmsEntity>() {
                            @Override
                            public void accept(LoginSmsEntity loginSmsEntity) throws Exception {
                                if (AppContext.isInitialized() && loginSmsEntity != null) {
                                    dialog.setCaptcha(loginSmsEntity.getResult());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onSmsError(throwable);
                            }
                        });
                resultHandler.trackDisposable(subscription);
                dialog.hideError();
            }

            // Resend failures appear as a toast, not in the password dialog's tip label.
            private void onSmsError(Throwable error) throws Exception {
                ToastHelper.showShort(activity, error.getMessage());
            }
        };
        smsDialog.setCaptcha(captcha);
        smsDialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        // Same ordered, at-most-once tracking as in showPasswordDialog, but matched against a
        // different class name.
        if (VdsAgent.isRightClass("com/solmero/android/account/utils/LoginSmsDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) smsDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/android/account/utils/LoginSmsDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) smsDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/android/account/utils/LoginSmsDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) smsDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/android/account/utils/LoginSmsDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) smsDialog);
        }
    }

    /**
     * Handles a failed initial SMS request: closes the loader and shows the message in the tip
     * label.
     */
    private void onFailure(Throwable throwable) throws Exception {
        loadingManager.dismissLoading();
        showMessage(throwable.getMessage());
    }

    /**
     * Writes into the password dialog's label, so showPasswordDialog must have run first.
     */
    private void showMessage(String message) {
        tipView.setText(message);
    }

    public void cancel() {
        // Only the most recent subscription is disposed here. Earlier ones remain with the
        // tracker.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Dismisses the dialog only if it is showing. The listener is not notified.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
