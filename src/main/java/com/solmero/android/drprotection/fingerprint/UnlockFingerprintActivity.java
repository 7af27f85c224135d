/*
 * Locks the app behind a fingerprint until the user proves identity. It shows
 * FingerprintDialogFragment at once, and a good scan makes FingerprintUnlocker re-check the stored
 * token; only then does onUnlockSuccess set RESULT_OK, post the success event and finish.
 * PasswordVerifier is the fallback for a forgotten fingerprint and for error type -2, and
 * switching account logs the user out. A token rejected with either of two error codes clears
 * protection state and opens the login screen.
 */
package com.solmero.android.drprotection.fingerprint;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.component.BaseActivity;
import com.solmero.android.drprotection.Callbacks;
import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.android.drprotection.R;
import com.solmero.android.drprotection.lock.DisposableTracker;
import com.solmero.android.drprotection.lock.FingerprintCallback;
import com.solmero.android.drprotection.lock.LockTipsPresenter;
import com.solmero.android.drprotection.lock.PasswordVerifier;
import com.solmero.android.drprotection.lock.SecurePreferences;
import com.solmero.android.network.retrofit.ApiError;
import com.solmero.android.user.UserManager;
import com.solmero.android.widgets.ToastHelper;

import java.io.IOException;

import io.reactivex.disposables.Disposable;

