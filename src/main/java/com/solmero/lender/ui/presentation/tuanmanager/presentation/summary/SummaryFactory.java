/*
 * Creates and binds the summary row at the top of the plan list: total principal and accumulated
 * profit. The amounts have smaller decimal digits, and a tinted arrow appears only when profit is
 * positive. render stores the summary on the profit area's tag, which SummaryViewHolder's click
 * handler reads. The arrow's visibility thus matches the case in which that handler navigates.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.summary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.data.entity.planmgr.InvestSummaryEntity;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class SummaryFactory implements ViewHolderFactory<SummaryViewHolder> {
    @RenderMethod
    public void render(SummaryViewHolder viewHolder, InvestSummaryEntity item) {
        Context context = viewHolder.itemView.getContext();
        // The tag is read by SummaryViewHolder.onProfitClick, so render must run before that area
        // can be clicked.
        viewHolder.totalProfitLayout.setTag(item);
        viewHolder.holdingAmountLabel.setText(buildAmountText(context, item.getPrincipal()));
        double totalProfit = item.getAccumulateProfit();
        viewHolder.totalProfitLabel.setText(buildAmountText(context, totalProfit));
        if (DoubleMath.isGreaterThan(totalProfit, 0)) {
            viewHolder.totalProfitArrow.setVisibility(View.VISIBLE);
            Drawable drawable = skin.support.content.res.SkinCompatResources.getDrawable(context, R.drawable.arrow_sell_right);
            // mutate() gives the wrapped drawable its own state, so the tint does not spread to
            // other users of the same drawable resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.dr4_0_c0));
            viewHolder.totalProfitArrow.setImageDrawable(drawable);
        } else {
            viewHolder.totalProfitArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public SummaryViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.view_tuan_manage_summary, parent, false);
        return new SummaryViewHolder(view);
    }

    // shows the decimal part of the amount in a smaller text size
    private static CharSequence buildAmountText(Context context, double amount) {
        // If the formatter returns "1234.56", the dot is at index 4 and the span covers indexes 5
        // to 7, i.e. "56". With no dot, indexOf gives -1, so the span starts at 0 and the whole
        // text gets the smaller size.
        String amountText = SpanUtils.Formatters.getAmountFormatter().format(amount);
        SpannableString spannable = new SpannableString(amountText);
        int dotIndex = amountText.indexOf(".");
        spannable.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.dr4_0_s4)),
                dotIndex + 1, amountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
