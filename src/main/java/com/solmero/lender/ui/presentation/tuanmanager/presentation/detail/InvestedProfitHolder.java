/*
 * Fills a profit summary row from a TuanTransferDetail: the factory inflates the layout and
 * creates the holder, and render writes the two amounts and chooses which info icon to show. The
 * constructor tints the icons white and sets the click listeners once per holder. Each bind stores
 * the detail's endTime as the tag of the total-profit area, and the static click handler reads
 * that tag back when it opens AccProfitActivity. The help icon opens a BonusPopup tip, and the
 * explain icon builds an AlertDialog2 whose message is the detail's startDate.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.ui.presentation.profitdetail.presentation.AccProfitActivity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail;
import com.solmero.lender.util.TouchAreaUtils;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;
import com.solmero.lender.widget.v3.BonusPopup;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

final class InvestedProfitHolder extends RecyclerView.ViewHolder {
    private TextView todayProfitValue;
    private TextView totalProfitValue;
    private ImageView todayProfitHelp;
    private ImageView transferExplain;
    private View totalParent;

    private InvestedProfitHolder(View itemView) {
        super(itemView);

        Context context = itemView.getContext();

        todayProfitValue = (TextView) itemView.findViewById(R.id.tuanInvestedTodayProfitValue);
        totalProfitValue = (TextView) itemView.findViewById(R.id.tuanInvestedTotalProfitValue);
        // Sets a white-tinted right arrow at the end of the total amount text; tinting happens
        // here once per holder, not on every bind.
        totalProfitValue.setCompoundDrawablesWithIntrinsicBounds(null, null,
                TuanDetailHelper.tintDrawable(context, R.drawable.arrow_right, Color.WHITE), null);
        todayProfitHelp = (ImageView) itemView.findViewById(R.id.tuanInvestedTodayProfitHelp);
        todayProfitHelp.setImageDrawable(
                TuanDetailHelper.tintDrawable(context, R.drawable.debt_sell_loan_info, Color.WHITE));

        TouchAreaUtils.expandTouchAreaDefault(todayProfitHelp);
        // A static method reference is enough here because the tip text is a fixed string resource
        // and needs no per-item data.
        todayProfitHelp.setOnClickListener(InvestedProfitHolder::showTodayProfitTips);

        transferExplain = (ImageView) itemView.findViewById(R.id.tuanTransferPackageExplain);
        totalParent = itemView.findViewById(R.id.tuanInvestedTotalParent);
        // The handler takes its only input from this view's tag, so render must store a Long there
        // before the area can be clicked.
        totalParent.setOnClickListener(InvestedProfitHolder::openAccProfit);
    }

    /**
     * Opens the fixed today-profit tip in a BonusPopup anchored to the tapped icon, then reports
     * the show call to VdsAgent.
     */
    private static void showTodayProfitTips(View view) {
        BonusPopup bonusPopup = new BonusPopup(view.getContext())
                .setContentTextResFlat(R.string.tuan_invested_today_profit_tips)
                .setAnchorView(view);
        bonusPopup.show();

        // GrowingIO tracking of the popup show call
        boolean tracked = false;
        // The checks run in order, and once one matches the tracked flag skips the rest, so
        // VdsAgent gets at most one show notification per popup.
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

    private static void openAccProfit(View view) {
        // The tag is an Object holding a Long (set in render), and the cast to long unboxes it.
        long endTime = (long) view.getTag();

        Context context = view.getContext();
        context.startActivity(new Intent(context, AccProfitActivity.class)
                .putExtra("planId", endTime));
    }

    /**
     * Returns a factory whose create inflates the row without attaching it to the parent, and
     * whose render binds one detail to a recycled holder.
     */
    static ViewHolderFactory<InvestedProfitHolder> create() {
        return new ViewHolderFactory<InvestedProfitHolder>() {
            @Override
            public InvestedProfitHolder create(LayoutInflater inflater, ViewGroup parent) {
                View view = inflater.inflate(R.layout.fragment_tuan_invested_profit, parent, false);
                return new InvestedProfitHolder(view);
            }

            @RenderMethod
            public void render(InvestedProfitHolder holder, TuanTransferDetail transferDetail, boolean enabled) {
                long investmentDate = transferDetail.endTime;

                // The tag is rewritten on every bind, so a recycled holder never opens the screen
                // with a previous item's value.
                holder.totalParent.setTag(investmentDate);

                Context context = holder.itemView.getContext();

                double profit = transferDetail.principal;
                // DoubleMath decides the comparison: for example principal 12.5 is shown as a
                // formatted amount, while 0.0 or a negative value shows the tuan_no_profit text.
                if (DoubleMath.isGreaterThan(profit, 0.0)) {
                    holder.todayProfitValue.setText(TuanDetailHelper.formatAmount(profit));
                } else {
                    holder.todayProfitValue.setText(context.getString(R.string.tuan_no_profit));
                }
                double principal = transferDetail.totalAmount;
                holder.totalProfitValue.setText(TuanDetailHelper.formatAmount(principal));

                // The two icons are mutually exclusive. In the disabled branch the explain
                // listener is cleared so that a recycled holder does not keep a lambda that
                // captured an earlier detail.
                if (enabled) {
                    holder.todayProfitHelp.setVisibility(View.GONE);
                    holder.transferExplain.setVisibility(View.VISIBLE);
                    // The lambda captures this bind's context and detail, so the dialog always
                    // shows the item that is currently bound.
                    holder.transferExplain.setOnClickListener(view
                            -> showProfitExplain(context, transferDetail, view));
                } else {
                    holder.todayProfitHelp.setVisibility(View.VISIBLE);
                    holder.transferExplain.setVisibility(View.GONE);
                    holder.transferExplain.setOnClickListener(null);
                }
            }

            // Builds an AlertDialog2 titled with the profit-explain string, with startDate as its
            // message and a positive button that has no listener.
            private void showProfitExplain(Context context, TuanTransferDetail transferDetail,
                                           View view) {
                new AlertDialog2.Builder(context)
                        .setTitle(R.string.tuan_transfer_package_profit_explain)
                        .setMessage(transferDetail.startDate)
                        .setPositiveButton(R.string.i_know, null)
                        .create();
            }
        };
    }
}
