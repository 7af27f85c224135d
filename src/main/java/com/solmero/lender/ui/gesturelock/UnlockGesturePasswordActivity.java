/*
 * Shows a gesture-pattern lock screen that has to be passed before the user gets back into the
 * app. If no user profile is stored, it clears the session and opens MainActivity instead. Pattern
 * input goes to a separate listener object, which uses the static accessors at the bottom of the
 * class to read and change this activity's private state (drawn pattern, fail and retry counts,
 * subtitle, shake animation) and to start the server check, verify and reset requests. The
 * forgot-pattern path opens a password dialog, and openCreateGesture can open
 * CreateGesturePasswordActivity with a token. Returns from the login and create screens are routed
 * in onActivityResult by request code.
 */
package com.solmero.lender.ui.gesturelock;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.APIResponse.ResultCode;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.main.WelcomeActivity;
import com.solmero.android.drprotection.widget.lockPatternView.LockPatternView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AssetsRequest;
import unnamed.AnalyticsTracker;
import unnamed.CheckGestureCallback;
import unnamed.CheckGestureRequest;
import unnamed.CompleteResetCallback;
import unnamed.CustomDialog;
import unnamed.DialogTouchListener;
import unnamed.GestureTokenRequest;
import unnamed.PasswordDialogListener;
import unnamed.PatternListener;
import unnamed.PatternListenerImpl;
import unnamed.RequestCodes;
import unnamed.ResetDialogListener;
import unnamed.ResetGestureCallback;
import unnamed.ResetRunnable;
import unnamed.SessionManager;
import com.solmero.android.util.extra.StringUtils;
import unnamed.AppPreferences;
import unnamed.TabNavigator;
import unnamed.VerifyGestureCallback;
import unnamed.VerifyGestureRequest;

