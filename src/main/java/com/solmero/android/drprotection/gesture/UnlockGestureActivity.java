/*
 * Shows the screen where the user must draw the saved gesture to get past account protection. With
 * the disable-protection extra it instead confirms the current gesture from settings. Drawn cells
 * go to a GestureVerifyPresenter, which calls back into the UnlockView methods here for results,
 * errors, loading and dialogs, and uses this activity as Navigator and DisposableTracker. On
 * success the activity sets RESULT_OK, posts an unlock-success action on the EventBus and
 * finishes. A login event received on the same bus counts as success too. The static isRunning
 * flag is true from the end of onCreate until onDestroy.
 */
package com.solmero.android.drprotection.gesture;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.solmero.android.common.EventBus;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.component.BaseActivity;
import com.solmero.android.dialog.LoadingManager;
import com.solmero.android.drprotection.R;
import com.solmero.android.drprotection.lock.DisposableTracker;
import com.solmero.android.drprotection.lock.GestureStore;
import com.solmero.android.drprotection.lock.LockTipsPresenter;
import com.solmero.android.drprotection.lock.PasswordVerifier;
import com.solmero.android.drprotection.lock.SecurePreferences;
import com.solmero.android.drprotection.widget.dialog.ProtectionDialog;
import com.solmero.android.drprotection.widget.lockPatternView.LockPatternView;
import com.solmero.android.user.UserManager;
import com.solmero.android.widgets.ToastHelper;

import java.util.List;

/**
 * 解锁手势密码的Activity.
 */
