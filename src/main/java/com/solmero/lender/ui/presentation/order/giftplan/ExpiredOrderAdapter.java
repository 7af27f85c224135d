/*
 * Binds expired gift-plan orders into list rows. Each row shows the image, the title, a styled
 * invested amount, the investment date and a styled actual income. It also shows the quit date,
 * with the counter fee added only when that fee is above zero. A mask covers rows whose order has
 * quit, and a bottom tip appears only on the last row. Taps on the trace button go to the listener
 * field when one has been set.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.solmero.lender.domain.model.vm.order.ExpiredGiftOrderItem;
import com.solmero.lender.domain.model.vm.order.OrderItem;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.lender.widget.SpanStyle;

import solmero.com.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 馈赠计划订单
 */

public final class ExpiredOrderAdapter extends SimpleListAdapter<ExpiredGiftOrderItem> {
    /**
     * Package-private so code in this package can set it; while it is null, trace taps do nothing.
     */
    TraceListener listener;
    /**
     * Used to resolve format strings and to build span styles during binding.
     */
    private Context context;

    public ExpiredOrderAdapter(Context context, List<ExpiredGiftOrderItem> items) {
        super(items, R.layout.list_item_gift_plan_order_expired);
        this.context = context;
    }

    @Override
    public final void bindItem(CachedViewHolder holder, final ExpiredGiftOrderItem $item, final int index) {
        final ExpiredGiftOrderItem item = $item;
        holder.loadImage(R.id.iv_icon, item.getImageUrl());
        holder.setText(R.id.tv_title, item.getProductName());
        // The amount is styled from index 5 up to length minus 1, so the first five characters and
        // the last one keep the row's default look. For example, a 12-character string gets the
        // style over 5 to 11.
        SpannableString stringBuilder = new SpannableString(String.format(context.getString(
                R.string.order_manager_investment_amount), item.getInvestmentAmount().getText()));
        SpanStyle.Builder amountSpanStyle1 = new SpanStyle.Builder();
        amountSpanStyle1.appearance = R.style.DRTextAppearance_S5_C4;
        amountSpanStyle1.fontFamilyRes = R.string.dr4_0_r;
        amountSpanStyle1.build(context).apply(stringBuilder, 5, stringBuilder.length() - 1);
        holder.setText(R.id.tv_amount, stringBuilder);
        holder.setText(R.id.tv_create_date, String.format(context
                        .getString(R.string.order_manager_investment_date), new SimpleDateFormat(
                        "yyyy-MM-dd").format(new Date(item
                        .getInvestmentDate()))
        ));

        // Same pattern as the amount line, but the style starts at index 7, which leaves a longer
        // unstyled prefix.
        SpannableString factStringBuilder = new SpannableString(String.format(context.getString(
                R.string.order_manager_income_in_fact), item.getObtainAmount().getText()));
        SpanStyle.Builder amountSpanStyle2 = new SpanStyle.Builder();
        amountSpanStyle2.appearance = R.style.DRTextAppearance_S4_C4;
        amountSpanStyle2.fontFamilyRes = R.string.dr4_0_r;
        amountSpanStyle2.build(context).apply(factStringBuilder, 7, factStringBuilder.length() - 1);
        holder.setText(R.id.tv_fact_incoming, factStringBuilder);

        item.getCounterFee();
        // The fee format is used only when the fee amount is strictly positive; zero or a negative
        // amount falls back to the quit time alone.
        if (item.getCounterFee().getAmount() > 0.0) {
            holder.setText(R.id.tv_expired_date, String.format(context
                            .getString(R.string.order_manager_quit_time_and_fee), new SimpleDateFormat(
                            "yyyy-MM-dd").format(new Date(item
                            .getQuitTime())), item.getCounterFee().getText()
            ));
        } else {
            holder.setText(R.id.tv_expired_date, String.format(context
                            .getString(R.string.order_manager_quit_time), new SimpleDateFormat(
                            "yyyy-MM-dd").format(new Date(item
                            .getQuitTime()))
            ));
        }
        // The click handler is set again on every bind so that the tap reports this row's item and
        // index, not those of an earlier bind of the same view.
        holder.findView(R.id.btn_trace).setOnClickListener(view -> onTraceClick(item,
                index, view));
        // INVISIBLE keeps the mask's layout space when it is hidden, whereas the bottom tip below
        // uses GONE.
        if (item.hasQuit()) {
            holder.findView(R.id.view_mask).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.view_mask).setVisibility(View.INVISIBLE);
        }
        // Only the last position passes this check; with 10 items, index 9 shows the tip. The else
        // branch hides it again for every other index.
        if (index >= getItemCount() - 1) {
            holder.findView(R.id.view_bottom_tip).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.view_bottom_tip).setVisibility(View.GONE);
        }
    }

    private void onTraceClick(ExpiredGiftOrderItem item, int index, View view) {
        if (listener != null) {
            listener.onTraceClicked(item, index);
        }
    }

    /**
     * Items come in as OrderItem, so listeners get no expired-specific fields without a cast.
     */
    public interface TraceListener {
        void onTraceClicked(OrderItem item, int index);
    }
}
