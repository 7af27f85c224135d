/*
 * Lets the user rate a chat session as good, normal or bad with an optional remark, or shows a
 * rating already given. createIntent passes the session id as a long extra, and onCreate refuses a
 * missing or zero id before building the ApiService and wiring the close, keyboard-done and submit
 * handlers. Each onResume asks getChatScore about the session. A positive stored score locks the
 * form to that rating, a zero score opens the form for input, and an error code, null data or a
 * failed request closes the screen. Submitting sends an EvaluateRequest through estimateChat and
 * sets RESULT_OK only when no error code came back; the close button sets RESULT_CANCELED.
 */
package com.solmero.android.foxtalk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.drsocket.util.Endpoints;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.webservice.ApiClientFactory;
import com.solmero.android.foxtalk.webservice.ApiResponse;
import com.solmero.android.foxtalk.webservice.ApiService;
import com.solmero.android.foxtalk.webservice.request.EvaluateRequest;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.reactivestreams.Subscription;

/**
 * 评论
 */

public class RateActivity extends AppCompatActivity {
    public static Intent createIntent(Context context, long sessionId) {
        return new Intent(context, RateActivity.class)
                .putExtra("sessionId", sessionId);
    }

    /**
     * Built in onCreate against the current Endpoints environment's base URL. Both the score
     * lookup and the submit go through it.
     */
    ApiService service;
    /**
     * Never 0 once onCreate returns, because a zero id throws there.
     */
    long sessionId;

    private View closeButton;
    TextView titleView;
    EditText remarkEdit;
    View submitButton;
    RadioGroup ratingGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foxtalk_activity_rate);
        // Touching outside the window does not close it, so the screen ends only through close,
        // submit or the lookup outcomes below.
        setFinishOnTouchOutside(false);
        // The default of 0 also marks a missing extra, so a session id of 0 is treated as absent.
        this.sessionId = getIntent().getLongExtra("sessionId", 0);
        if (sessionId == 0) {
            throw new RuntimeException("sessionId is null");
        }
        new StringBuilder("sessionId:").append(sessionId);
        this.service = ApiClientFactory.createService(this, Endpoints.getEnvironment().getBaseUrl(), ApiService.class);

        closeButton = findViewById(R.id.close);
        titleView = (TextView) findViewById(R.id.title);
        remarkEdit = (EditText) findViewById(R.id.editRemark);
        submitButton = findViewById(R.id.tvSubmit);
        ratingGroup = (RadioGroup) findViewById(R.id.btn_group);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // RESULT_CANCELED lets the caller tell closing without rating apart from a
                // successful submit.
                RateActivity.this.setResult(RESULT_CANCELED);
                RateActivity.this.finish();
            }
        });

        remarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Done action reuses the submit click path. Other actions return
                // false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitButton.callOnClick();
                    return true;
                }
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Good maps to 5 and normal to 3. Anything else maps to 1, including bad and the
                // case where no button is checked.
                int score = (ratingGroup.getCheckedRadioButtonId() == R.id.btn_good) ?
                        5 : (ratingGroup.getCheckedRadioButtonId() == R.id.btn_normal) ? 3 : 1;
                EvaluateRequest request = new EvaluateRequest(sessionId, score,
                        remarkEdit.getText().toString());
                // The request runs on the io scheduler and results are delivered on the main
                // thread, so the Toast and finish calls run on the UI thread.
                service.estimateChat(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(new FlowableSubscriber<ApiResponse>() {
                            // Set by onNext when the server returns a nonzero code, and read in
                            // onComplete to keep the screen open after a rejected submit.
                            boolean failed;

                            @Override
                            public void onNext(ApiResponse response) {
                                if (response.code != 0) {
                                    failed = true;
                                    Toast toast = Toast.makeText(RateActivity.this,
                                            response.message, Toast.LENGTH_SHORT);
                                    toast.show();
                                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                                        VdsAgent.showToast(toast);
                                    }
                                }
                            }

                            @Override
                            public void onSubscribe(Subscription s) {
                                // Requests up to 20 items so responses are not held back for lack
                                // of demand.
                                s.request(20);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A transport failure only shows a toast. The screen stays open so
                                // the user can submit again, and onComplete is not called after
                                // onError.
                                Toast toast = Toast.makeText(RateActivity.this,
                                        R.string.foxtalk_network_occurs_error,
                                        Toast.LENGTH_SHORT);
                                toast.show();
                                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                                    VdsAgent.showToast(toast);
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Only completion without an error code reports success and closes the screen.
                                if (failed) {
                                    return;
                                }
                                RateActivity.this.setResult(RESULT_OK);
                                RateActivity.this.finish();
                            }
                        });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the screen reloads whether the session already
        // has a rating. onBackpressureBuffer holds any items beyond the 20 requested.
        service.getChatScore(sessionId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new FlowableSubscriber<ApiResponse>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(20);
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        if (response.code == 0 && response.data != null) {
                            // The response data is read as an EvaluateRequest, the same type used
                            // for submitting, which carries back the stored score and remark.
                            int score = ((EvaluateRequest) response.data).score;
                            if (score > 0) {
                                String remark = ((EvaluateRequest) response.data).remark;
                                // An empty stored remark hides the box, since the box is disabled
                                // and would show nothing.
                                if (TextUtils.isEmpty(remark)) {
                                    remarkEdit.setVisibility(View.GONE);
                                } else {
                                    remarkEdit.setVisibility(View.VISIBLE);
                                    remarkEdit.setText(remark);
                                }
                                titleView.setText(R.string.foxtalk_estimate_estimated_title);
                                remarkEdit.setEnabled(false);
                                submitButton.setVisibility(View.GONE);
                                // Stored scores map back to buttons as 3 or 4 to normal, 1 or 2 to
                                // bad, and anything else above 0 to good. For example, a stored 4
                                // checks normal and disables good and bad, so the locked choice
                                // cannot be changed.
                                if (score == 4 || score == 3) {
                                    ratingGroup.check(R.id.btn_normal);
                                    findViewById(R.id.btn_good).setEnabled(false);
                                    findViewById(R.id.btn_bad).setEnabled(false);
                                } else if (score == 1 || score == 2) {
                                    ratingGroup.check(R.id.btn_bad);
                                    findViewById(R.id.btn_good).setEnabled(false);
                                    findViewById(R.id.btn_normal).setEnabled(false);
                                } else {
                                    ratingGroup.check(R.id.btn_good);
                                    findViewById(R.id.btn_normal).setEnabled(false);
                                    findViewById(R.id.btn_bad).setEnabled(false);
                                }
                            } else {
                                // A score of 0 or less means no rating yet. The form opens with
                                // good preselected, so an immediate submit sends 5.
                                titleView.setText(R.string.foxtalk_rate_service);
                                remarkEdit.setVisibility(View.VISIBLE);
                                submitButton.setVisibility(View.VISIBLE);
                                ratingGroup.check(R.id.btn_good);
                            }
                        } else {
                            // A nonzero code or null data closes the screen without calling
                            // setResult, so the caller gets the default cancelled result.
                            RateActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup also closes the screen rather than showing a form that
                        // may not match the server state.
                        RateActivity.this.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
