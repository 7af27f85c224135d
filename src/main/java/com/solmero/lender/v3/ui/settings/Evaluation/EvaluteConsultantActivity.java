/*
 * Shows one consultant's evaluation, built from a ConsultantEntity passed as a serializable extra,
 * and lets the user give a star rating and a comment while the entity is not yet evaluated. The
 * assessmentStatus field drives the screen. At 0 the input and the submit menu item show; at 1 the
 * saved remark shows and the rating bar becomes read-only. applyAssessmentStatus and
 * onPrepareOptionsMenu both read that field, so it must be updated before the menu is invalidated.
 * Submitting runs submitEvaluation as binder work, and onEvaluationSuccess then switches the
 * screen to the evaluated state. Touch and layout listeners keep the multi-line input usable
 * inside the NestedScrollView.
 */
package com.solmero.lender.v3.ui.settings.Evaluation;

import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.ConsultantEntity;
import com.solmero.lender.v3.ui.BaseFragmentActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.solmero.lender.widget.v3.DrRatingBar;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.uibinder.ResultCallback;
import com.solmero.uibinder.Work;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * CA评价页面
 */

public class EvaluteConsultantActivity extends BaseFragmentActivity implements View.OnLayoutChangeListener,
        View.OnTouchListener {

    /**
     * Level labels are indexed by star count minus one, so a rating of 1 maps to index 0; they are
     * loaded in initViews before any listener can read them.
     */
    private String[] levelLabels;

    @Res(R.id.imgAvatar)
    private CircleImageView imgAvatar;

    @Res(R.id.textName)
    private TextView textName;

    @Res(R.id.textTime)
    private TextView textTime;

    @Res(R.id.textTimeLength)
    private TextView textTimeLength;

    @Res(R.id.ratingbar_level)
    private DrRatingBar ratingbarLevel;

    @Res(R.id.textLevel)
    private TextView textLevel;

    /**
     * A value of 0 means the consultant is not yet evaluated and 1 means evaluated; any other
     * value hides both the input and the details.
     */
    private int assessmentStatus;

    @Res(R.id.layInput)
    private View layInput;

    @Res(R.id.editContent)
    private EditText editContent;

    @Res(R.id.textProgress)
    private TextView textProgress;

    @Res(R.id.textDetails)
    private TextView textDetails;

    @Res(rcalc.rcsdk.R.id.scrollView)
    private NestedScrollView scrollView;

    /**
     * Copied from the entity in initViews and sent unchanged with the submission.
     */
    private long assessmentId;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_evalute_consultant;
    }

    @Override
    public final void initViews() {
        setTitle(getString(R.string.consultan_sales_doEvalute));

        levelLabels = this.getResources().getStringArray(R.array.consultan_sales_start);

        // A missing extra closes the screen, and the return keeps the later setup from
        // dereferencing a null entity.
        final ConsultantEntity consultantEntity = (ConsultantEntity) getIntent().getSerializableExtra("extraConsultant");

        if (consultantEntity == null) {
            finish();
            return;
        }
        assessmentStatus = consultantEntity.getAssessmentStatus();

        String remark = consultantEntity.getRemark();
        assessmentId = consultantEntity.getAssessmentId();

        textTime.setText(getIntent().getStringExtra("time"));
        textTimeLength.setText(getIntent().getStringExtra("timeLength"));

        // The remark is only set, wrapped by the app_quot format, when it is not blank; otherwise
        // the details view keeps its layout text.
        if (!StringUtils.isBlank(remark)) {
            textDetails.setText(getString(R.string.app_quot, remark));
        }
        textName.setText(consultantEntity.getEmployeeName());

        // Runs before the rating is restored below, so an evaluated entity's bar is already
        // read-only when its score is set.
        applyAssessmentStatus(assessmentStatus);

        editContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                String text = s.toString().toString();

                int length = text.length();
                // Caps the comment at 150 characters: pasting 160 keeps the first 150. The setText
                // call re-enters this watcher, which then sees length 150 and writes 150 to the
                // counter.
                if (length > 150) {
                    editContent.setText(s.toString().substring(0, 150));
                    textProgress.setText(getString(R.string.consultan_sales_fontNums, 150));
                } else {
                    textProgress.setText(getString(R.string.consultan_sales_fontNums, length));
                }
            }
        });
        // onTouch lets the input scroll its own text instead of the enclosing scroll view.
        editContent.setOnTouchListener(this);

        ratingbarLevel.setOnRatingChangeListener(new DrRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float rating) {
                showLevelText(rating);
            }
        });

        // For an evaluated entity the score is truncated: 3.7 gives 3 stars and levelLabels[2]. A
        // score of 0 indexes -1, and the caught IndexOutOfBoundsException hides the label.
        if (assessmentStatus != 0) {
            ratingbarLevel.setRating((int) consultantEntity.getScore());

            try {
                textLevel.setText(levelLabels[(int) consultantEntity.getScore() - 1]);
                textLevel.setVisibility(View.VISIBLE);
            } catch (IndexOutOfBoundsException e) {
                textLevel.setText(null);
                textLevel.setVisibility(View.GONE);
            }
        }

        scrollView.addOnLayoutChangeListener(this);
    }

    /**
     * A rating outside 1 to 5 hides the label. Inside that range the rating is truncated, so 2.5
     * gives index 1, and the catch covers an array with fewer labels. Only in-range ratings
     * refresh the menu, which lets onPrepareOptionsMenu enable submit once the rating is above 0.
     */
    private void showLevelText(float rating) {
        if (rating > 5 || rating < 1) {
            textLevel.setText(null);
            textLevel.setVisibility(View.GONE);
        } else {
            try {
                textLevel.setText(levelLabels[(int) rating - 1]);
                textLevel.setVisibility(View.VISIBLE);
            } catch (IndexOutOfBoundsException e) {
                textLevel.setText(null);
                textLevel.setVisibility(View.GONE);
            }

            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Only a change in the scroll view's height needs the input laid out anew
        if (bottom - top == oldBottom - oldTop) {
            return;
        }
        // Hide and show the input again so it is laid out anew
        editContent.setVisibility(View.GONE);
        editContent.setVisibility(View.VISIBLE);
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu run again, so the submit item follows the
     * new status.
     */
    private void applyAssessmentStatus(int status) {
        layInput.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        textDetails.setVisibility(1 == status ? View.VISIBLE : View.GONE);
        ratingbarLevel.setIsIndicator(1 == status);

        supportInvalidateOptionsMenu();
    }

    /**
     * Static and reading only its arguments, so it runs as binder work without touching any view;
     * it returns whatever the repository's submit call returns.
     */
    private static Void submitEvaluation(long assessmentId, String content, double score) {
        // The result is unused; only the call itself is needed here
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.instance.repositoryManager
                .getConsultantRepository().submitConsultantRating(assessmentId, content, score);
    }

    private void onEvaluationSuccess(String content, Void result) {
        // Set before applyAssessmentStatus so the input hides and the next menu pass hides submit.
        assessmentStatus = 1;

        // A blank comment leaves the details text as it was; a non-blank one is shown untrimmed.
        if (!StringUtils.isEmpty(content.trim())) {
            textDetails.setText(getString(R.string.app_quot, content));
        }

        applyAssessmentStatus(assessmentStatus);

        ToastHelper.showToast(this, getString(R.string.consultan_evaluation_success));

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editContent.getWindowToken(), 0);

        // Reports success to the caller while the screen stays open, now read-only.
        setResult(RESULT_OK);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.menuSubmit) {

            // The id, text and rating are captured into finals here, so the work reads a snapshot
            // rather than the views.
            final long _id = assessmentId;
            final String _content = editContent.getText().toString();
            final double _score = ratingbarLevel.getRating();

            // The rating is checked again here even though onPrepareOptionsMenu disables the item
            // at 0; a zero rating only shows a warning.
            if (ratingbarLevel.getRating() <= 0) {
                ToastHelper.showDefaultToast(this, getString(R.string.consultan_sales_warnings));
            } else {
                this.<Void>createBinder().setWork(new Work<Void>() {
                    @Override
                    public Void onWork() {
                        return submitEvaluation(_id, _content, _score);
                    }
                }).setResultCallback(new ResultCallback<Void>() {
                    @Override
                    public void onResultHold(Void result) {
                        onEvaluationSuccess(_content, result);
                    }
                }).runSilently();
            }
            // True is reported to VdsAgent on both branches, including the warning case.
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 0 is the first item inflated from menu_submit in onCreateOptionsMenu. It is
        // visible only while status is 0 and enabled only once the rating is above 0.
        MenuItem item = menu.getItem(0);
        item.setVisible(assessmentStatus == 0);
        item.setEnabled(ratingbarLevel.getRating() > 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v == editContent) {
            // Stops the parent from intercepting while a finger is on the input and gives control
            // back on ACTION_UP. Returning false lets the EditText still handle the event itself.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        return false;
    }
}
