package com.solmero.lender.ui.settings.feedback;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.AppInfo;
import unnamed.FeedbackRequest;
import unnamed.RawContent;
import unnamed.ResponseCallback;
import unnamed.ToastUtils2;

/**
 * Feedback: the user writes what to tell the company; it is sent with the app's version, the
 * system's and the device's.
 */
public class ContactUsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(R.string.feedback_title);
        content = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils2.show(this, R.string.feedback_empty);
            return;
        }
        showLoading(false);
        sendRequest(new FeedbackRequest(text, AppInfo.getAppVersion(this), "Android " + Build.VERSION.RELEASE,
                Build.MANUFACTURER + " " + Build.MODEL), new ResponseCallback<RawContent>() {
            @Override
            public void onResponse(APIResponse<RawContent> response) {
                hideLoading();
                ToastUtils2.show(ContactUsActivity.this, R.string.feedback_sent);
                finish();
            }
        });
    }
}
