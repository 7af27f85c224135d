/*
 * Lists account transactions under a status filter chosen from a radio group. The action bar's
 * centered custom title names the current filter. Each radio change sets the title, maps the
 * button to a status string, hides the title menu and passes the status to the pager fragment.
 * That fragment reloads its list with the new status.
 */
package com.solmero.lender.ui.account.transactionhistory;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.MenuCloseListener;
import unnamed.TitleClickListener;

/**
 * 交易记录
 * 
 *
 */
public class TransactionHistoryActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    
    /**
     * Hidden in initViews and again after every filter change.
     */
    @Res(R.id.layout_title_menu)
    public View layoutTitleMenu;
    
    @Res(R.id.radio_group)
    private RadioGroup rgTransaction;
    
    private TextView tvTitle;

    /**
     * Found on the first filter change and cached, so the fragment lookup runs only once.
     */
    private TransactionHistoryPagerFragment pagerFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.transaction_history;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ActionBar actionBar = getSupportActionBar();
        // The title is inflated without a parent, so its layout params are set here, with
        // horizontal centering, for use as the action bar's custom view.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        tvTitle = (TextView) getLayoutInflater().inflate(R.layout.actionbar_title, null);
        tvTitle.setLayoutParams(params);
        tvTitle.setText(R.string.all_transaction);
        if(actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            // The custom title replaces the default one, which is turned off just above.
            actionBar.setCustomView(tvTitle);
        }
        rgTransaction.setOnCheckedChangeListener(this);
        layoutTitleMenu.setVisibility(View.GONE);
        tvTitle.setOnClickListener(new TitleClickListener(this));
        layoutTitleMenu.setOnClickListener(new MenuCloseListener(this));
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this,group, checkedId);

        // The title copies the chosen radio button's label; if no view matches the ID, the title
        // is left as it was.
        RadioButton rb = (RadioButton)findViewById(checkedId);
        if(rb != null) {
            tvTitle.setText(rb.getText());
        }

        String status;
        // Maps each radio ID to a status string; for example, choosing rb_transaction_recharge
        // gives "RECHARGE". Any unknown ID falls back to "ALL".
        switch (checkedId) {
            case R.id.rb_transaction_all:
                status = "ALL";
                break;
            case R.id.rb_transaction_investment:
                status = "INVESTMENT";
                break;
            case R.id.rb_transaction_transfer:
                status = "TRANSFER";
                break;
            case R.id.rb_transaction_recharge:
                status = "RECHARGE";
                break;
            case R.id.rb_transaction_withdraw:
                status = "WITHDRAW";
                break;
            case R.id.rb_transaction_others:
                status = "OTHER";
                break;
            default:
                status = "ALL";
                break;
        }
        layoutTitleMenu.setVisibility(View.GONE);
        if (pagerFragment == null) {
            pagerFragment = (TransactionHistoryPagerFragment) this.findFragmentById2(R.id.fragment);
        }
        // Passing the status makes the fragment refresh with it straight away.
        pagerFragment.setStatusFilter(status);
    }
}
