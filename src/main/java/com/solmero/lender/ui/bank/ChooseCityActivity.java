/*
 * Shows the names from a string array chosen by the caller as radio buttons and returns the tapped
 * one. The citys extra gives the array's resource id. The city_entry extra picks the reply:
 * city_result with result code 1 when it is true, or province_result and province_index with code
 * 2 when it is false or absent.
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

public class ChooseCityActivity extends BaseFragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private RadioGroup cityGroup;

    private boolean cityEntry = false;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        String[] items = getResources().getStringArray(getIntent().getIntExtra("citys", 0));
        cityGroup = (RadioGroup) findView(R.id.dialog_radioGroup);
        for (int i = 0; i < items.length; i++) {
            View rb = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_radiobutton_inflator, null);
            RadioButton btn = (RadioButton) rb.findViewById(R.id.view_radiobutton);
            btn.setText(items[i]);
            btn.setTag(items[i]);
            // The button id is its array position, so province_index reports the index of the
            // chosen name.
            btn.setId(i);
            btn.setOnClickListener(this);
            cityGroup.addView(rb);
        }

        setTitle(R.string.city_list_title);
        cityGroup.setOnCheckedChangeListener(this);
        // Read after the buttons are built; it matters only in onClick.
        cityEntry = getIntent().getBooleanExtra("city_entry", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_bank;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only reports to the analytics agent; onClick handles the choice.
        VdsAgent.onCheckedChanged(this, group, checkedId);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        if (cityEntry) {
            intent.putExtra("city_result", view.getTag().toString());
            setResult(1, intent);
        } else {
            intent.putExtra("province_result", view.getTag().toString());
            intent.putExtra("province_index", view.getId());
            setResult(2, intent);
        }
        finish();
    }
}
