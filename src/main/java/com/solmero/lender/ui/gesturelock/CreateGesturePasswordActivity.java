/*
 * Lets the user draw a new gesture password on a LockPatternView and confirm it, moving through
 * Stage values that set the header text, colour and whether input is allowed. A PatternListener
 * drives the stages, and ClearPatternRunnable and ConfirmCancelListener act on the screen; all
 * three are built with this activity, and the static methods at the end open its private state and
 * steps to other classes. Once a pattern is chosen, savePattern stores its hash, binds it to the
 * intent's token, marks it current and turns the gesture lock on. The activity then leaves through
 * back navigation or the home tab.
 */
package com.solmero.lender.ui.gesturelock;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.RequestUtils;
import com.solmero.android.drprotection.widget.lockPatternView.LockPatternView;
import com.solmero.android.drprotection.widget.lockPatternView.LockPatternView.DisplayMode;
import com.growingio.android.sdk.agent.VdsAgent;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChoiceDialog;
import unnamed.CancelListener;
import unnamed.ClearPatternRunnable;
import unnamed.ConfirmCancelListener;
import unnamed.GesturePasswordManager;
import unnamed.LockPatternListener;
import com.solmero.android.drprotection.lock.GestureStore.PatternCell;
import unnamed.PatternListener;
import unnamed.SessionManager;
import unnamed.TabNavigator;
import unnamed.ToastUtils;

public class CreateGesturePasswordActivity extends BaseFragmentActivity {

    /**
     * Public so other classes can change the header; it is actually found under the ui_footer_info
     * id.
     */
    public TextView headerText;

    @Res(R.id.ui_cancel_btn)
    private TextView tvCancel;

    /**
     * Set in initContent; updateStage and scheduleClearPattern need it to be set first.
     */
    private LockPatternView lockPatternView;

    private String token;

    private Toast toast;

    /**
     * Five-cell example path; only the HelpScreen stage plays it, as an animation.
     */
    private final List<PatternCell> demoPattern = new ArrayList<PatternCell>();

    /**
     * Stays null until set from outside this class; highlightChosenDots and onSaveInstanceState
     * check for null.
     */
    public List<PatternCell> chosenPattern = null;

    /**
     * Kept as one instance so scheduleClearPattern can cancel an earlier posting before queuing it
     * again.
     */
    private final Runnable clearPatternRunnable = new ClearPatternRunnable(this);
    /**
     * The state of the GUI.
     */
    private Stage stage = Stage.Introduction;

    /**
     * Small 3x3 preview of dot views, indexed [row][column]; initDotViews allocates it again.
     */
    private View[][] dotViews = new View[3][3];

    @Override
    protected int getLayoutId() {
        return R.layout.content_create_gesturepassword_activity;
    }

    @Override
    protected boolean handleError(APIResponse<? extends JSONDeserializable> resp) {
        // The error is marked handled and the screen closes before the base class's result is
        // returned.
        setRequestHandled(true);
        finish();
        return super.handleError(resp);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the cancel button.
        confirmCancel();
    }

    /**
     * The pattern listener that responds according to a user choosing a new
     * lock pattern.
     */
    protected LockPatternListener patternListener = new PatternListener(this);

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // demoPattern is final and filled here, so each call to initContent appends five more
        // cells.
        demoPattern.add(PatternCell.of(0, 0));
        demoPattern.add(PatternCell.of(0, 1));
        demoPattern.add(PatternCell.of(1, 1));
        demoPattern.add(PatternCell.of(2, 1));
        demoPattern.add(PatternCell.of(2, 2));

