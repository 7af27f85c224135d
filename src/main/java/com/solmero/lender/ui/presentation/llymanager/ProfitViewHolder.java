/*
 * Renders the header of the plan screen: total principal and total profit, each with its decimal
 * digits in a smaller size. The model is stored as the tag of the profit layout, whose click
 * handler reads it back. A tap there routes to the profit detail page only when the profit is
 * positive, matching the arrow that render shows only in that case. The info icon next to the
 * holding amount opens an anchored tip popup and reports the shown popup to GrowingIO.
 */
package com.solmero.lender.ui.presentation.llymanager;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.domain.model.lly.LLYManagerModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;
import com.solmero.lender.widget.v3.BonusPopup;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

final class ProfitViewHolder extends RecyclerView.ViewHolder {
    final TextView holdingAmount;
    final View totalProfitLayout;
    final TextView totalProfitLabel;
    final ImageView totalProfitArrow;

    private ProfitViewHolder(View itemView) {
        super(itemView);

        holdingAmount = (TextView) itemView.findViewById(R.id.holdingAmountLabel);
        totalProfitLayout = itemView.findViewById(R.id.totalProfitLayout);
        totalProfitLabel = (TextView) itemView.findViewById(R.id.totalProfitLabel);
        totalProfitArrow = (ImageView) itemView.findViewById(R.id.totalProfitArrow);

        totalProfitLayout.setOnClickListener(v -> showProfitDetail(v));
        itemView.findViewById(R.id.holdingAmountInfo).setOnClickListener(v -> showHoldingInfo(v));
    }

    static ViewHolderFactory<ProfitViewHolder> factory() {
        return new ViewHolderFactory() {
            @RenderMethod
            public void render(ProfitViewHolder holder, LLYManagerModel model) {
                final Context context = holder.itemView.getContext();
                // The tag goes on totalProfitLayout rather than the item view, because
                // showProfitDetail receives that layout as its clicked view.
                holder.totalProfitLayout.setTag(model);

                holder.holdingAmount.setText(formatAmount(context, model.getTotalPrincipal()));
                double profit = model.getTotalProfit();
                holder.totalProfitLabel.setText(formatAmount(context, profit));

                if (DoubleMath.isGreaterThan(profit, 0.0)) {
                    holder.totalProfitArrow.setVisibility(View.VISIBLE);
                    // The arrow is resolved through the skin resources, and a null result is
                    // turned into an immediate NullPointerException.
                    Drawable arrowSrc = skin.support.content.res.SkinCompatResources.getDrawable(context, R.drawable.arrow_sell_right);
                    if (arrowSrc == null) {
                        throw new NullPointerException();
                    }
                    // mutate gives the wrapped drawable its own state, so the tint does not carry
                    // over to other users of the same resource.
                    Drawable wrapDrawable = DrawableCompat.wrap(arrowSrc).mutate();
                    DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, R.color.dr4_0_c0));
                    holder.totalProfitArrow.setImageDrawable(wrapDrawable);
                } else {
                    holder.totalProfitArrow.setVisibility(View.GONE);
                }
            }

            @Override
            public RecyclerView.ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
                View root = inflater.inflate(R.layout.view_lly_manager_profit, parent, false);
                return new ProfitViewHolder(root);
            }
        };
    }

    private static CharSequence formatAmount(Context context, double amount) {
        String formatted = SpanUtils.Formatters.getAmountFormatter().format(amount);
        SpannableString spannable = new SpannableString(formatted);
        // Example: "1,234.56" has its dot at 5, so indices 6 to 8, the "56", get the smaller size.
        // With no dot, indexOf gives -1, the span starts at 0 and the whole amount is small.
        int sharp = formatted.indexOf(".");

        int smallTextSpanStart = sharp + 1;
        int smallTextSpanEnd = formatted.length();
        int smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.dr4_0_s4);
        spannable.setSpan(new AbsoluteSizeSpan(smallTextSize), smallTextSpanStart, smallTextSpanEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    private void showProfitDetail(View v) {
        LLYManagerModel model = (LLYManagerModel) v.getTag();
        final double profit = model.getTotalProfit();
        // Zero or negative profit does nothing, so taps only lead anywhere when the arrow is
        // shown. A profit of 12.5 becomes totalProfit=12.5 with planType=lly in the route.
        if (DoubleMath.isGreaterThan(profit, 0.0)) {
            String uri = new Uri.Builder()
                    .encodedPath("dr-lender://plans/TTZ/profitDetail")
                    .appendQueryParameter("totalProfit", String.valueOf(profit))
                    .appendQueryParameter("planType", "lly")
                    .toString();
            RouteNavigator.navigate(v.getContext(), uri, null);
        }
    }

    private static void showHoldingInfo(View v) {
        // The tip's width is capped by a dimension resource, and it is anchored to the tapped info
        // icon.
        BonusPopup holdingInfoTip = new BonusPopup(v.getContext())
                .setAnchorView(v)
                .setMaxWidth(v.getResources().getDimensionPixelSize(R.dimen.lly_manager_bonus_max_width))
                .setContentTextRes(R.string.lly_manager_holding_amount_info);
        holdingInfoTip.show();

        // GrowingIO tracking of the shown popup
        boolean tracked = false;
        // Each check asks VdsAgent whether the popup's show call matches a given platform type,
        // and the first match reports it through the matching method. The tracked flag stops the
        // later checks, so at most one report is made per show.
        if (VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) holdingInfoTip);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) holdingInfoTip);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) holdingInfoTip);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) holdingInfoTip);
        }
    }
}
