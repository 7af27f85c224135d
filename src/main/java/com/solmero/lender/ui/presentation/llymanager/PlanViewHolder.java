/*
 * Binds one plan summary to a row of the plan list. The constructor looks up the row's labels once
 * and sets the click handler, and render fills them from a PlanSummaryModel and stores that model
 * as the item view's tag. A tap reads the tag back and opens the plan detail screen with the plan
 * id. Label colors depend on whether the plan is already matched to a loan and on whether its
 * accumulated profit is positive.
 */
package com.solmero.lender.ui.presentation.llymanager;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.domain.model.lly.LLYManagerModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.llymanager.detail.LLYManageDetailActivity;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class PlanViewHolder extends RecyclerView.ViewHolder {
    private final TextView planName;
    private final View returnFeeTag;
    private final TextView holdingAmount;
    private final TextView joinAt;
    private final TextView segmentation;
    private final TextView refundType;
    private final TextView totalProfit;

    private PlanViewHolder(View itemView) {
        super(itemView);

        planName = (TextView) itemView.findViewById(R.id.planNameLabel);
        returnFeeTag = itemView.findViewById(R.id.returnFeeTag);

        holdingAmount = (TextView) itemView.findViewById(R.id.planHoldingAmountLabel);
        joinAt = (TextView) itemView.findViewById(R.id.planJoinAtLabel);

        segmentation = (TextView) itemView.findViewById(R.id.planSegmentationLabel);
        refundType = (TextView) itemView.findViewById(R.id.planRefundTypeLabel);
        totalProfit = (TextView) itemView.findViewById(R.id.planTotalProfitLabel);

        // The tag read at click time is the model last rendered into this recycled row.
        itemView.setOnClickListener(v -> openPlanDetail(v));
    }

    static ViewHolderFactory<PlanViewHolder> factory() {
        return new ViewHolderFactory() {
            @RenderMethod
            public void render(PlanViewHolder holder, LLYManagerModel.PlanSummaryModel model) {
                final Context context = holder.itemView.getContext();
                holder.itemView.setTag(model);

                holder.planName.setText(model.getPlanName());
                // Both branches set visibility, so a recycled row never keeps the tag state of the
                // plan it showed before.
                holder.returnFeeTag.setVisibility(model.isInterestAccelerating() ? View.VISIBLE : View.GONE);

                int color;
                CharSequence joinAt;
                // A matched plan shows its join date in one color, and an unmatched one shows the
                // matching-loan text in another. The same color also goes on the holding amount.
                if (model.isAlreadyMatchLoan()) {
                    color = ContextCompat.getColor(context, R.color.dr4_0_c5);
                    joinAt = context.getString(R.string.lly_manager_join_at, model.getInvestDate());
                } else {
                    color = ContextCompat.getColor(context, R.color.dr4_0_c7);
                    joinAt = context.getString(R.string.lly_manager_matching_loan);
                }

                holder.holdingAmount.setTextColor(color);
                holder.holdingAmount.setText(SpanUtils.Formatters.getAmountFormatter()
                        .format(model.getPrincipal()));

                holder.joinAt.setTextColor(color);
                holder.joinAt.setText(joinAt);

                TextView segmentationView = holder.segmentation;
                String term = model.getTerms();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(term);
                // The span starts after the term text. For a term "12", spanFrom is 2 and spanTo
                // is 3 plus the length of the period word, so the space and that word draw at the
                // smaller size while the number keeps the label's size.
                int spanFrom = stringBuilder.length();
                stringBuilder.append(" ").append(context.getString(R.string.lly_manager_period));
                int spanTo = stringBuilder.length();
                int smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.dr4_0_s5);
                stringBuilder.setSpan(new AbsoluteSizeSpan(smallTextSize), spanFrom, spanTo, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                segmentationView.setText(stringBuilder);

                holder.refundType.setText(model.getPaymentMethodName());
                double totalProfit = model.getAccProfit();
                // Only profit greater than zero takes the c6 color; zero and losses use c3.
                int totalProfitColor = DoubleMath.isGreaterThan(totalProfit, 0.0) ?
                        ContextCompat.getColor(context, R.color.dr4_0_c6) : ContextCompat.getColor(context, R.color.dr4_0_c3);
                holder.totalProfit.setTextColor(totalProfitColor);
                holder.totalProfit.setText(
                        SpanUtils.Formatters.getAmountFormatter().format(totalProfit)
                );
            }

            @Override
            public RecyclerView.ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
                View root = inflater.inflate(R.layout.view_lly_manager_plan, parent, false);
                return new PlanViewHolder(root);
            }
        };
    }

    private static void openPlanDetail(View v) {
        LLYManagerModel.PlanSummaryModel summaryModel =
                (LLYManagerModel.PlanSummaryModel) v.getTag();
        // Only the plan id goes to the detail screen, not the whole summary model.
        v.getContext().startActivity(LLYManageDetailActivity.createIntent(summaryModel.getPlanId()));
    }
}
