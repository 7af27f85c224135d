/*
 * Shows one account transaction passed in as a serialized extra, filling each row once in
 * initViews. The sign and amount color come from the transaction sign and middle status. The
 * description can be overridden for certain transaction type codes. The loan ID, balance and
 * coupon rows are shown or hidden depending on the item's values.
 */
package com.solmero.lender.ui.account.transactionhistory;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api.content.GetAccountHistoryContent;
import com.growingio.android.sdk.collection.GrowingIO;

import unnamed.MoneyFormatter;
import com.solmero.android.util.extra.StringUtils;

/**
 * 交易详情
 *
 */
public class TransactionDetailActivity extends BaseFragmentActivity {
    
    @Res(R.id.tv_item_withdraw_cashier_trans_amount)
    private TextView tvAmount;
    
    @Res(R.id.tv_item_withdraw_cashier_trans_type)
    private TextView tvTransType;
    
    @Res(R.id.tv_item_withdraw_cashier_trans_desc)
    private TextView tvTransDesc;
    
    @Res(R.id.tv_item_withdraw_cashier_trans_loan_id)
    private TextView tvLoanId;
    
    @Res(R.id.tv_item_withdraw_cashier_trans_data)
    private TextView tvData;
    
    @Res(R.id.tv_item_withdraw_cashier_trans_id)
    private TextView tvTransId;

    @Res(R.id.tv_item_withdraw_cashier_trans_banlance)
    private TextView tvBlaance;

    @Res(R.id.layout_item_balance)
    private View layoutBalance;

    @Res(R.id.layout_item_withdraw_cashier_trans_balance)
    private View layoutContentBalance;
    
    @Res(R.id.tv_item_withdraw_cashier_trans_sign)
    private TextView tvSign;
    
    /**
     * Comes from the "item" intent extra and is read only inside initViews.
     */
    private GetAccountHistoryContent.GetAccountHistoryContentItem item;

    @Res(R.id.trans_summary_tv)
    private TextView transSummaryTv;

    @Res(R.id.item_withdraw_cashier_trans_charging)
    private TextView txtCharging;

    @Override
    protected int getLayoutId() {
        return R.layout.transaction_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(R.string.trans_detail);

        //避免growingio圈选误抓
        GrowingIO.ignoredView(tvAmount);
        GrowingIO.ignoredView(tvTransType);
        GrowingIO.ignoredView(tvTransDesc);
        GrowingIO.ignoredView(tvLoanId);
        GrowingIO.ignoredView(tvData);
        GrowingIO.ignoredView(tvTransId);
        GrowingIO.ignoredView(tvBlaance);

        // With no item there is nothing to show, so the screen is closed and no view is filled.
        item = (GetAccountHistoryContent.GetAccountHistoryContentItem) getIntent().getSerializableExtra("item");
        if (item == null) {
            onBackPressed();
            return;
        }
        tvAmount.setText(MoneyFormatter.formatAmount(item.getAmount()));
        // A positive sign gets the add sign. A zero or negative sign falls to the else branch and
        // gets the minus sign.
        if (item.getSign() > 0) {
            // When the middle status equals this literal, the add sign and amount use color CR2
            // instead of CR1.
            if("充值中".equals(item.getMiddleStatus())){
                tvSign.setTextColor(ContextCompat.getColor(this, R.color.CR2));
                tvAmount.setTextColor(ContextCompat.getColor(this, R.color.CR2));
                tvSign.setText(getResources().getString(R.string.trans_invest_add_sign));
            }else{
                tvSign.setText(getResources().getString(R.string.trans_invest_add_sign));
                tvSign.setTextColor(ContextCompat.getColor(this, R.color.CR1));
                tvAmount.setTextColor(ContextCompat.getColor(this, R.color.CR1));
            }
            
        } else {
            tvSign.setText(getResources().getString(R.string.trans_invest_sub_sign));
            tvSign.setTextColor(ContextCompat.getColor(this, R.color.transaction_minus_sign));
            tvAmount.setTextColor(ContextCompat.getColor(this, R.color.transaction_minus_sign));
        }
        // Uses the readable type text when present, otherwise the raw type code.
        tvTransType.setText(StringUtils.isEmpty(item.getTransTypeText()) ? item.getTransType() : item.getTransTypeText());
        String loanTitle = item.getLoanTitle();
        // These three type codes replace the loan title with fixed strings; any other type keeps
        // its loan title.
        if ("T41".equals(item.getTransType())) {
            loanTitle = getString(R.string.trans_t41);
        } else if ("T43".equals(item.getTransType())) {
            loanTitle = getResources().getString(R.string.transaction_history_tranfer_title);
        } else if ("T60".equals(item.getTransType())) {
        	loanTitle = this.getString(R.string.trans_t60_des);
        }
        tvTransDesc.setText(loanTitle);
        // A loan ID of 0 hides the whole parent row, label included, rather than showing "0".
        if (item.getLoanId() == 0){
        	((View)tvLoanId.getParent()).setVisibility(View.GONE);
        }else{
        	tvLoanId.setText(String.valueOf(item.getLoanId()));	
        }
        tvData.setText(MoneyFormatter.formatDateTime(item.getCompletionTimeStamp()));
        tvTransId.setText(String.valueOf(item.getTransId()));

        Double balance = item.getBalance();

        // Compares against the string resource, not the literal checked above. A match hides only
        // the inner balance content.
        if(getString(R.string.recharge).equals(item.getMiddleStatus())){
            //充值中的场合不显示
            layoutContentBalance.setVisibility(View.GONE);
        }else if (balance.isNaN()) {
            // 余额为NaN，则不显示余额
            layoutBalance.setVisibility(View.GONE);
        } else {
            // Only when a real balance is shown is the charging text hidden; in the other two
            // branches it keeps its layout state.
            tvBlaance.setText(MoneyFormatter.formatAmount(balance));
            txtCharging.setVisibility(View.GONE);
        }

        // The coupon summary appears only for a T28_PLAN transaction whose used coupon has type
        // DEDUCT_COUPON, and it shows the deducted amount.
        if (item.getUsedCouponVo() != null && "T28_PLAN".equals(item.getTransType()) && "DEDUCT_COUPON".equals(item.getUsedCouponVo().getCouponType())) {
            transSummaryTv.setVisibility(View.VISIBLE);
            transSummaryTv.setText(getString(R.string.coupon_deduct_record, MoneyFormatter.formatAmount(item.getUsedCouponVo().getDeductAmount())));
        }
    }
}
