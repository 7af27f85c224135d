/*
 * Builds and fills the list row for one historical plan summary. renderer() returns a factory that
 * the adapter uses to inflate a row and, through its @RenderMethod, bind a HistoryPlanSummaryModel
 * to the cached views. Rows are recycled, so every optional section is explicitly set both visible
 * and gone, and a reused row does not show sections left over from an earlier plan.
 */
package com.solmero.lender.ui.presentation.llymanager.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.domain.model.lly.LLYHistoryModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class PlanSummaryViewHolder extends RecyclerView.ViewHolder {
    private final TextView planNameLabel;
    private final TextView holdingAmountLabel;
    private final View settleUpDateLayout;
    private final TextView settleUpDateLabel;
    private final TextView joinAtLabel;
    private final TextView totalProfitLabel;
    private final View deductCouponProfitLayout;
    private final TextView deductCouponProfitLabel;
    private final View interestCouponProfitLayout;
    private final TextView interestCouponProfitLabel;

    static ViewHolderFactory<PlanSummaryViewHolder> renderer() {
        return new ViewHolderFactory<PlanSummaryViewHolder>() {
            @Override
            public final PlanSummaryViewHolder create(LayoutInflater inflater, ViewGroup parent) {
                // attachToRoot is false because the RecyclerView attaches row views itself; the
                // parent supplies only layout params.
                View v = inflater.inflate(R.layout.view_lly_history_plan, parent, false);
                return new PlanSummaryViewHolder(v);
            }

            @RenderMethod
            public final void render(PlanSummaryViewHolder viewHolder, LLYHistoryModel.HistoryPlanSummaryModel summaryModel) {
                // The row's own context resolves the string templates used for the formatted
                // texts.
                final Context context = viewHolder.itemView.getContext();
                String planName = summaryModel.getPlanName();
                // A blank plan name falls back to the plan id, so id 42 shows as "42".
                if (StringUtils.isBlank(planName)) {
                    planName = String.valueOf(summaryModel.getPlanId());
                }
                viewHolder.planNameLabel.setText(planName);
                viewHolder.holdingAmountLabel.setText(summaryModel.getInvestAmount());
                String settledDate = summaryModel.getSettledDate();
                // With no settlement date the whole date section is hidden, and the join-date text
                // is written only when that section is shown.
                if (StringUtils.isBlank(settledDate)) {
                    viewHolder.settleUpDateLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.settleUpDateLayout.setVisibility(View.VISIBLE);
                    viewHolder.settleUpDateLabel.setText(settledDate);
                    viewHolder.joinAtLabel.setText(context.getString(R.string.lly_history_join_at, summaryModel.getInvestDate()));
                }
                viewHolder.totalProfitLabel.setText(summaryModel.getAccProfit());

                double deductCouponProfit = summaryModel.getDeductCouponProfit();
                // A coupon section appears only for a strictly positive profit as judged by
                // DoubleMath.isGreaterThan; zero or negative values hide it.
                if (DoubleMath.isGreaterThan(deductCouponProfit, 0)) {
                    viewHolder.deductCouponProfitLayout.setVisibility(View.VISIBLE);
                    // The amount formatter's output is inserted as the argument of the localized
                    // template.
                    String formattedProfit = SpanUtils.Formatters.getAmountFormatter().format(Double.valueOf(deductCouponProfit));
                    viewHolder.deductCouponProfitLabel.setText(context.getString(R.string.lly_history_deduct_coupon_profit, formattedProfit));
                } else {
                    viewHolder.deductCouponProfitLayout.setVisibility(View.GONE);
                }

                // The interest coupon profit follows the same rule, with its own section.
                double interestCouponProfit = summaryModel.getInterestCouponProfit();
                if (DoubleMath.isGreaterThan(interestCouponProfit, 0)) {
                    viewHolder.interestCouponProfitLayout.setVisibility(View.VISIBLE);
                    String formattedProfit = SpanUtils.Formatters.getAmountFormatter().format(Double.valueOf(interestCouponProfit));
                    viewHolder.interestCouponProfitLabel.setText(context.getString(R.string.lly_history_interest_coupon_profit, formattedProfit));
                } else {
                    viewHolder.interestCouponProfitLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * The constructor is private, so rows are made only through renderer(); each view is looked up
     * once here instead of on every bind.
     */
    private PlanSummaryViewHolder(View itemView) {
        super(itemView);
        planNameLabel = (TextView) itemView.findViewById(R.id.planNameLabel);
        holdingAmountLabel = (TextView) itemView.findViewById(R.id.planHoldingAmountLabel);
        settleUpDateLayout = itemView.findViewById(R.id.planSettleUpDateLayout);
        settleUpDateLabel = (TextView) itemView.findViewById(R.id.planSettleUpDateLabel);
        joinAtLabel = (TextView) itemView.findViewById(R.id.planJoinAtLabel);
        totalProfitLabel = (TextView) itemView.findViewById(R.id.planTotalProfitLabel);
        deductCouponProfitLayout = itemView.findViewById(R.id.planDeductCouponProfitLayout);
        deductCouponProfitLabel = (TextView) itemView.findViewById(R.id.planDeductCouponProfitLabel);
        interestCouponProfitLayout = itemView.findViewById(R.id.planInterestCouponProfitLayout);
        interestCouponProfitLabel = (TextView) itemView.findViewById(R.id.planInterestCouponProfitLabel);
    }
}
