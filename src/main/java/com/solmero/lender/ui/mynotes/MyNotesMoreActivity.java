/*
 * Shows a small menu for a note. The contract button opens the promissory-note web page for the
 * loanId and orderId from the launching intent, and every button click or touch outside the
 * buttons closes the screen.
 */
package com.solmero.lender.ui.mynotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.solmero.lender.R;
import com.solmero.lender.net.URLChooser;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

public class MyNotesMoreActivity extends Activity implements View.OnClickListener {

    private String loanId;

    private String orderId;

    private Button contractButton;

    private Button cancelButton;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contractButton) {
            WebViewActivity.startWebPageSimple(
                    this,
                    URLChooser.getBaseUrl() + "account/promissory-note?loanId="
                            + loanId + "&orderId=" + orderId, "借款协议", false);
        }
        // This runs for both buttons, so the menu also closes after the contract page has been
        // started.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mynotes_more);
        contractButton = (Button) findViewById(R.id.contractButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);
        contractButton.setOnClickListener(this);
        Intent fromintent = getIntent();
        // Both ids are read as strings and placed into the page URL unchanged.
        loanId = fromintent.getStringExtra("loanId");
        orderId = fromintent.getStringExtra("orderId");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here. Returning true marks the event as
        // handled.
        finish();
        return true;
    }

}
