/*
 * Shows a success screen. The launching intent's successPrompt extra is used as both the body text
 * and the title. A confirm button passes clicks to a SuccessClickListener built with this
 * activity. The layout comes from getLayoutResId.
 */
package com.solmero.lender.ui.widget.webview;

import android.os.Bundle;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.SuccessClickListener;

public class ExecuteSuccessActivity extends BaseFragmentActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {

        ((TextView) findViewByIdTyped(R.id.execute_success_view)).setText(getIntent()
                .getStringExtra(
                        "successPrompt"));
        setTitle(getIntent()
                .getStringExtra(
                        "successPrompt"));
        findViewByIdTyped(
                R.id.confirm_execute_button).setOnClickListener(new SuccessClickListener(
                this));

    }

    @Override
    public int getLayoutResId() {
        return R.layout.execute_success;
    }


}