public class UnlockGestureActivity extends BaseActivity implements
    View.OnClickListener,
    DisposableTracker,
    UnlockContract.Navigator,
    UnlockContract.UnlockView {

    private UnlockContract.UnlockPresenter presenter;

    @Res
    private LockPatternView lockGestureUnlock;
    @Res
    private TextView tvGestureUnlockChangeAccount;
    @Res
    private TextView tvGestureUnlockError;
    @Res
    private TextView tvGestureUnlockForget;
    @Res
    private TextView tvGestureUnlockTrackOptions;
    @Res
    private TextView tvLockTips;

    private Animation shakeAnimation;
    private Activity activity;
    /**
     * True when the screen was opened from settings. In that case back and up work, the forgot and
     * switch-account links and the header are hidden, and cached tips are not loaded.
     */
    private boolean disableProtection = false;
    /**
     * Only one password dialog is kept. Each new one cancels the previous before replacing it.
     */
    private PasswordVerifier forgetDialog;

    private LoadingManager loadingDialog;
    private LockTipsPresenter tipsHelper;

    /**
     * Whether the UnlockGestureActivity is running.
     */
    public static boolean isRunning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drprotection_activity_unlock_gesture);

        ViewBinder.bind(this, findViewById(R.id.layoutRoot));
        // Needed for onLoginEvent to receive events. onDestroy unregisters it.
        EventBus.register(this);
        // Restores the token that GestureStore.saveGesture stored, before any verification runs.
        UserManager.token = SecurePreferences.getSecureString("drprotection_key_user_token");

        activity = this;
        // Defaults to true, but the disable-protection branch below hides the link anyway.
        boolean allowSwitchAccount = getIntent().getBooleanExtra("extra_show_switch_account_options", true);
        tvGestureUnlockChangeAccount.setVisibility(allowSwitchAccount ? View.VISIBLE : View.INVISIBLE);

        tvGestureUnlockTrackOptions.setOnClickListener(this);
        tvGestureUnlockForget.setOnClickListener(this);
        tvGestureUnlockChangeAccount.setOnClickListener(this);
        lockGestureUnlock.setOnPatternListener(patternListener);

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.drprotection_shake_x);

        disableProtection = getIntent().getBooleanExtra("extra_disable_protection", false);
        if (disableProtection) {
            tvGestureUnlockForget.setVisibility(View.GONE);
            tvGestureUnlockChangeAccount.setVisibility(View.GONE);
            findViewById(R.id.tvGestureUnlockHeader).setVisibility(View.GONE);
            tvGestureUnlockError.setVisibility(View.VISIBLE);
            tvGestureUnlockError.setText(R.string.drprotection_gesture_input_origin_pattern);
        }

        // 若 disableProtection == true ，则启用返回箭头
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            if (disableProtection) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
                actionBar.setTitle(R.string.drprotection_gesture_unlock_title_from_settings);
            } else {
                actionBar.hide();
            }
        }

        // This activity is passed both as the view and as the navigator, along with a repository
        // bound to it.
        presenter = new GestureVerifyPresenter(
            this,
            new GestureRepository(UnlockGestureActivity.this),
            this,
            disableProtection
        );

        loadingDialog = new LoadingManager(this);
        tipsHelper = new LockTipsPresenter(tvLockTips);
        // Cached tips are shown only on the real lock screen, not in the settings flow.
        if (!disableProtection) {
            tipsHelper.loadCachedTips();
        }

        isRunning = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // 忽略返回键
        if (disableProtection) {
            // Outside the settings flow the back key does nothing, so the screen stays until
            // unlock, account switch, logout or too many failures.
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        EventBus.unregister(this);
    }

    @com.squareup.otto.Subscribe
    public void onLoginEvent(Intent data) {
        // Any other action arriving on the bus is ignored.
        if ("com.solmero.android.common.ACTION_LOGGED_IN".equals(data.getAction())) {
            onUnlockSuccess();
        }
    }

    /**
     * 图案绘制流程.
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStarted() {
            // Cancels a pending clear, so it cannot wipe the pattern the user is now drawing.
            lockGestureUnlock.removeCallbacks(resetRunnable);
        }

        @Override
        public void onPatternCleared() {
            lockGestureUnlock.removeCallbacks(resetRunnable);
        }

        @Override
        public void onPatternDetected(List<GestureStore.PatternCell> pattern) {
            if (pattern == null) {
                return;
            }

            // Each completed non-null drawing goes to the presenter, which decides between
            // correct, wrong, too short and the failure limits.
            presenter.verifyPattern(pattern);
        }
    };

    @Override
    public void onClick(View v) {
        // Switching account logs the user out and finishes without setting a result, after posting
        // the switch action.
        if (v == tvGestureUnlockChangeAccount) {
            EventBus.postAction("com.solmero.android.protection.ACTION_SWITCH_OTHER_ACCOUNT");
            UserManager.loggedIn = false;
            UserManager.logout();
            finish();
        } else if (v == tvGestureUnlockForget) {
            // 输入密码，并创建手势密码
            if (forgetDialog != null) {
                forgetDialog.cancel();
            }
            forgetDialog = new PasswordVerifier(UnlockGestureActivity.this, this);
            forgetDialog.listener = new PasswordVerifier.Listener() {
                @Override
                public void onConfirm() {
                    navigateToCreateGesture();
                }

                @Override
                public void onCancel() {

                }
            };
            // Cancelling this dialog does nothing, so the user stays on the lock screen.
            // Confirming opens gesture creation.
            forgetDialog.showPasswordDialog(getString(R.string.drprotection_gesture_forget_password_title), null, true);
        } else if (v == tvGestureUnlockTrackOptions) {
            // The selected state of the option text holds the current visibility, so each tap
            // flips it. The view updates first, then the presenter is told.
            boolean show = !tvGestureUnlockTrackOptions.isSelected();
            setTrackVisible(show);

            // notify track visible changes.
            presenter.setTrackEnabled(show);
        }
    }

    @Override
    public void setTrackVisible(boolean visible) {
        tvGestureUnlockTrackOptions.setSelected(visible);
        // hideLockPatternTrace
        lockGestureUnlock.setInStealthMode(visible);
        // showPattern dots only
        lockGestureUnlock.setSelected(visible);

        int textResId = visible ? R.string.drprotection_gesture_unlock_showTrack
            : R.string.drprotection_gesture_unlock_hideTrack;
        tvGestureUnlockTrackOptions.setText(textResId);
    }

    @Override
    public void showRemainingAttempts(int remaining) {
        // Hiding the tips uncovers the error text laid out beneath them.
        tvLockTips.setVisibility(View.INVISIBLE); // 露出 tvLockTips 下面的 tvGestureUnlockError

        tvGestureUnlockError.setVisibility(View.VISIBLE);
        tvGestureUnlockError.setText(getString(R.string.drprotection_gesture_error_remain_count, remaining));
        tvGestureUnlockError.setTextColor(ContextCompat.getColor(this, R.color.drprotection_unlock_failed));
        // Shakes the error text each time a new remaining count is shown.
        tvGestureUnlockError.startAnimation(shakeAnimation);
    }

    @Override
    public void showCorrect() {
        lockGestureUnlock.setDisplayMode(LockPatternView.DisplayMode.Correct);
        lockGestureUnlock.clearPattern();
    }

    @Override
    public void showWrong() {
        // The wrong pattern stays on screen for 1000 ms before resetRunnable clears it. A new
        // drawing cancels that through the pattern listener.
        lockGestureUnlock.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        if (lockGestureUnlock.inStealthMode) {
            lockGestureUnlock.setInStealthMode(false);
            lockGestureUnlock.postDelayed(resetRunnable, 1000);
            lockGestureUnlock.setInStealthMode(true);
        } else {
            lockGestureUnlock.postDelayed(resetRunnable, 1000);
        }
    }

    @Override
    public void showTooShort() {
        ToastHelper.showResource(activity, R.string.drprotection_gesture_password_too_short);
        // Clears the drawing after 500 ms. This is shorter than the wrong-pattern delay because
        // only a toast explains the error.
        lockGestureUnlock.postDelayed(resetRunnable, 500);
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading(false);
    }


    @Override
    public void hideLoading() {
        loadingDialog.dismissLoading();
    }

    /**
     * Posted on lockGestureUnlock, so removeCallbacks on that same view can cancel it.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            lockGestureUnlock.clearPattern();
        }
    };

    /**
     * Unlike the forgot link, cancelling this dialog logs the user out, posts the unlock-failed
     * action and finishes.
     */
    @Override
    public void showForgotPassword() {
        // 输入密码，并创建手势密码
        if (forgetDialog != null) {
            forgetDialog.cancel();
        }
        forgetDialog = new PasswordVerifier(UnlockGestureActivity.this, this);
        forgetDialog.listener = new PasswordVerifier.Listener() {
            @Override
            public void onConfirm() {
                navigateToCreateGesture();
            }

            @Override
            public void onCancel() {
                UserManager.loggedIn = false;
                UserManager.logout();
                EventBus.postAction("com.solmero.android.protection.ACTION_UNLOCK_GESTURE_FAILED");
                finish();
            }
        };
        forgetDialog.showPasswordDialog(
            getString(R.string.drprotection_gesture_confirm_password_title),
            getString(R.string.drprotection_gesture_confirm_password_content),
            false
        );
    }

    @Override
    public void showTooManyFailures() {
        // The dialog cannot be cancelled or dismissed by touching outside. Its only button
        // finishes the activity without setting a result.
        ProtectionDialog childDialog = new ProtectionDialog(UnlockGestureActivity.this)
            .showOnlyButtons(DialogInterface.BUTTON_POSITIVE)
            .setButtonText(
                DialogInterface.BUTTON_POSITIVE,
                R.string.drprotection_gesture_failed_too_many_positive_button
            );
        childDialog.clickListener = this::onTooManyConfirmed;
        childDialog.setTitle(R.string.drprotection_gesture_failed_too_many_content);
        childDialog.setCanceledOnTouchOutside(false);
        childDialog.setCancelable(false);

        childDialog.show();
    }

    private void onTooManyConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            finish();
        }
    }

    @Override
    public void onUnlockSuccess() {
        // The order is result, success action, tips refresh, then finish. Tips are fetched only on
        // success.
        setResult(RESULT_OK);
        EventBus.postAction("com.solmero.android.protection.ACTION_UNLOCK_GESTURE_SUCCESS");

        tipsHelper.fetchTips();

        finish();
    }

    /**
     * Counts a confirmed password as an unlock, then opens gesture creation through an action
     * intent limited to this package.
     */
    public void navigateToCreateGesture() {
        setResult(RESULT_OK);
        EventBus.postAction("com.solmero.android.protection.ACTION_UNLOCK_GESTURE_SUCCESS");

        startActivity(new Intent("com.solmero.android.protection.ACTION_CREATE_GESTURE").setPackage(getPackageName()));
        finish();
    }

    @Override
    public void navigateToLogin() {
        // Opens the login screen through an action intent limited to this package, then leaves the
        // lock screen.
        startActivity(new Intent("com.solmero.android.account.ACTION_LOGIN").setPackage(getPackageName()));
        finish();
    }

    @Override
    public void showNetworkError() {
        ToastHelper.showResource(this, R.string.drNetwork_error_networkError, 1);
    }

    @Override
    public void showError(String message) {
        ToastHelper.show(this, message, 1);
    }

    @Override
    public void trackDisposable(io.reactivex.disposables.Disposable disposable) {
        // Disposables are handed to BaseActivity for tracking.
        super.addDisposable(disposable);
    }
}
