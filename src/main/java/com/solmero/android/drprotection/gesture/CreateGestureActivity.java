/*
 * Lets the user set a new unlock gesture by drawing it twice, and reports success to the caller
 * through the activity result. Each finished drawing goes to a GesturePatternPresenter, which
 * picks the step and calls back into the view methods here to update the header text, the preview
 * and the pattern display. Error feedback on the pattern view is cleared by a delayed runnable on
 * one shared Handler, which a new drawing or finish cancels. If the activity closes before setup
 * completes, finish asks the presenter to reset, and that clears the stored protection data
 * through the store.
 */
package com.solmero.android.drprotection.gesture;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.component.BaseActivity;
import com.solmero.android.drprotection.R;
import com.solmero.android.drprotection.lock.GestureStore.PatternCell;
import com.solmero.android.drprotection.lock.Toaster;
import com.solmero.android.drprotection.widget.dialog.ProtectionDialog;
import com.solmero.android.drprotection.widget.lockPatternView.LockPatternPreview;
import com.solmero.android.drprotection.widget.lockPatternView.LockPatternView;
import com.solmero.android.user.UserManager;

import java.util.Collections;
import java.util.List;

/**
 * 创建一个手势密码. 会执行验证，并且返回验证的结果.
 */
public class CreateGestureActivity extends BaseActivity implements GestureContract.CreateView {
    @Res
    private LockPatternView lockPattern;
    @Res
    private LockPatternPreview lockPatternPreview;
    @Res
    private TextView tvCreateGestureHeader;
    private GestureContract.Presenter presenter;
    /**
     * Read from an intent extra in onCreate, defaulting to true. It sets whether the cancel menu
     * item is visible and whether finish posts the scene-close action.
     */
    private boolean allowSkip = true;

    /**
     * The same runnable instance is posted and removed, so removeCallbacks can cancel the pending
     * clear that showErrorAndReset schedules.
     */
    private Handler handler = new Handler();
    private Runnable hideErrorRunnable = this::resetLockPattern;
    /**
     * Set only by onSetupComplete. While it is false, finish resets the presenter.
     */
    private boolean finishedSuccessfully = false;
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStarted() {
            // Cancels a pending delayed clear, so the 2 second error timeout cannot wipe a pattern
            // the user has just started drawing.
            handler.removeCallbacks(hideErrorRunnable);
            tvCreateGestureHeader.setText(getString(R.string.drprotection_create_gesture_inprogress));
            tvCreateGestureHeader.setTextColor(ContextCompat.getColor(CreateGestureActivity.this, R.color.c4));
        }

        @Override
        public void onPatternDetected(List<PatternCell> pattern) {
            presenter.onPatternDrawn(pattern);
        }

        @Override
        public void onPatternCleared() {
            handler.removeCallbacks(hideErrorRunnable);
        }
    };

    private void resetLockPattern() {
        lockPattern.clearPattern();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drprotection_acitivity_create_gesture);

        // Must run before any @Res view is used, including lockPattern a few lines below.
        ViewBinder.bind(this, findViewById(R.id.layoutRoot));
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(R.string.drprotection_create_gesture_title);
        }
        // The presenter keeps the step state. This activity is only its view, and the store
        // persists the confirmed gesture.
        presenter = new GesturePatternPresenter(this, new GestureStore());

        lockPattern.setTactileFeedbackEnabled(true);
        lockPattern.setOnPatternListener(patternListener);
        allowSkip = getIntent().getBooleanExtra("extra_create_gesture_allow_skip", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drprotection_list_cancel, menu);
        // The cancel item is hidden when the caller did not allow skipping.
        menu.findItem(R.id.cancel).setVisible(allowSkip);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cancel) {
            // The dialog has only a positive button, and its clicks go to onSkipConfirmed.
            ProtectionDialog childDialog = new ProtectionDialog(CreateGestureActivity.this)
                .showOnlyButtons(DialogInterface.BUTTON_POSITIVE)
                .setButtonText(DialogInterface.BUTTON_POSITIVE, R.string.drprotection_message_i_know);
            childDialog.clickListener = this::onSkipConfirmed;
            childDialog.setTitle(Html.fromHtml(getString(R.string.drprotection_skip_protection_settings)));
            childDialog.setCancelable(false);
            childDialog.setCanceledOnTouchOutside(false);
            childDialog.setOwnerActivity(CreateGestureActivity.this);

            // A dialog is not shown for an activity that is already going away. The item still
            // counts as handled.
            if (childDialog.getOwnerActivity() == null || childDialog.getOwnerActivity().isFinishing()) {
                return true;
            }
            childDialog.show();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Leaving by the up arrow goes through the finish override with finishedSuccessfully
            // false, so stored protection data is reset.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPreview(List<Integer> pattern) {
        lockPatternPreview.setPattern(pattern);
    }

    @Override
    public void showNeedToConfirm() {
        tvCreateGestureHeader.setText(R.string.drprotection_create_gesture_need_to_confirm);
        tvCreateGestureHeader.setTextColor(ContextCompat.getColor(this, R.color.c4));
    }

    @Override
    public void showTooShort() {
        tvCreateGestureHeader.setText(R.string.drprotection_create_gesture_too_short);
        tvCreateGestureHeader.setTextColor(Color.RED);
    }

    @Override
    public void showWrongUnlock() {
        tvCreateGestureHeader.setText(R.string.drprotection_create_gesture_need_to_unlock_wrong);
        tvCreateGestureHeader.setTextColor(Color.RED);
    }

    @Override
    public void showSuccess() {
        Toaster.show(this, R.drawable.drprotection_icon_done, R.string.drprotection_toast_setting_success);
    }

    /**
     * The skip is recorded only when a user with a non-empty aid exists, by saving that aid under
     * the skip-guide key. Any other button only dismisses the dialog.
     */
    private void onSkipConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (UserManager.getUser() != null && !TextUtils.isEmpty(UserManager.getUser().getAid())) {
                ObjectCache.getDefaultPrefs().edit()
                    .putString("drprotection_key_account_protection_last_skip_guide_userid", UserManager.getUser().getAid())
                    .apply();
            }
            finish();
        }
    }

    @Override
    public void clearPattern() {
        lockPattern.clearPattern();
    }

    @Override
    public void showErrorAndReset() {
        lockPattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // An empty list clears the preview of the first drawing before the pattern view itself is
        // cleared.
        lockPatternPreview.pattern = Collections.emptyList();
        lockPatternPreview.refresh();
        // The wrong pattern stays on screen for 2000 ms, unless a new drawing or a clear cancels
        // the runnable first.
        handler.postDelayed(hideErrorRunnable, 2000);
    }

    @Override
    public void onSetupComplete() {
        // This must be set before finish runs, or the override would reset the store that was just
        // saved.
        finishedSuccessfully = true;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        // Every exit through finish, including skip, up arrow and success, posts the close action
        // when skipping is allowed.
        if (allowSkip) {
            EventBus.postAction("com.solmero.android.protection.ACTION_PROTECTION_SETTINGS_SCENE_CLOSE");
        }
        super.finish();

        handler.removeCallbacks(hideErrorRunnable);

        // Any exit other than onSetupComplete clears what the store holds.
        if (!finishedSuccessfully) {
            presenter.reset();
        }
    }
}
