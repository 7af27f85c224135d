/*
 * Binds one change-plan summary card in a RecyclerView. createRenderer returns a factory with two
 * jobs: create inflates the card layout and hands it to the private constructor, which looks up
 * each child view once, and render fills those views from a TuanTransferDetail.TransferSummary
 * each time the holder is bound. Amounts go through TuanDetailHelper.formatAmount and labels come
 * from string resources. The fee, refund and detail rows are shown or hidden according to whether
 * fee and cost compare equal to zero.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class ChangePlanViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView completeAmountView;
    private final TextView feeView;
    private final View feeContainerView;
    private final TextView changingAmountView;
    private final TextView applyTimeView;
    private final TextView tipsView;

    private final View detailContainerView;
    private final TextView successAmountView;
    private final TextView refundAmountView;
    private final View refundContainerView;
    private final View successContainerView;

    static ViewHolderFactory<ChangePlanViewHolder> createRenderer() {
        return new ViewHolderFactory<ChangePlanViewHolder>() {
            @Override
            public ChangePlanViewHolder create(LayoutInflater inflater,
                                               ViewGroup container) {
                View itemView = inflater.inflate(R.layout.view_tuan_change_plan_info,
                    container, false);
                return new ChangePlanViewHolder(itemView);
            }

            @RenderMethod
            public void render(ChangePlanViewHolder holder,
                               TuanTransferDetail.TransferSummary summary) {
                Context context = holder.itemView.getContext();
                String title;
                // An overdue summary uses the full title, which takes only the coupon type.
                // Otherwise the title also carries the formatted amount.
                if (summary.overdue) {
                    title = context.getString(R.string.tuan_change_plan_title_full, summary.couponType);
                } else {
                    title = context.getString(R.string.tuan_change_plan_title,
                        TuanDetailHelper.formatAmount(summary.amount),
                        summary.couponType);
                }
                holder.titleView.setText(title);
                // The apply-time line is filled from couponName, not from a time field.
                holder.applyTimeView.setText(context.getString(R.string.tuan_change_plan_apply_date, summary.couponName));
                holder.completeAmountView.setText(TuanDetailHelper.formatAmount(summary.rate));

                // The detail block stays visible if either cost or fee is non-zero. For example,
                // cost 0 and fee 5 shows the block with the fee row and hides the refund row,
                // while cost 0 and fee 0 hides the whole block.
                boolean hasDetailData = !DoubleMath.isEqual(summary.cost, 0) || !DoubleMath.isEqual(summary.fee, 0);
                // Every visibility here is set both ways, because a recycled holder may still
                // carry the state of the last summary it showed.
                holder.detailContainerView.setVisibility(hasDetailData ? View.VISIBLE : View.GONE);
                holder.successAmountView.setText(TuanDetailHelper.formatAmount(summary.profit));
                holder.feeView.setText(TuanDetailHelper.formatAmount(summary.fee));
                holder.feeContainerView.setVisibility(DoubleMath.isEqual(summary.fee, 0) ? View.GONE : View.VISIBLE);
                holder.refundAmountView.setText(TuanDetailHelper.formatAmount(summary.cost));
                holder.refundContainerView.setVisibility(DoubleMath.isEqual(summary.cost, 0) ? View.GONE : View.VISIBLE);
                // The changing amount is derived as amount minus rate, where rate is the value
                // shown as complete. For example, amount 1000 and rate 400 shows 600.
                holder.changingAmountView.setText(TuanDetailHelper.formatAmount(summary.amount - summary.rate));
                // LinkMovementMethod lets clickable spans inside the built tips text receive taps.
                holder.tipsView.setMovementMethod(new LinkMovementMethod());
                CharSequence tips = TuanDetailHelper.buildChangePlanTips(context, R.string.tuan_change_plan_tips_changing);
                holder.tipsView.setText(tips);
            }
        };
    }

    /**
     * Runs once per inflated card, so these lookups are not repeated on each render. Each id must
     * exist in view_tuan_change_plan_info, or the later setText and setVisibility calls on these
     * fields fail.
     */
    private ChangePlanViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.changePlanTitle);
        completeAmountView = (TextView) itemView.findViewById(R.id.completeAmount);
        feeView = (TextView) itemView.findViewById(R.id.changePlanFee);
        feeContainerView = itemView.findViewById(R.id.changePlanFeeContainer);
        changingAmountView = (TextView) itemView.findViewById(R.id.changingPlanAmount);
        applyTimeView = (TextView) itemView.findViewById(R.id.changePlanApplyTime);
        tipsView = (TextView) itemView.findViewById(R.id.changePlanTips);

        detailContainerView = itemView.findViewById(R.id.detailInfoContainer);
        successAmountView = (TextView) itemView.findViewById(R.id.successAmount);
        refundAmountView = (TextView) itemView.findViewById(R.id.refundAmount);
        refundContainerView = itemView.findViewById(R.id.refundInfoContainer);
        successContainerView = itemView.findViewById(R.id.successInfoContainer);
    }
}