public class UnlockFingerprintActivity extends BaseActivity
        implements View.OnClickListener, DisposableTracker,
        FingerprintContract.LoginRequiredListener, FingerprintContract.FingerprintView {

    /**
     * Static, so other code can ask whether the lock screen is showing; it is true from the end of
     * onCreate until onDestroy.
     */
    public static boolean sVisible = false;
    @Res
    private ImageView ivFingerprint;

    @Res
    private TextView tvFingerprintUnlockForget;

    @Res
    private TextView tvFingerprintUnlockChangeAccount;

    private FingerprintDialogFragment dialogFragment;

    private FingerprintPresenter presenter;

    private PasswordVerifier passwordDialog;

    private LockTipsPresenter lockTipsPresenter;

    @Res
    private TextView tvLockTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drprotection_activity_unlock_fingerprint);
        ViewBinder.bind(this, findViewById(R.id.layoutRoot));
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        EventBus.register(this);

        // Defaults to showing the option when the extra is absent; INVISIBLE keeps the link's
        // space in the layout.
        boolean showOtherAccount = getIntent().getBooleanExtra("extra_show_switch_account_options", true);
        tvFingerprintUnlockChangeAccount.setVisibility(showOtherAccount ? View.VISIBLE : View.INVISIBLE);

        // Loads the persisted token into the session before any check, so UserManager.token is set
        // even if verification never finishes.
        UserManager.token = SecurePreferences.getSecureString("drprotection_key_user_token");
        ivFingerprint.setOnClickListener(this);
        tvFingerprintUnlockForget.setOnClickListener(this);
        tvFingerprintUnlockChangeAccount.setOnClickListener(this);
        // The activity serves as both the view and the login-required listener, so the presenter's
        // calls land back here.
        presenter = new FingerprintPresenter(
                this, new FingerprintUnlocker(this), this);
        showFingerprintDialog();

        sVisible = true;

        // Shows cached tips now; fresh tips are requested only on a successful unlock.
        lockTipsPresenter = new LockTipsPresenter(tvLockTips);
        lockTipsPresenter.loadCachedTips();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sVisible = false;

        // Balances the register call in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.unregister(this);

    }

    @Subscribe
    public void onLoginEvent(Intent intent) {
        // A login finished elsewhere counts as an unlock, so this screen closes with RESULT_OK.
        if ("com.solmero.android.common.ACTION_LOGGED_IN".equals(intent.getAction())) {
            onUnlockSuccess();
        }
    }

    private void showFingerprintDialog() {
        // dialogFragment is null on each new activity instance, so this block runs once per
        // instance. It reuses a retained fragment found by tag, or creates a new one, and binds
        // its listeners and texts to this instance.
        if (dialogFragment == null) {
            FingerprintDialogFragment fragment = (FingerprintDialogFragment) getSupportFragmentManager()
                    .findFragmentByTag(UnlockFingerprintActivity.class.getSimpleName());
            if (fragment == null) {
                fragment = FingerprintDialogFragment.newInstance(2);
            }
            fragment.negativeListener = this::onDialogButtonClick;
            dialogFragment =
                    fragment.setCallback(new FingerprintCallback() {
                                // A matched fingerprint is not enough on its own: the server check
                                // of the stored token decides the unlock.
                                @Override
                                public void onSuccess() {
                                    FingerprintPresenter fingerprintPresenter = presenter;
                                    // Shows the loading indicator; both branches below call
                                    // hideProgress to remove it.
                                    fingerprintPresenter.view.onRetryRequested();
                                    fingerprintPresenter.unlocker.verifyToken(new Callbacks.Callback2() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            fingerprintPresenter.view.hideProgress();
                                            fingerprintPresenter.view.onUnlockSuccess();
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            fingerprintPresenter.view.hideProgress();
                                            // Every failure closes the fingerprint dialog. A
                                            // throwable that is not an ApiError gets no message,
                                            // and the user can tap the icon to try again.
                                            fingerprintPresenter.view.dismissDialog();
                                            if (throwable instanceof ApiError) {
                                                ApiError error = (ApiError) throwable;
                                                // Checked first, so an I/O failure is reported as a
                                                // network problem whatever the error code is.
                                                if (error.getResult().isError() && error.getResult().error() instanceof IOException) {
                                                    fingerprintPresenter.view.showNetworkError();
                                                } else if ("1001009".equals(error.getErrorCode()) || "1001008".equals(error.getErrorCode())) {
                                                    // the stored token was rejected, a fresh login is needed
                                                    ProtectionManager.clearProtectionState();
                                                    EventBus.postAction("com.solmero.android.protection.EVENT_TOKEN_LOGIN_FAILED");
                                                    // Runs after state is cleared and the event is
                                                    // posted, so listeners see the failure before the
                                                    // login screen starts.
                                                    fingerprintPresenter.listener.onLoginRequired();
                                                } else {
                                                    // Any other API error shows the server's message as
                                                    // a long toast.
                                                    fingerprintPresenter.view.showInfo(error.getMessage());
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(int type, String message) {
                                    // -2 switches to the password fallback, -1 is ignored, and any
                                    // other code shows its message as a short toast.
                                    switch (type) {
                                        case -2:
                                            presenter.view.showFailedDialog();
                                            break;
                                        case -1:
                                            break;
                                        default:
                                            presenter.view.showError(message);
                                            break;
                                    }
                                }
                            });
            // Must be set before the show call below, because the fragment reads these texts when
            // it creates its view.
            dialogFragment.title = getString(R.string.drprotection_fingerprint_title);
            dialogFragment.content = getString(R.string.drprotection_fingerprint_content_verify);
        }

        // Stops the same fragment from being added twice when the icon is tapped while the dialog
        // is already up.
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getSupportFragmentManager(), UnlockFingerprintActivity.class.getSimpleName());
        }
    }

    private void onDialogButtonClick(DialogInterface dialog, int which) {
        // The dialog has already dismissed itself. Removing it as well leaves isAdded false, so a
        // later tap on the icon shows the same instance again.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            getSupportFragmentManager().beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivFingerprint) {
            showFingerprintDialog();
        } else if (v == tvFingerprintUnlockChangeAccount) {
            // Posts the switch event, clears the session and leaves without setting a result, so
            // the caller gets RESULT_CANCELED.
            EventBus.postAction("com.solmero.android.protection.ACTION_SWITCH_OTHER_ACCOUNT");
            UserManager.loggedIn = false;
            UserManager.logout();
            finish();
        } else if (v == tvFingerprintUnlockForget) {
            // Only one password dialog exists at a time; an earlier one is cancelled before the
            // new one replaces it.
            if (passwordDialog != null) {
                passwordDialog.cancel();
            }
            passwordDialog = new PasswordVerifier(this, this);
            passwordDialog.listener = new PasswordVerifier.Callback2() {
                @Override
                public void onConfirm() {
                    onUnlockSuccess();
                }

                // Cancelling here does nothing, so the user stays on the lock screen.
                @Override
                public void onCancel() {
                }
            };
            passwordDialog.showPasswordDialog(
                    getString(R.string.drprotection_unlock_fingerprint_dialog_password_login_title),
                    null, true);
        }
    }

    @Override
    public final void onUnlockSuccess() {
        // The result and the event are set before finish so the caller and bus listeners learn of
        // the unlock; fetchTips then requests fresh tips.
        setResult(RESULT_OK);
        EventBus.postAction("com.solmero.android.protection.ACTION_UNLOCK_FINGERPRINT_SUCCESS");
        lockTipsPresenter.fetchTips();
        finish();
    }

    @Override
    public final void onLoginRequired() {
        // setPackage limits the login action to this app's own package, so other apps cannot
        // answer it.
        startActivity(new Intent("com.solmero.android.account.ACTION_LOGIN").setPackage(getPackageName()));
        finish();
    }

    @Override
    public final void showInfo(String message) {
        ToastHelper.show(this, message, Toast.LENGTH_LONG);
    }

    @Override
    public final void showError(String message) {
        ToastHelper.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public final void showFailedDialog() {
        // Reached through error type -2 from the fingerprint callback; any password dialog already
        // open is replaced.
        if (passwordDialog != null) {
            passwordDialog.cancel();
        }
        passwordDialog = new PasswordVerifier(this, this);
        passwordDialog.listener = new PasswordVerifier.Callback2() {
            @Override
            public void onCancel() {
                // Cancelling the password here is a full logout: the session is cleared, the
                // failure event is posted and the screen closes.
                UserManager.logout();
                UserManager.loggedIn = false;
                EventBus.postAction("com.solmero.android.protection.ACTION_UNLOCK_FINGERPRINT_FAILED");
                finish();
            }

            @Override
            public void onConfirm() {
                onUnlockSuccess();
            }
        };
        passwordDialog.showPasswordDialog(
                getString(R.string.drprotection_unlock_fingerprint_failed_dialog_title),
                null, false);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on the lock screen
    }

    @Override
    public final void onRetryRequested() {
        // Called as token verification starts; hideProgress later closes it through the shared
        // loadingHelper.
        showLoading(false);
    }

    @Override
    public final void hideProgress() {
        loadingHelper.dismiss();
    }

    @Override
    public final void showNetworkError() {
        ToastHelper.showResource(this, R.string.drNetwork_error_networkError, 1);
    }

    @Override
    public final void dismissDialog() {
        // Null until the dialog has been created, in which case there is nothing to dismiss.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public final void trackDisposable(Disposable disposable) {
        // Satisfies DisposableTracker by handing each disposable to BaseActivity's own tracking.
        super.trackDisposable(disposable);
    }
}