        lockPatternView = (LockPatternView) findViewById(R.id.ui_lockpatternview);
        headerText = (TextView) findViewById(R.id.ui_footer_info);
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);
        initDotViews();
        setTitle(R.string.gesturepassword_title);
        // May be null; it is passed as is to bindPattern when the pattern is saved.
        token = getIntent().getStringExtra("token");

        tvCancel.setOnClickListener(new CancelListener(this));

        // The same showCancel extra also decides whether confirmCancel shows a dialog.
        if (getIntent().getBooleanExtra("showCancel", false)) {
            tvCancel.setText(R.string.create_gesturepassword_skip_text);
        }
    }

    /**
     * Displays a message in a toast.
     */
    protected void showToast(CharSequence message) {
        // One Toast is reused, so a new message replaces the text of the last one instead of
        // queuing another toast.
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

    /**
     * Switches to the given stage and updates the header text and the
     * pattern view accordingly.
     *
     * @param newStage The new stage.
     */
    private void updateStage(Stage newStage) {
        this.stage = newStage;

        // ChoiceTooShort fills its message with the format argument 4. It and ConfirmWrong are
        // shown in red; every other stage uses the normal header colour.
        if (this.stage == Stage.ChoiceTooShort) {
            headerText.setText(this.getString(newStage.headerMessage, Integer.valueOf(4)));
            headerText.setTextColor(Color.RED);
        } else if (this.stage == Stage.ConfirmWrong) {
            headerText.setText(newStage.headerMessage);
            headerText.setTextColor(Color.RED);
        } else {
            headerText.setText(newStage.headerMessage);
            headerText.setTextColor(getResources().getColor(R.color.gesture_header_text));
        }

        if (newStage.patternEnabled) {
            lockPatternView.enableInput();
        } else {
            lockPatternView.disableInput();
        }
        // The view is reset to Correct first; the two error stages switch it back to Wrong in the
        // switch below.
        lockPatternView.setDisplayMode(DisplayMode.Correct);

        // FirstChoiceValid has no case, so for it only the header and input state change and the
        // drawn pattern stays on screen. For example, ChoiceTooShort shows red text, keeps input
        // on, marks the pattern wrong and clears it 2000 ms later.
        switch (this.stage) {
            case Introduction:
                lockPatternView.clearPattern();
                break;
            case HelpScreen:
                lockPatternView.setPattern(DisplayMode.Animate, demoPattern);
                break;
            case ChoiceTooShort:
                lockPatternView.setDisplayMode(DisplayMode.Wrong);
                scheduleClearPattern();
                break;
            case NeedToConfirm:
                lockPatternView.clearPattern();
                highlightChosenDots();
                break;
            case ConfirmWrong:
                lockPatternView.setDisplayMode(DisplayMode.Wrong);
                scheduleClearPattern();
                break;
        }
    }

    private void initDotViews() {
        dotViews = new View[3][3];
        dotViews[0][0] = findViewById(R.id.ui_pos_1_1_v);
        dotViews[0][1] = findViewById(R.id.ui_pos_1_2_v);
        dotViews[0][2] = findViewById(R.id.ui_pos_1_3_v);
        dotViews[1][0] = findViewById(R.id.ui_pos_2_1_v);
        dotViews[1][1] = findViewById(R.id.ui_pos_2_2_v);
        dotViews[1][2] = findViewById(R.id.ui_pos_2_3_v);
        dotViews[2][0] = findViewById(R.id.ui_pos_3_1_v);
        dotViews[2][1] = findViewById(R.id.ui_pos_3_2_v);
        dotViews[2][2] = findViewById(R.id.ui_pos_3_3_v);
    }

    /**
     * All nine dots go back to the default background before the chosen cells are marked. Each
     * cell's row and column must be 0 to 2, or the array index fails.
     */
    private void highlightChosenDots() {
        for (View[] viewRow : dotViews) {
            for (View view : viewRow) {
                view.setBackgroundResource(R.drawable.calendar_gesture_pwd_default);
            }
        }

        if (chosenPattern != null) {
            for (PatternCell patternCell : chosenPattern) {
                dotViews[patternCell.getRow()][patternCell.getColumn()].setBackgroundResource(R.drawable.calendar_gesture_pwd_circle);
            }
        }
    }

    private void scheduleClearPattern() {
        // Removing a pending run first keeps at most one clear queued, so a second error within
        // 2000 ms restarts the delay.
        lockPatternView.removeCallbacks(clearPatternRunnable);
        lockPatternView.postDelayed(clearPatternRunnable, 2000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save model
        outState.putInt("uiStage", stage.ordinal());
        if (chosenPattern != null) {
            outState.putString("chosenPattern",
                    GesturePasswordManager.patternToString(chosenPattern));
        }
    }

    private void savePattern() {
        try {
            // A missing hash algorithm is only logged, and saveAndFinish still runs afterwards.
            GesturePasswordManager.getInstance().savePatternHash(chosenPattern);
            RequestUtils.notifyPatternChanged(this);
        } catch (NoSuchAlgorithmException e) {
            RequestUtils.logException(CreateGesturePasswordActivity.class.getSimpleName(), e);
        }
        saveAndFinish();
    }

    private void saveAndFinish() {
        try {
            // The result is set before binding, so it is in place whichever path leaves the
            // screen.
            setResult(RESULT_OK);
            GesturePasswordManager.getInstance().bindPattern(token, chosenPattern);
        } catch (Exception e) {
            showToast(getString(R.string.save_unlock_failed));
            // On a failed bind, a screen with an active session goes back; without one, the home
            // tab opens.
            if (SessionManager.hasActiveSession()) {
                // Calls the base back handler directly, so the skip dialog is not shown.
                super.onBackPressed();
            } else {
                TabNavigator.openHome(this);
            }
            return;
        }
        // 设置当前用户的手势密码
        GesturePasswordManager.getInstance().setCurrentPattern(chosenPattern);
        ToastUtils.show(this, R.string.gestruepwd_save_sucess);

        // The gesture lock is switched on only after the bind succeeds and the pattern is made
        // current.
        SessionManager.getInstance().setGestureLockEnabled(true);
        if (SessionManager.hasActiveSession()) {
            super.onBackPressed();
        } else {
            TabNavigator.openHome(this);
        }
    }

    private void confirmCancel() {
        // Without the showCancel extra, back leaves at once with no dialog.
        if (!getIntent().getBooleanExtra("showCancel", false)) {
            super.onBackPressed();
            return;
        }

        ChoiceDialog dialog = new ChoiceDialog(
                CreateGesturePasswordActivity.this);

        dialog.setMessage(Html.fromHtml(getString(R.string.create_gesturepassword_skip_hint)));
        // Only the negative button is shown, labelled with the confirm text; ConfirmCancelListener
        // handles it.
        dialog.setButtons(new int[]{DialogInterface.BUTTON_NEGATIVE});
        dialog.setButtonText(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dr_confirm));
        dialog.setOnButtonClickListener(new ConfirmCancelListener(
                CreateGesturePasswordActivity.this));

        dialog.show();
    }

    /**
     * Gives callSuperBackPressed a path to the base back handler without going through the dialog.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs the full updateStage, including header and pattern-view changes.
     */
    public static void applyStage(CreateGesturePasswordActivity activity,
                                  Stage newStage) {
        activity.updateStage(newStage);
    }

    public static Stage assignStage(
            CreateGesturePasswordActivity activity, Stage newStage) {
        // Only sets the field and returns the new stage; the header and pattern view are not
        // updated.
        return activity.stage = newStage;
    }

    public static Runnable getClearRunnable(
            CreateGesturePasswordActivity activity) {
        return activity.clearPatternRunnable;
    }

    public static LockPatternView getLockPatternView(
            CreateGesturePasswordActivity activity) {
        return activity.lockPatternView;
    }

    public static Stage getStage(CreateGesturePasswordActivity activity) {
        return activity.stage;
    }

    public static void triggerConfirmCancel(
            CreateGesturePasswordActivity activity) {
        activity.confirmCancel();
    }

    public static void triggerHighlight(CreateGesturePasswordActivity activity) {
        activity.highlightChosenDots();
    }

    public static void triggerSavePattern(
            CreateGesturePasswordActivity activity) {
        activity.savePattern();
    }

    public static void callSuperBackPressed(CreateGesturePasswordActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * The different stages we can be in.
     */
    public enum Stage {
        /**
         * The user has past the first screen and is choosing their pattern.
         */
        Introduction(R.string.res_0x7f0600db_financecolendar_calendar_drawinitial_str, -1, true),

        /**
         * The user is viewing the pattern from the last step, so they know how it
         * works next time.
         */
        HelpScreen(R.string.res_0x7f0600d9_financecolendar_calendar_drawanimation_str, -1, false),

        /**
         * The pattern the user just choose is not long enough. continue recording
         * another pattern.
         */
        ChoiceTooShort(R.string.res_0x7f0600da_financecolendar_calendar_drawlittle_str, -1, true),

        /**
         * The first pattern is recorded. continue recording another pattern.
         */
        FirstChoiceValid(R.string.res_0x7f0600d8_financecolendar_calendar_drawagain_str, -1, false),

        /**
         * The user has to draw the pattern again to confirm it.
         */
        NeedToConfirm(R.string.res_0x7f0600dd_financecolendar_calendar_drawright_str, -1, true),

        /**
         * The confirmation did not match the first pattern.
         */
        ConfirmWrong(R.string.res_0x7f0600de_financecolendar_calendar_drawscan_str, -1, true);

        /**
         * @param headerMessage The message displayed at the top.
         * @param footerMessage The message displayed at the bottom.
         * @param patternEnabled Whether the pattern widget is enabled.
         */
        Stage(int headerMessage, int footerMessage, boolean patternEnabled) {
            // patternEnabled is false only for HelpScreen and FirstChoiceValid, so updateStage
            // turns input off in those two stages.
            this.headerMessage = headerMessage;
            this.footerMessage = footerMessage;
            this.patternEnabled = patternEnabled;
        }

        final int headerMessage;
        /**
         * Every constant passes -1, and updateStage reads only headerMessage and patternEnabled.
         */
        final int footerMessage;
        final boolean patternEnabled;
    }
}
