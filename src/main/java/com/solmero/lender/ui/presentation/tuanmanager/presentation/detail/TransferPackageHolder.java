/*
 * Fills one transfer-package card from a TransferPackageEntity, together with two strings the
 * caller passes in: a return tip and a return cycle. render formats the invest date, amounts,
 * holding days, rate and profit, and shows the fee tag only when a coupon was used. Each bind
 * installs two fresh listeners. One opens the return tip in a width-limited BonusPopup, and the
 * other starts TransferPackageDetailActivity with the entity's ids and the return cycle.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.lender.data.entity.TransferPackageEntity;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.ui.presentation.order.plan.TransferPackageDetailActivity;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;
import com.solmero.lender.widget.v3.BonusPopup;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lint check is suppressed because the date format is built from a fixed pattern without an
 * explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
final class TransferPackageHolder extends RecyclerView.ViewHolder {

    /**
     * A single static instance is shared by every holder. SimpleDateFormat keeps mutable state, so
     * it should be used only from one thread, as happens when RecyclerView binds on the main
     * thread.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private final TextView date;
    private final View tips;
    private final TextView detail;
    private final TextView amount;
    private final TextView title;
    private final TextView holdingDays;
    private final TextView returnView;
    private final TextView rate;
    private final TextView totalProfit;
    private final TextView feeTag;

    private TransferPackageHolder(View itemView) {
        super(itemView);

        date = (TextView) itemView.findViewById(R.id.transferPackageDate);
        tips = itemView.findViewById(R.id.transferPackageTips);
        detail = (TextView) itemView.findViewById(R.id.transferPackageDetail);
        amount = (TextView) itemView.findViewById(R.id.transferPackageAmount);
        title = (TextView) itemView.findViewById(R.id.transferPackageTitle);
        holdingDays = (TextView) itemView.findViewById(R.id.transferPackageHoldingDays);
        returnView = (TextView) itemView.findViewById(R.id.transferPackageReturn);
        rate = (TextView) itemView.findViewById(R.id.transferPackageRate);
        totalProfit = (TextView) itemView.findViewById(R.id.transferPackageTotalProfit);
        feeTag = (TextView) itemView.findViewById(R.id.returnFeeTag);
    }

    static ViewHolderFactory<TransferPackageHolder> create() {
        return new ViewHolderFactory<TransferPackageHolder>() {
            @Override
            public TransferPackageHolder create(LayoutInflater inflater, ViewGroup parent) {
                View view = inflater.inflate(R.layout.item_transfer_package, parent, false);
                return new TransferPackageHolder(view);
            }

            @RenderMethod
            public void render(TransferPackageHolder holder, TransferPackageEntity entity,
                               String returnTip, String returnCycle) {
                Context context = holder.itemView.getContext();

                // getInvestDate is treated as epoch milliseconds and formatted with the shared
                // pattern in the device's default time zone.
                holder.date.setText(context.getString(R.string.tuan_detail_transfer_package_date,
                        dateFormat.format(new Date(entity.getInvestDate()))));

                holder.amount.setText(TuanDetailHelper.formatAmount(entity.getHoldPrincipal()));
                holder.title.setText(entity.getStrategyName());

                holder.holdingDays.setText(context.getString(R.string.tuan_detail_transfer_package_holding_days,
                        entity.getHoldingDays()));
                holder.returnView.setText(returnCycle);
                // The rate goes through NumberFormats.formatPlainAmount rather than
                // TuanDetailHelper.formatAmount, which the money values use.
                holder.rate.setText(NumberFormats.formatPlainAmount(context, entity.getInitRate()));
                holder.totalProfit.setText(TuanDetailHelper.formatAmount(entity.getProfit()));
                TransferPackageEntity.UsedCoupon coupon = entity.getUsedCoupon();
                // The fee tag is visible only when the entity carries a UsedCoupon; a null coupon
                // hides it.
                holder.feeTag.setVisibility(coupon == null ? View.GONE : View.VISIBLE);

                // The listeners are replaced on every bind, and their lambdas capture this bind's
                // entity and strings, so a recycled card never acts on an old item.
                holder.tips.setOnClickListener(view -> showBonusTips(context, returnTip, view));
                holder.detail.setOnClickListener(
                        view -> openPackageDetail(context, entity, returnCycle, view));
            }

            // The popup width is capped by the tuan_detail_bonus_max_width dimension so that long
            // tip text wraps.
            private void showBonusTips(Context context, String returnTip, View anchor) {
                int maxWidth = anchor.getResources()
                        .getDimensionPixelSize(R.dimen.tuan_detail_bonus_max_width);
                BonusPopup bonusPopup = new BonusPopup(context)
                        .setMaxWidth(maxWidth)
                        .setContentText(returnTip)
                        .setAnchorView(anchor);
                bonusPopup.show();

                // GrowingIO tracking of the popup show call
                boolean tracked = false;
                // The checks run in order, and the tracked flag limits VdsAgent to one show
                // notification.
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

            // Builds the detail intent from the plan id, strategy name and note id plus the
            // caller's return cycle, and starts it from the bound context.
            private void openPackageDetail(Context context, TransferPackageEntity entity,
                                           String returnCycle, View view) {
                Intent intent = TransferPackageDetailActivity.createIntent(context,
                        entity.getPlanId(), entity.getStrategyName(), entity.getNoteId(), returnCycle);
                context.startActivity(intent);
            }
        };
    }
}
