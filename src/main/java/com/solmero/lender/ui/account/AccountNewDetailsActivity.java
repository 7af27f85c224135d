/*
 * Shows the breakdown of total assets: balance, frozen and principal amounts, the plan and loan
 * splits, and frozen withdrawals. On setup it sends an account-detail request whose callback is
 * handed this activity. It then hides the cloud layout and sets the title. Static getters expose
 * each bound view to outside code holding an instance, and formatAmount gives such code the shared
 * money formatting.
 */
package com.solmero.lender.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.widget.AutoScaleTextView;

import unnamed.AccountDetailCallback;
import unnamed.AccountDetailRequest;
import unnamed.MoneyUtils;

/**
 * 账户总资产明细信息页面
 */
public class AccountNewDetailsActivity extends BaseFragmentActivity {

    @Res(R.id.balanceAmount)
    private TextView txtBalanceAmount;

    @Res(R.id.frozenAmount)
    private TextView txtFrozenAmount;


    @Res(R.id.principalAmount)
    private TextView txtPrincipalAmount;


    /**
     * Total assets uses an AutoScaleTextView rather than a plain TextView, and its getter returns
     * that type.
     */
    @Res(R.id.totalAssetsAmount)
    private AutoScaleTextView txtTotalAssetsAmount;

    @Res(R.id.text_plans_principal)
    private TextView txtPlansPrincipal;

    @Res(R.id.text_loans_principal)
    private TextView txtLoansPrincipal;

    @Res(R.id.text_plans_frozen)
    private TextView txtPlansFrozen;

    @Res(R.id.text_loans_frozen)
    private TextView txtLoansFrozen;

    @Res(R.id.text_withdraw_frozen)
    private TextView txtWithdrawFrozen;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_new_details;
    }

    @Override
    protected void initContent(Bundle state) {
        // The request is sent before the layout is adjusted and the title is set, so the loading
        // state comes up first.
        loadData();
        findViewById(R.id.cloudLayout).setVisibility(View.GONE);
        setTitle(getString(R.string.total_assets_detail));
    }

    private void loadData() {
        showLoading();
        sendRequest(new AccountDetailRequest(), new AccountDetailCallback(this));
    }

    public static TextView getLoansFrozen(AccountNewDetailsActivity activity) {
        return activity.txtLoansFrozen;
    }

    public static TextView getPlansFrozen(AccountNewDetailsActivity activity) {
        return activity.txtPlansFrozen;
    }

    public static TextView getFrozenAmount(AccountNewDetailsActivity activity) {
        return activity.txtFrozenAmount;
    }

    public static TextView getPrincipalAmount(AccountNewDetailsActivity activity) {
        return activity.txtPrincipalAmount;
    }

    public static TextView getPlansPrincipal(AccountNewDetailsActivity activity) {
        return activity.txtPlansPrincipal;
    }

    public static TextView getLoansPrincipal(AccountNewDetailsActivity activity) {
        return activity.txtLoansPrincipal;
    }

    public static AutoScaleTextView getTotalAssetsAmount(AccountNewDetailsActivity activity) {
        return activity.txtTotalAssetsAmount;
    }

    /**
     * Needs no instance: it only passes the amount to MoneyUtils.format and returns that string.
     */
    public static String formatAmount(double amount) {
        return MoneyUtils.format(amount);
    }

    public static TextView getBalanceAmount(AccountNewDetailsActivity activity) {
        return activity.txtBalanceAmount;
    }

    public static TextView getWithdrawFrozen(AccountNewDetailsActivity activity) {
        return activity.txtWithdrawFrozen;
    }



}
