package unnamed;

import com.solmero.android.drprotection.lock.GestureStore.PatternCell;
import com.solmero.lender.ui.gesturelock.CreateGesturePasswordActivity;
import com.solmero.lender.ui.gesturelock.CreateGesturePasswordActivity.Stage;

import java.util.ArrayList;
import java.util.List;

/**
 * The pattern drawn on the create-gesture screen: a first pattern of at least four cells is
 * kept and must be drawn again the same way, then it is saved; a shorter one or a different
 * second one is shown as wrong.
 */
public class PatternListener implements LockPatternListener {
    static final int MIN_CELLS = 4;

    private final CreateGesturePasswordActivity activity;

    public PatternListener(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    /** For the unlock screen's listener, which hears its own screen. */
    protected PatternListener() {
        this.activity = null;
    }

    @Override
    public void onPatternStarted() {
        CreateGesturePasswordActivity.getLockPatternView(activity)
                .removeCallbacks(CreateGesturePasswordActivity.getClearRunnable(activity));
    }

    @Override
    public void onPatternCleared() {
        onPatternStarted();
    }

    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        Stage stage = CreateGesturePasswordActivity.getStage(activity);
        if (stage == Stage.NeedToConfirm || stage == Stage.ConfirmWrong) {
            if (pattern.equals(activity.chosenPattern)) {
                CreateGesturePasswordActivity.triggerSavePattern(activity);
            } else {
                CreateGesturePasswordActivity.applyStage(activity, Stage.ConfirmWrong);
            }
        } else if (stage == Stage.Introduction || stage == Stage.ChoiceTooShort) {
            if (pattern.size() < MIN_CELLS) {
                CreateGesturePasswordActivity.applyStage(activity, Stage.ChoiceTooShort);
            } else {
                activity.chosenPattern = new ArrayList<>(pattern);
                CreateGesturePasswordActivity.applyStage(activity, Stage.FirstChoiceValid);
                CreateGesturePasswordActivity.getLockPatternView(activity).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CreateGesturePasswordActivity.applyStage(activity, Stage.NeedToConfirm);
                    }
                }, 1000);
            }
        }
    }
}
