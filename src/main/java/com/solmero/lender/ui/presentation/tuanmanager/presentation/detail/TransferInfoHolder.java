/*
 * Fills a transfer-plan information card from a TuanTransferDetail.TransferPlanInfo. The factory
 * inflates the card and shares one description-button listener across every holder it creates.
 * render sets the title, the apply date and three amounts, and shows the fee block only when the
 * plan's rate is positive. The fee tip icon appears only when there is text to show, and opens
 * that text in a BonusPopup.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.common.UrlHelper;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail;
import com.solmero.lender.util.TouchAreaUtils;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;
import com.solmero.lender.widget.v3.BonusPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

final class TransferInfoHolder extends RecyclerView.ViewHolder {
    private final TextView partTitle;
    private final TextView transferredAmount;
    private final TextView transferredBalance;
    private final View feeContainer;
    private final View feeTips;
    private final TextView feeAmount;
    private final TextView transferringAmount;
    private final Button description;
    private final TextView transferDate;

    private TransferInfoHolder(View itemView) {
        super(itemView);

        partTitle = (TextView) itemView.findViewById(R.id.tuanPartTransferTitle);
        transferredAmount = (TextView) itemView.findViewById(R.id.tuanPartTransferredAmount);
        transferredBalance = (TextView) itemView.findViewById(R.id.tuanPartTransferredBalance);
        feeContainer = itemView.findViewById(R.id.tuanPartTransferredFeeContainer);
        feeTips = itemView.findViewById(R.id.tuanParrTransferFeeTips);
        feeAmount = (TextView) itemView.findViewById(R.id.tuanPartTransferredFeeAmount);
        transferringAmount = (TextView) itemView.findViewById(R.id.tuanPartTransferringAmount);
        description = (Button) itemView.findViewById(R.id.transferDescription);
        transferDate = (TextView) itemView.findViewById(R.id.transferDate);
    }

    static ViewHolderFactory<TransferInfoHolder> create() {
        return new ViewHolderFactory<TransferInfoHolder>() {
            @Override
            public TransferInfoHolder create(LayoutInflater inflater, ViewGroup parent) {
                View view = inflater.inflate(R.layout.view_tuan_transfer_info, parent, false);
                return new TransferInfoHolder(view);
            }

            // This field is built once per factory, so every holder from the factory reuses the
            // same listener; it needs no per-item data.
            private View.OnClickListener descriptionClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is reported to VdsAgent first, then the relative page path is
                    // turned into a full URL by UrlHelper and opened through RouteNavigator.
                    VdsAgent.onClick(this, v);
                    String descUrl = UrlHelper.resolveUrl("/mkt/ldm/lender-legacy-page-h5/index.html#/transfer-desc");

                    RouteNavigator.navigate(v.getContext(), descUrl, null);
                }
            };

            // Rebinds every view of a recycled holder, so each text and visibility is set on both
            // sides of every branch.
            @RenderMethod
            public void render(TransferInfoHolder holder, TuanTransferDetail.TransferPlanInfo planInfo) {
                Context context = holder.itemView.getContext();

                holder.description.setOnClickListener(descriptionClickListener);

                // An enabled plan shows the whole-transfer title; otherwise the title includes the
                // formatted principalAmount.
                if (planInfo.enabled) {
                    holder.partTitle.setText(context.getString(R.string.tuan_transfer_title_all));
                } else {
                    holder.partTitle.setText(context.getString(R.string.tuan_transfer_title,
                            TuanDetailHelper.formatAmount(planInfo.principalAmount)));
                }

                // The plan's title field is the argument inserted into the apply-date string.
                holder.transferDate.setText(
                        context.getString(R.string.tuan_transfer_apply_date, planInfo.title));

                // The three amount rows show feeValue, returnValue and balanceValue in that order,
                // each formatted by TuanDetailHelper.
                holder.transferredAmount.setText(
                        TuanDetailHelper.formatAmount(planInfo.feeValue));
                holder.transferredBalance.setText(
                        TuanDetailHelper.formatAmount(planInfo.returnValue));
                holder.transferringAmount.setText(
                        TuanDetailHelper.formatAmount(planInfo.balanceValue));

                double rateValue = planInfo.rateValue;
                // Only a strictly positive rate shows the fee block. For example, rateValue 0.0
                // hides the whole container, the tip icon included.
                if (rateValue > 0.0) {
                    holder.feeContainer.setVisibility(View.VISIBLE);
                    holder.feeAmount.setText(
                            TuanDetailHelper.formatAmount(planInfo.transferValue));

                    String descText = planInfo.statusText;
                    // A null or blank statusText hides the tip icon. Its earlier listener stays
                    // attached, but a GONE view receives no clicks.
                    if (StringUtils.isNotBlank(descText)) {
                        holder.feeTips.setVisibility(View.VISIBLE);

                        TouchAreaUtils.expandTouchAreaDefault(holder.feeTips);
                        // The lambda captures this bind's text, so the popup always shows the
                        // current item's description.
                        holder.feeTips.setOnClickListener(view -> showTransferDescBonus(descText, view));
                    } else {
                        holder.feeTips.setVisibility(View.GONE);
                    }
                } else {
                    holder.feeContainer.setVisibility(View.GONE);
                }
            }

            // Shows the description text in a BonusPopup anchored to the tip icon, then reports
            // the show call to VdsAgent.
            private void showTransferDescBonus(String descText, View anchor) {
                BonusPopup bonusPopup = new BonusPopup(anchor.getContext())
                        .setContentText(descText)
                        .setAnchorView(anchor);

                bonusPopup.show();

                // GrowingIO tracking of the popup show call
                boolean tracked = false;
                // The tracked flag stops the later checks once one matches, so at most one
                // VdsAgent notification is sent.
                if (VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) bonusPopup);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) bonusPopup);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) bonusPopup);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) bonusPopup);
                }
            }
        };
    }
}
