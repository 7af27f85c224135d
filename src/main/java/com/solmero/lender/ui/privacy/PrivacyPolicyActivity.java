/*
 * Shows the first privacy-policy screen, where agreeing returns 1001 to the caller and finishes.
 * Disagreeing does not end the screen; it opens PrivacyPolicy2Activity for a result. Whichever of
 * 1001 or 1002 the second screen returns is passed on to this screen's own caller before
 * finishing, so the caller gets a single answer covering both screens. Back is blocked here as on
 * the second screen.
 */
package com.solmero.lender.ui.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.web.WebControllerActivity;

import solmero.com.R;

/**
 * 隐私政策
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        TextView contentView = findViewById(R.id.txtContent);
        contentView.setText(Html.fromHtml(getString(R.string.privacy_policy_content1)));
        contentView.setOnClickListener(v -> openLink(v));
        findViewById(R.id.btnAgree).setOnClickListener(v -> onAgree(v));
        findViewById(R.id.btnDisagree).setOnClickListener(v -> openSecondPolicy(v));
    }

    private void openLink(View viewv) {
        WebControllerActivity.startPage(this,getString(R.string.privacy_policy_link)," ");
    }

    private void onAgree(View v) {
        setResult(1001);
        finish();
    }

    private void openSecondPolicy(View v) {
        Intent intent = new Intent(this, PrivacyPolicy2Activity.class);
        // Request code 123 is never checked in onActivityResult; only the result code decides what
        // happens.
        startActivityForResult(intent, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1001) {
            setResult(1001);
            finish();
        } else if (resultCode == 1002) {
            setResult(1002);
            finish();
        } else {
            // Any other result code, such as 0 when the second screen ends without setting one,
            // leaves this screen open.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumed so the back key cannot close the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

    }
}
