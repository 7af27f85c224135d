/*
 * Shows the second privacy-policy screen from an HTML string resource and reports the user's
 * choice to the caller as a result code: 1001 for agree, 1002 for disagree, then finishes. Tapping
 * the text opens the policy link as a web page. The back key and back press are both swallowed, so
 * the screen is left only through one of the two buttons.
 */
package com.solmero.lender.ui.privacy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.web.WebControllerActivity;

import solmero.com.R;

public class PrivacyPolicy2Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy2);
        TextView contentView = findViewById(R.id.txtContent);
        contentView.setText(Html.fromHtml(getString(R.string.privacy_policy_content2)));
        contentView.setOnClickListener(v -> openLink(v));
        findViewById(R.id.btnAgree).setOnClickListener(v -> onAgree(v));
        findViewById(R.id.btnDisagree).setOnClickListener(v -> onDisagree(v));
    }

    private void openLink(View viewv) {
        // A single space is passed as the third argument of startPage.
        WebControllerActivity.startPage(this,getString(R.string.privacy_policy_link)," ");
    }

    private void onAgree(View v) {
        setResult(1001);
        finish();
    }

    private void onDisagree(View v) {
        setResult(1002);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so super never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

    }
}
