/*
 * Lists the month's profit by product: a signed monthly total, a header row of column titles, then
 * one row for each product showing its held principal and profit. When a product has plan details,
 * those plans are added as foldable sub-rows in a task posted after the row is placed in the
 * container. Products without plan details have their fold button hidden.
 */
package com.solmero.lender.ui.newui.monthlyBill.panels;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.common.SignedAmountViewHolder;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillDetail;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillProfit;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillProfitDetail;
import com.solmero.lender.ui.newui.monthlyBill.widgets.MonthlyItemLayout;
import com.solmero.lender.ui.newui.monthlyBill.widgets.MonthlyItemLayoutSubItem;

import solmero.com.R;

import java.util.List;

public final class ProfitPanel extends SignedAmountViewHolder {
    @Res(R.id.txtPanelTitle)
    private TextView txtPanelTitle;
    @Res(R.id.txtPanelAmount)
    private TextView txtPanelAmount;

    @Res(R.id.itemDescription)
    private MonthlyItemLayoutSubItem itemDescription;

    @Res(R.id.layoutContainer)
    private ViewGroup layoutContainer;

    private Context context4;

    /**
     * The description row serves as a column header, so its amounts are string resources and its
     * own fold button is hidden.
     */
    public ProfitPanel(View rootView) {
        super(rootView);
        context4 = rootView.getContext();
        txtPanelTitle.setText(R.string.activity_monthly_current_month_profits);
        itemDescription.setTitle(R.string.activity_monthly_loan_strategy);
        itemDescription.setAmount1(R.string.label_principal);
        itemDescription.setAmount2(R.string.label_current_month_profit);
        itemDescription.findViewById(R.id.btnFold).setVisibility(View.GONE);
    }

    /**
     * If either argument is null, the panel is hidden. After that check,
     * billDetail.getMonthlyProfit() is read without a null check, so it must be non-null.
     */
    public void bindProfits(UserMonthlyBillDetail billDetail, List<UserMonthlyBillProfit> billProfits) {
        if (billDetail == null || billProfits == null) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);
        setSignedAmount(txtPanelAmount, billDetail.getMonthlyProfit().getTotalProfit(), null);

        // The rows are rebuilt on every bind, so the old rows are removed first to avoid
        // duplicates.
        layoutContainer.removeAllViews();
        for (UserMonthlyBillProfit profit : billProfits) {
            final MonthlyItemLayout itemLayout = new MonthlyItemLayout(context4);
            itemLayout.setTitle(profit.getProductName());
            itemLayout.setAmount1(profit.getTotalHoldPrincipal());
            itemLayout.setAmount2(profit.getTotalProfits());

            //没有计划明细数据时，不可折叠。
            List<UserMonthlyBillProfitDetail> subPlans = profit.getPlanProfitDetails();
            if (subPlans == null || subPlans.size() == 0) {
                itemLayout.hideFoldButton();
            } else {
                //延后添加计划子项。
                root.post(() -> addProfitSubItems(subPlans, itemLayout));
            }
            // The product row is added straight away. Its plan sub-rows come later, from the
            // root's message queue, so they appear only after this loop and the current bind have
            // finished.
            layoutContainer.addView(itemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A null or empty plan name falls back to the plan id as text, so an unnamed plan with id 12
     * is titled "12". The amounts are passed on as Double objects without a null check.
     */
    private static void addProfitSubItems(List<UserMonthlyBillProfitDetail> subPlans, MonthlyItemLayout holderItem) {
        for (UserMonthlyBillProfitDetail planDetail : subPlans) {
            String planName = TextUtils.isEmpty(planDetail.getPlanName()) ?
                    String.valueOf(planDetail.getPlanId()) : planDetail.getPlanName();
            Double amount1 = planDetail.getHoldPrincipal();
            Double amount2 = planDetail.getProfit();
            MonthlyItemLayoutSubItem subItemLayout = new MonthlyItemLayoutSubItem(holderItem.getContext());
            subItemLayout.setTitle(planName);
            subItemLayout.setAmount1(amount1);
            subItemLayout.setAmount2(amount2);
            holderItem.layoutSubItems.addView(subItemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
