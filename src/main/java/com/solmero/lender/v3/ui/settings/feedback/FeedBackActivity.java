/*
 * Sends the feedback when the submit button is tapped. Blank text is refused with a toast.
 * Otherwise the app name with its version, the Android release and the device's manufacturer:model
 * are captured, and the submit call runs through the UI binder. On success, a toast is shown and
 * the screen closes.
 */
package com.solmero.lender.v3.ui.settings.feedback;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.widget.v3.ToastHelper;

import solmero.com.R;

/**
 * Sends the user's feedback text, with the app, system and device descriptions, to the feedback
 * endpoint, then closes.
 */
public class FeedBackActivity extends AppActivity implements View.OnClickListener {

    private EditText feedbackEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle(R.string.feedback_title);
        feedbackEdit = (EditText) findViewById(R.id.editFeedback);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes text of only spaces count as empty.
        final String feedback = feedbackEdit.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            ToastHelper.showDefaultToast(this, R.string.feedback_empty);
            return;
        }
        // The description strings are built before the binder work starts, and the lambda captures
        // them.
        final String appInfo = DeviceInfo2.getAppName() + " " + DeviceInfo2.getVersionName(this);
        final String sysInfo = "Android " + Build.VERSION.RELEASE;
        final String deviceInfo = Build.MANUFACTURER + ":" + Build.MODEL;
        getUiBinder().createWith(() -> submit(feedback, appInfo, sysInfo, deviceInfo))
                .onSuccess(this::onSubmitted)
                .execute();
    }

    /**
     * Returns TRUE only after submitFeedback returns, which gives onSuccess a value.
     */
    private Boolean submit(String feedback, String appInfo, String sysInfo, String deviceInfo) {
        getDomainService().getRepaymentService().submitFeedback(feedback, null, appInfo, sysInfo, deviceInfo);
        return Boolean.TRUE;
    }

    private void onSubmitted(Boolean done) {
        ToastHelper.showToast(this, R.string.feedback_success);
        // The screen closes only on success, so the typed text stays on screen otherwise.
        finish();
    }
}