public class UnlockGesturePasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Both codes are taken from RequestCodes.next() when the class loads, and onActivityResult
     * tells the login and create flows apart only by these two values.
     */
    private static final int loginRequestCode = RequestCodes.next();
    private static final int createRequestCode = RequestCodes.next();
    
    private LockPatternView patternView;
    private TextView messageView;
    private TextView subtitleView;
    private Toast toast;
    private Animation shakeAnimation;

    /**
     * Read from the launching intent; onBackPressed lets the user leave only when this equals the
     * simple name of WelcomeActivity, and it is null when the extra is absent.
     */
    private String fromActivity;
    
    /**
     * Set by the pattern listener through setGesturePassword and sent by both the check and the
     * verify requests, so it is null until a pattern has been drawn.
     */
    private String gesturePassword;
    /**
     * Only the password dialog is kept here; the reset dialog stays a local variable, so
     * dismissDialog can close only the password dialog.
     */
    private CustomDialog dialog;
    /**
     * Re-pointed at whichever dialog was inflated last; handleResponseError writes into it, so it
     * stays null until one of the two dialogs has been shown.
     */
    private TextView errorView;
    private int failCount = 0;
    private CountDownTimer countDownTimer = null;
    /**
     * The listener can fetch this runnable through getResetRunnable.
     */
    private Runnable resetRunnable = new ResetRunnable(this);

    private int retryCount = 0;

    private PatternListener patternListener = new PatternListenerImpl(this);

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without a profile there is no user to greet or verify, so the session is cleared,
        // tracking is turned off and MainActivity is opened; the return is needed because finish()
        // does not stop the rest of this method from running.
        if (UserProfileUtils.getInstance().getUserProfile() == null) {
            SessionManager.getInstance().clearSession();
            AnalyticsTracker.setEnabled(false);
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        SessionManager.getInstance().checkSession();
        patternView = (LockPatternView) findViewById(R.id.gesture_lock_pattern_view);
        patternView.setOnPatternListener(patternListener);
        patternView.setTactileFeedbackEnabled(true);
        messageView = (TextView) findViewById(R.id.gesture_lock_message);
        String userName = SessionManager.getInstance().getUserName();
        UserProfile profile = UserProfileUtils.getInstance().getCurrentProfile();
        // The initial of the real name is greeted only when a real name exists and the gender
        // matches one of the two string resources. Every other case uses the neutral greeting.
        if (profile != null && !StringUtils.isEmpty(profile.getRealName())) {
            if (getString(R.string.user_gender_male).equals(profile.getGender())) {
                messageView.setText(getString(R.string.gesture_hello_user_male, firstCharOf(profile.getRealName())));
            } else if (getString(R.string.user_gender_female).equals(profile.getGender())) {
                messageView.setText(getString(R.string.gesture_hello_user_female, firstCharOf(profile.getRealName())));
            } else {
                messageView.setText(R.string.gesture_hello_user_other);
            }
        } else {
            messageView.setText(R.string.gesture_hello_user_other);
        }
        subtitleView = (TextView) findViewById(R.id.gesture_lock_subtitle);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        // A null value here means back presses are always swallowed.
        fromActivity = getIntent().getStringExtra("fromActivity");
        
        findViewById(R.id.gesture_lock_forget_pattern).setOnClickListener(this);
        findView(R.id.gesture_lock_login_switch).setOnClickListener(this);
        TextView stealthModeToggle = (TextView) findView(R.id.gesture_lock_stealth_mode_toggle);
        stealthModeToggle.setOnClickListener(this);
        // When the preference has never been saved, the default of true starts the pattern view in
        // stealth mode.
        updateStealthMode(stealthModeToggle, AppPreferences.getPreferences().getBoolean("_gesture_options", true));
    }

    @Override
    public boolean handleResponseError(APIResponse<? extends JSONDeserializable> response) {
        // The loading indicator is dismissed first, so it goes away on every error path, including
        // those passed on to the superclass.
        dismissLoading(true);
        // Only the password-verify and login paths are handled here, and for them the method
        // returns true; a null response and every other path go to the superclass.
        if (response != null && (response.getRequest().getPath().equals("api/v2/user/profile/password/verify") ||
                response.getRequest().getPath().equals("api/v2/users/login"))) {
            // A Login result code re-sends the gesture verification with the session's current
            // token instead of showing the error text.
            if (response.getResultCode() == ResultCode.Login) {
                verifyGesturePassword();
            } else {
                errorView.setText(response.getErrorMessage());
            }
        } else {
            return super.handleResponseError(response);
        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.report_center_security_gesture_lock;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login, queued requests are restored and RESULT_OK is set. The screen
        // then closes through super.onBackPressed, which skips this class's back-blocking
        // override, if a session is active; otherwise it navigates to the home tab.
        if (requestCode == loginRequestCode && resultCode == AccountLoginActivity.LOGIN_RESULT) {
            RequestUtils.restoreRequests(UnlockGesturePasswordActivity.this);
            setResult(RESULT_OK);
            if (SessionManager.isSessionActive()) {
                super.onBackPressed();
            } else {
                TabNavigator.navigateHome(UnlockGesturePasswordActivity.this);
            }
        } else {
            // This path uses this class's own onBackPressed, so the screen closes only when it was
            // opened from WelcomeActivity.
            if (requestCode == loginRequestCode && resultCode == AccountLoginActivity.resultCodeUnlocked) {
                onBackPressed();
            } else if (requestCode == createRequestCode) {
                if (SessionManager.isSessionActive()) {
                    onBackPressed();
                } else {
                    TabNavigator.navigateHome(UnlockGesturePasswordActivity.this);
                }
            }
            // The superclass hook is reached only here, never after a successful login.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless the screen was launched from WelcomeActivity, so the lock cannot
        // be skipped with the back key.
        if (WelcomeActivity.class.getSimpleName().equals(fromActivity)) {
            super.onBackPressed();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        boolean isSelected = false;
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.gesture_lock_forget_pattern:
                showPasswordDialog();
                break;
            case R.id.gesture_lock_login_switch:
                openLogin(false);
                break;
            case R.id.gesture_lock_stealth_mode_toggle:
                // Flips the view's current selected state, applies it to the pattern view, and
                // saves it under the key that initViews reads on the next launch.
                isSelected = !v.isSelected();
                updateStealthMode((TextView) v, isSelected);
                AppPreferences.getPreferences().edit().putBoolean("_gesture_options", isSelected).apply();
                break;
        }
    }

    /**
     * With true, it cancels pending requests, clears the session and finishes this screen so that
     * login replaces it. With false, the lock screen stays underneath, so the login result comes
     * back to onActivityResult.
     */
    private void openLogin(boolean checkProfile) {
        if (checkProfile) {
            RequestUtils.cancelRequests(UnlockGesturePasswordActivity.this);
            SessionManager.getInstance().clearSession();
            AnalyticsTracker.setEnabled(false);
        }
        Intent intent = new Intent(this, AccountLoginActivity.class);
        intent.putExtra("fromPage", this.getClass().getSimpleName());
        startActivityForResult(intent, loginRequestCode);
        if (checkProfile) {
            finish();
        }
    }

    /**
     * A selected toggle means stealth is on, so the label offers the opposite action; for example,
     * select=true shows the stealth-off text.
     */
    private void updateStealthMode(TextView toggle, boolean select) {
        patternView.setInStealthMode(select);
        toggle.setSelected(select);
        if (select) {
            toggle.setText(getString(R.string.gesture_lock_stealth_mode_off));
        } else {
            toggle.setText(getString(R.string.gesture_lock_stealth_mode_on));
        }
    }

    /**
     * Returns an empty string for null or empty input; for "Anna" it returns "A". Only the first
     * UTF-16 unit is taken.
     */
    private CharSequence firstCharOf(String userName) {
        return !TextUtils.isEmpty(userName) ? Character.toString(userName.charAt(0)) : "";
    }

    /**
     * The dialog cannot be cancelled by the back key or by a touch outside it, so the user has to
     * press one of its buttons, which ResetDialogListener handles with the username field.
     */
    private void showResetDialog() {
        LinearLayout resetLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.reset_dialog_layout, null);
        MyEditText usernameEditText = (MyEditText) resetLayout.findViewById(R.id.dialog_edit);
        errorView = (TextView) resetLayout.findViewById(R.id.dialog_error_tip);
        CustomDialog dialog = new CustomDialog(this, resetLayout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(Dialog.BUTTON_NEGATIVE, R.string.dialog_btn_text_onbutton_cancel)
                .setButton(Dialog.BUTTON_POSITIVE, R.string.dialog_btn_text_onbutton_confirm)
                .setListener(new ResetDialogListener(this, usernameEditText)).show();
    }

    private void showPasswordDialog() {
        LinearLayout passwordLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.password_dialog_layout,
                null);
        MyEditText passwordEditText = (MyEditText) passwordLayout.findViewById(R.id.dialog_edit);
        // Both dialogs share the same error-tip id, so opening this dialog re-points errorView
        // away from any earlier reset dialog.
        errorView = (TextView) passwordLayout.findViewById(R.id.dialog_error_tip);
        passwordEditText.getEditText().setOnTouchListener(new DialogTouchListener(this));
        dialog = new CustomDialog(this, passwordLayout);
        dialog.setButton(Dialog.BUTTON_NEGATIVE, R.string.dialog_btn_text_onbutton_cancel)
                .setButton(Dialog.BUTTON_POSITIVE, R.string.dialog_btn_text_onbutton_confirm)
                .setListener(new PasswordDialogListener(this, passwordEditText)).show();
    }

    /**
     * Shows loading (argument true) and sends an AssetsRequest; what happens next is decided by
     * ResetGestureCallback.
     */
    private void resetGesturePassword() {
        ResetGestureCallback callback = new ResetGestureCallback(this);
        showLoading(true);
        AssetsRequest request = new AssetsRequest();
        sendRequest(request, callback);
    }

    /**
     * Calls showLoading(false) rather than true before requesting a gesture token, whose result
     * goes to CompleteResetCallback.
     */
    private void completeReset() {
        showLoading(false);
        CompleteResetCallback callback = new CompleteResetCallback(this);
        GestureTokenRequest request = new GestureTokenRequest();
        sendRequest(request, callback);
    }

    /**
     * Sends the pattern stored in gesturePassword, so the listener has to set it before calling
     * this method through checkGesturePasswordFor.
     */
    private void checkGesturePasswordOnServer() {
        CheckGestureCallback callback = new CheckGestureCallback(this);
        showLoading();
        CheckGestureRequest request = new CheckGestureRequest(gesturePassword);
        sendRequest(request, callback);
    }

    /**
     * Sends the session token together with the drawn pattern and shows no loading indicator;
     * handleResponseError calls it again when a Login result code comes back.
     */
    private void verifyGesturePassword() {
        String token = SessionManager.getInstance().getToken();
        VerifyGestureCallback callback = new VerifyGestureCallback(this);
        VerifyGestureRequest request = new VerifyGestureRequest(token, gesturePassword);
        sendRequest(request, callback);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void showToast(CharSequence message) {
        // A single Toast is created once and then reused, so quick successive messages replace its
        // text instead of queuing new toasts.
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        if (toast instanceof Toast) {
		VdsAgent.showToast(toast);
	} else {
		toast.show();
	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only if one exists, and the three click listeners are removed so
        // the views stop pointing back at this activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        findViewById(R.id.gesture_lock_forget_pattern).setOnClickListener(null);
        findView(R.id.gesture_lock_login_switch).setOnClickListener(null);
        findView(R.id.gesture_lock_stealth_mode_toggle).setOnClickListener(null);
    }

    // -------------Methods used by inner classes-----------------
    public static int setRetryCount(UnlockGesturePasswordActivity activity, int count) {
        // Like the other setters below, it returns the value just assigned.
        return activity.retryCount = count;
    }

    public static LockPatternView getPatternView(UnlockGesturePasswordActivity activity) {
        return activity.patternView;
    }

    public static String setGesturePassword(UnlockGesturePasswordActivity activity, String pattern) {
        return activity.gesturePassword = pattern;
    }

    public static void showToastMessage(UnlockGesturePasswordActivity activity, CharSequence message) {
        activity.showToast(message);
    }

    public static TextView getSubtitleView(UnlockGesturePasswordActivity activity) {
        return activity.subtitleView;
    }

    public static Animation getShakeAnimation(UnlockGesturePasswordActivity activity) {
        return activity.shakeAnimation;
    }

    public static void showResetDialogFor(UnlockGesturePasswordActivity activity) {
        activity.showResetDialog();
    }

    public static int incrementFailCount(UnlockGesturePasswordActivity activity) {
        // Post-increment: the count before the increase is returned, so starting from 0 the call
        // returns 0 and leaves failCount at 1.
        return activity.failCount++;
    }

    public static int getFailCount(UnlockGesturePasswordActivity activity) {
        return activity.failCount;
    }

    public static Runnable getResetRunnable(UnlockGesturePasswordActivity activity) {
        return activity.resetRunnable;
    }

    public static void dismissDialogFor(UnlockGesturePasswordActivity activity) {
        activity.dismissDialog();
    }

    public static TextView getErrorView(UnlockGesturePasswordActivity activity) {
        return activity.errorView;
    }

    public static void resetGestureFor(UnlockGesturePasswordActivity activity) {
        activity.resetGesturePassword();
    }

    public static void checkGesturePasswordFor(UnlockGesturePasswordActivity activity) {
        activity.checkGesturePasswordOnServer();
    }

    public static void completeResetFor(UnlockGesturePasswordActivity activity) {
        activity.completeReset();
    }

    public static String getFromActivity(UnlockGesturePasswordActivity activity) {
        return activity.fromActivity;
    }

    public static void startCreateGesture(UnlockGesturePasswordActivity activity, String token) {
        activity.openCreateGesture(token);
    }

    public static int getRetryCount(UnlockGesturePasswordActivity activity) {
        return activity.retryCount;
    }

    private void openCreateGesture(String token) {
        // The token travels as the "token" extra, and the result comes back under
        // createRequestCode, where onActivityResult either goes back or navigates home depending
        // on the session.
        Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
        intent.putExtra("token", token);
        startActivityForResult(intent, createRequestCode);
    }
}
