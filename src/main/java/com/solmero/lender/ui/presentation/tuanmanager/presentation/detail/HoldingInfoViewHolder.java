/*
 * Shows the holding summary card of a transfer detail. The factory's create inflates the layout,
 * and the private constructor binds the views, widens the touch areas of the detail link and the
 * tips icon, and wires the icon to a bonus popup. render writes the remaining, invested, profit
 * and interest values from a TuanTransferDetail. It also installs a click listener that logs a
 * product click and opens HoldProjectDetailActivity for the detail's endTime, and it toggles the
 * paid row. showBonusTips displays the popup and then reports it to the GrowingIO VdsAgent.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.ui.presentation.product.loan.HoldProjectDetailActivity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail;
import com.solmero.lender.util.TouchAreaUtils;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;
import com.solmero.lender.widget.v3.BonusPopup;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

final class HoldingInfoViewHolder extends RecyclerView.ViewHolder {
    private final TextView holdingValueView;
    private final TextView freeValueView;
    private final TextView paidValueView;
    private final TextView holdDetailView;
    private final TextView lockValueView;
    private final View paidContainerView;

    static ViewHolderFactory<HoldingInfoViewHolder> createRenderer() {
        return new ViewHolderFactory<HoldingInfoViewHolder>() {
            @Override
            public HoldingInfoViewHolder create(LayoutInflater inflater,
                                                   ViewGroup container) {
                View itemView = inflater.inflate(R.layout.view_tuan_holding_info,
                    container, false);
                return new HoldingInfoViewHolder(itemView);
            }

            @RenderMethod
            public void render(HoldingInfoViewHolder holder,
                               final TuanTransferDetail detail) {
                holder.holdingValueView.setText(
                    TuanDetailHelper.formatAmount(detail.remainingAmount));
                holder.freeValueView.setText(TuanDetailHelper.formatAmount(detail.investedAmount));
                holder.paidValueView.setText(TuanDetailHelper.formatAmount(detail.totalProfit));
                holder.lockValueView.setText(TuanDetailHelper.formatAmount(detail.interestRate));
                // A new listener is set on every render so that it captures the detail currently
                // bound. The parameter is final so the anonymous class can read it.
                holder.holdDetailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        // endTime is both the value logged to analytics and the argument handed to
                        // HoldProjectDetailActivity.createIntent, so the same number identifies
                        // the project in both.
                        long endTime = detail.endTime;
                        AnalyticsTracker.logProductClick("B1125", "P1037", endTime);
                        Intent intent = HoldProjectDetailActivity.createIntent(context, endTime);
                        context.startActivity(intent);
                    }
                });
                // the paid row is hidden for this one entry
                if (1509658 == detail.endTime) {
                    holder.paidContainerView.setVisibility(View.GONE);
                } else {
                    // The else branch restores the row on a recycled holder that last showed the
                    // hidden entry.
                    holder.paidContainerView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private HoldingInfoViewHolder(View itemView) {
        super(itemView);
        // The context is captured here so the tips lambda can build its popup with it.
        final Context context = itemView.getContext();
        holdDetailView = (TextView) itemView.findViewById(R.id.tuanCsHoldDetail);
        // TouchAreaUtils enlarges the tappable area of the small detail link here, and of the tips
        // icon below.
        TouchAreaUtils.expandTouchAreaDefault(holdDetailView);
        freeValueView = (TextView) itemView.findViewById(R.id.tuanCsFreeValue);
        paidValueView = (TextView) itemView.findViewById(R.id.tuanCsPaidValue);
        lockValueView = (TextView) itemView.findViewById(R.id.tuanCsLockValue);
        paidContainerView = itemView.findViewById(R.id.tuanCsPaidContainer);

        ImageView holdTips = (ImageView) itemView.findViewById(R.id.tuanCsHodingTips);
        TouchAreaUtils.expandTouchAreaDefault(holdTips);
        // Each tap builds and shows a fresh popup anchored to the tapped icon.
        holdTips.setOnClickListener(v -> showBonusTips(context, v));

        holdingValueView = (TextView) itemView.findViewById(R.id.tuanCsHodingValue);
    }

    private static void showBonusTips(Context context, View v) {
        // The popup text comes from a fixed string resource.
        BonusPopup bonus = new BonusPopup(context)
            .setContentTextResFlat(R.string.tuan_invested_today_profit_title_tips)
            .setAnchorView(v);
        bonus.show();

        // GrowingIO tracking of the shown popup
        boolean tracked = false;
        // The checks run in the order TimePickerDialog, Dialog, PopupMenu, Toast. The tracked flag
        // stops at the first class VdsAgent accepts, so at most one report is made per show.
        if (VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
            "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) bonus);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
            "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) bonus);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
            "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) bonus);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
            "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) bonus);
        }
    }
}
