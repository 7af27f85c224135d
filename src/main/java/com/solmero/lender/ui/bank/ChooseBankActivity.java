/*
 * Shows the bank names from a string array as radio buttons and returns the tapped one to the
 * caller. Each button carries its name in its tag. A click puts that name in the bank_result
 * extra, sets result code 3 and finishes.
 */
package com.solmero.lender.ui.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChooseBankActivity extends BaseFragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private RadioGroup bankGroup;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        String[] items = getResources().getStringArray(R.array.bank_names);
        bankGroup = (RadioGroup) findView(R.id.dialog_radioGroup);
        for (int i = 0; i < items.length; i++) {
            View rb = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_radiobutton_inflator, null);
            RadioButton btn = (RadioButton) rb.findViewById(R.id.view_radiobutton);
            btn.setText(items[i]);
            // The tag, not the shown text, is what onClick returns.
            btn.setTag(items[i]);
            btn.setOnClickListener(this);
            bankGroup.addView(rb, i);
        }

        setTitle(R.string.bank_list_title);
        bankGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_bank;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only reports the change to the analytics agent; the selection itself is handled by
        // onClick.
        VdsAgent.onCheckedChanged(this, group, checkedId);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        intent.putExtra("bank_result", view.getTag().toString());
        setResult(3, intent);
        finish();
    }
}
