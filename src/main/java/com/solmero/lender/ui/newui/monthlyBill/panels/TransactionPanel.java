/*
 * Shows the month's account activity: five summary amounts, then a header row and one row for each
 * product with its new-investment and transfer amounts. Fee, withdrawal and transfer totals go
 * through setNegativeAmount, while recharge and new investment go through setPositiveAmount.
 * Products with plan transactions get one sub-row per plan, added by a task posted to the root
 * view; the other products have their fold button hidden. The layout follows ProfitPanel but uses
 * MonthlyItemLayoutOG rows and prefixed amounts in the sub-rows.
 */
package com.solmero.lender.ui.newui.monthlyBill.panels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.common.SignedAmountViewHolder;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillDetail;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillTransactionDetail;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillTransactions;
import com.solmero.lender.ui.newui.monthlyBill.widgets.MonthlyItemLayoutOG;
import com.solmero.lender.ui.newui.monthlyBill.widgets.MonthlyItemLayoutSubItem;

import solmero.com.R;

import java.util.List;

public final class TransactionPanel extends SignedAmountViewHolder {
    @Res(R.id.txtPanelTitle)
    private TextView txtPanelTitle;
    @Res(R.id.txtPanelAmount)
    private TextView txtPanelAmount;

    @Res(R.id.txtHandlingFee)
    private TextView txtHandlingFee;
    @Res(R.id.txtRecharge)
    private TextView txtRecharge;
    @Res(R.id.txtNewInvestment)
    private TextView txtNewInvestment;
    @Res(R.id.txtWithdraw)
    private TextView txtWithdraw;
    @Res(R.id.txtTransfer)
    private TextView txtTransfer;

    @Res(R.id.itemDescription)
    private MonthlyItemLayoutSubItem itemDescription;

    @Res(R.id.layoutContainer)
    private ViewGroup layoutContainer;

    private Context context3;

    /**
     * The description row works as a column header: its two amount slots show the new-investment
     * and transfer labels, and its fold button is hidden.
     */
    public TransactionPanel(View rootView) {
        super(rootView);
        context3 = rootView.getContext();
        txtPanelTitle.setText(R.string.activity_monthly_accounts_overview);
        itemDescription.setTitle(R.string.activity_monthly_loan_strategy);
        itemDescription.setAmount1(R.string.label_newInvestment);
        itemDescription.setAmount2(R.string.label_transfer);
        itemDescription.findViewById(R.id.btnFold).setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    public void bind(UserMonthlyBillDetail billDetail, List<UserMonthlyBillTransactions> billTransitions) {
        // A null detail or a null list hides the panel. After that, getTransactionSummary() is
        // called five times without a null check, so it must be non-null.
        if (billDetail == null || billTransitions == null) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);

        setNegativeAmount(txtHandlingFee, billDetail.getTransactionSummary().getTransactionFee());
        setPositiveAmount(txtRecharge, billDetail.getTransactionSummary().getRechargeAmount());
        setPositiveAmount(txtNewInvestment, billDetail.getTransactionSummary().getIncrementAmount());
        setNegativeAmount(txtWithdraw, billDetail.getTransactionSummary().getWithdrawAmount());
        setNegativeAmount(txtTransfer, billDetail.getTransactionSummary().getTransferAmount());

        // Clearing the container first stops repeated binds from stacking duplicate rows.
        layoutContainer.removeAllViews();
        for (UserMonthlyBillTransactions transaction : billTransitions) {
            final MonthlyItemLayoutOG itemLayout = new MonthlyItemLayoutOG(context3);
            itemLayout.setTitle(transaction.getProductName());
            itemLayout.setAmount1(transaction.getIncrementAmount());   //新投资 incrementAmount -> amount1
            itemLayout.setAmount2(transaction.getTransferAmount());    //转让金额 transferAmount -> amount2

            //没有计划明细数据时，不可折叠。
            List<UserMonthlyBillTransactionDetail> subPlans = transaction.getPlanTransactions();
            if (subPlans == null || subPlans.size() == 0) {
                itemLayout.hideFoldButton();
            } else {
                //延后添加计划子项。
                root.post(() -> addPlanSubItems(subPlans, itemLayout));
            }
            // Each product row is already in the container before its posted sub-row task runs,
            // because that task waits on the root's message queue.
            layoutContainer.addView(itemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * An empty plan name shows the plan id instead, as in ProfitPanel. The sub-rows use the
     * WithPrefix setters, unlike the product row, which uses plain setAmount1 and setAmount2.
     */
    private static void addPlanSubItems(List<UserMonthlyBillTransactionDetail> subPlans, MonthlyItemLayoutOG holderItem) {
        for (UserMonthlyBillTransactionDetail planDetail : subPlans) {
            String planName = TextUtils.isEmpty(planDetail.getPlanName()) ?
                    String.valueOf(planDetail.getPlanId()) : planDetail.getPlanName();
            Double amount1 = planDetail.getIncrementAmount();
            Double amount2 = planDetail.getTransferAmount();
            MonthlyItemLayoutSubItem subItemLayout = new MonthlyItemLayoutSubItem(holderItem.getContext());
            subItemLayout.setTitle(planName);
            subItemLayout.setAmount1WithPrefix(amount1);
            subItemLayout.setAmount2WithPrefix(amount2);
            holderItem.layoutSubItems.addView(subItemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
