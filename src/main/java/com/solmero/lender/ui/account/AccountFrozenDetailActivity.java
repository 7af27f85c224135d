/*
 * Shows frozen funds. initViews starts the frozen-detail request under a loading view, hides the
 * "more" view and sets the title. A FrozenDetailCallback built with this activity receives the
 * response. The @Res-bound fields hold a total-amount view and three AccountDetailsItem rows for
 * plans, loans and withdrawals, and nothing in this class writes to them.
 */
package com.solmero.lender.ui.account;

import android.os.Bundle;
import android.view.View;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.widget.AutoScaleTextView;

import solmero.com.R;

import unnamed.FrozenDetailRequest;
import unnamed.FrozenDetailCallback;

/**
 * 冻结资金详情
 */
public class AccountFrozenDetailActivity extends BaseFragmentActivity {
    @Res(R.id.txt_frozen)
    public AutoScaleTextView txtFrozenAmount;
    @Res(R.id.layout_plans_frozen)
    public AccountDetailsItem layoutPlansFrozen;
    @Res(R.id.layout_loans_frozen)
    public AccountDetailsItem layoutLoansFrozen;
    @Res(R.id.layout_withdraw_frozen)
    public AccountDetailsItem layoutWithdrawFrozen;

    private void loadData() {
        showLoadingView();
        // The callback is given this activity; the request carries no arguments.
        sendRequest(new FrozenDetailRequest(), new FrozenDetailCallback(this));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadData();
        findViewById(R.id.more).setVisibility(View.GONE);
        setTitle(getString(R.string.my_account_frozen));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_frozen_detail;
    }

}
