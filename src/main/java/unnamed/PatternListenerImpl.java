package unnamed;

import android.app.Activity;
import android.graphics.Color;

import com.solmero.android.drprotection.lock.GestureStore.PatternCell;
import com.solmero.android.drprotection.widget.lockPatternView.LockPatternView;
import com.solmero.lender.R;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;

import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * The pattern drawn on the unlock screen: the kept pattern opens the lock; where none is kept on
 * this device the server checks it. A wrong one is shown red, counted and cleared again; after
 * five the user has to reset the gesture.
 */
public final class PatternListenerImpl extends PatternListener {
    private static final int MAX_FAILS = 5;

    private final UnlockGesturePasswordActivity activity;

    public PatternListenerImpl(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStarted() {
        UnlockGesturePasswordActivity.getPatternView(activity)
                .removeCallbacks(UnlockGesturePasswordActivity.getResetRunnable(activity));
    }

    @Override
    public void onPatternCleared() {
        onPatternStarted();
    }

    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        GesturePasswordManager manager = GesturePasswordManager.getInstance();
        if (manager.hasPattern()) {
            if (manager.checkPattern(pattern)) {
                unlock(activity);
            } else {
                wrong();
            }
            return;
        }
        try {
            UnlockGesturePasswordActivity.setGesturePassword(activity, GesturePasswordManager.hashOf(pattern));
            UnlockGesturePasswordActivity.checkGesturePasswordFor(activity);
        } catch (NoSuchAlgorithmException e) {
            wrong();
        }
    }

    private void wrong() {
        LockPatternView view = UnlockGesturePasswordActivity.getPatternView(activity);
        view.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        view.postDelayed(UnlockGesturePasswordActivity.getResetRunnable(activity), 1000);
        int left = MAX_FAILS - (UnlockGesturePasswordActivity.incrementFailCount(activity) + 1);
        if (left > 0) {
            android.widget.TextView subtitle = UnlockGesturePasswordActivity.getSubtitleView(activity);
            subtitle.setText(activity.getString(R.string.gesture_lock_wrong_times, left));
            subtitle.setTextColor(Color.RED);
            subtitle.startAnimation(UnlockGesturePasswordActivity.getShakeAnimation(activity));
        } else {
            UnlockGesturePasswordActivity.showResetDialogFor(activity);
        }
    }

    /** The lock is open: the screen closes (to the main screen when nothing is below it). */
    static void unlock(UnlockGesturePasswordActivity activity) {
        RequestUtils.restoreRequests(activity);
        activity.setResult(Activity.RESULT_OK);
        if (!SessionManager.isSessionActive()) {
            TabNavigator.navigateHome(activity);
        }
        activity.finish();
    }
}
