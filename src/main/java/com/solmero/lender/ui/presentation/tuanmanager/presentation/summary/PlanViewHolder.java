/*
 * Builds and binds one plan row in the plan list. The factory's render method fills the name,
 * principal, accumulated profit and today's profit, and a single status tag. It also stores the
 * plan on the row view. The holder's click handler reads that stored plan back and passes it to
 * the listener given to planFactory, so a click always reports the plan most recently bound to
 * that row.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.summary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.tuanmanager.services.summary.entity.TuanGroupInfo;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class PlanViewHolder extends RecyclerView.ViewHolder {
    /**
     * Receives the plan of a clicked row.
     */
    public interface OnPlanClickListener {
        void onPlanClick(TuanGroupInfo plan);
    }

    /**
     * Each holder created by this factory shares the one listener passed here; it may be null.
     */
    static ViewHolderFactory<PlanViewHolder> planFactory(OnPlanClickListener planClickListener) {
        return new ViewHolderFactory<PlanViewHolder>() {
            @RenderMethod
            public void render(PlanViewHolder viewHolder, TuanGroupInfo savingsPlanGroup) {
                Context context = viewHolder.itemView.getContext();
                // Stored on the row so onItemClick can recover the plan without keeping a field in
                // sync.
                viewHolder.itemView.setTag(savingsPlanGroup);
                viewHolder.planNameLabel.setText(savingsPlanGroup.getDisplayName());
                viewHolder.holdingAmountLabel.setText(SpanUtils.Formatters.getAmountFormatter().format(
                                savingsPlanGroup.getPrincipal()));
                viewHolder.totalProfitLabel.setText(SpanUtils.Formatters.getAmountFormatter().format(
                                savingsPlanGroup.getAccumulateProfit()));

                // Today's profit gets one color when it is strictly above zero and another for
                // zero or losses, as decided by DoubleMath.isGreaterThan.
                double todayProfit = savingsPlanGroup.getTodayProfit();
                viewHolder.todayProfitLabel.setTextColor(skin.support.content.res.SkinCompatResources.getColor(context,
                        DoubleMath.isGreaterThan(todayProfit, 0) ? R.color.dr4_0_c6 : R.color.dr4_0_c5));
                viewHolder.todayProfitLabel.setText(SpanUtils.Formatters.getAmountFormatter().format(todayProfit));
                TextView label = viewHolder.tagLabel;
                // Only one tag is shown, chosen in priority order: the transferring-plan tag, then
                // transferring, then interest-accelerating. A plan that is both transferring and
                // accelerating shows the transferring text. With none of these set, the label is
                // GONE so no space is left for it.
                if (savingsPlanGroup.isTransferringPlan()) {
                    label.setVisibility(View.VISIBLE);
                    label.setText(R.string.tuan_group_item_tag_transfering_plan);
                } else if (savingsPlanGroup.isTransferring()) {
                    label.setVisibility(View.VISIBLE);
                    label.setText(R.string.tuan_group_item_tag);
                } else if (savingsPlanGroup.isInterestAccelerating()) {
                    label.setVisibility(View.VISIBLE);
                    label.setText(R.string.tuan_group_item_interest_tag);
                } else {
                    label.setVisibility(View.GONE);
                }
            }

            @Override
            public PlanViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
                View view = layoutInflater.inflate(R.layout.view_tuan_manage_plan, parent, false);
                return new PlanViewHolder(view, planClickListener);
            }
        };
    }

    private final TextView planNameLabel;
    private final TextView tagLabel;
    private final TextView holdingAmountLabel;
    private final TextView todayProfitLabel;
    private final TextView totalProfitLabel;
    /**
     * Click target set at creation; when null, clicks do nothing.
     */
    private OnPlanClickListener listener;

    private PlanViewHolder(View itemView, OnPlanClickListener listener) {
        super(itemView);
        planNameLabel = (TextView) itemView.findViewById(R.id.planNameLabel);
        tagLabel = (TextView) itemView.findViewById(R.id.tag);
        holdingAmountLabel = (TextView) itemView.findViewById(R.id.planHoldingAmountLabel);
        todayProfitLabel = (TextView) itemView.findViewById(R.id.planTodayProfitLabel);
        totalProfitLabel = (TextView) itemView.findViewById(R.id.planTotalProfitLabel);
        this.listener = listener;
        // The listener is set once here; rebinding only changes the tag, not the listener.
        itemView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        if (listener != null) {
            // The tag holds the plan set in render; clicks before any render would pass null.
            listener.onPlanClick((TuanGroupInfo) view.getTag());
        }
    }
}
