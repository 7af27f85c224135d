/*
 * Binds gift-plan orders into rows: image, title, styled amount, due date, investment date, term
 * and styled expected income, along with a collapsible action panel. Every bind collapses the
 * panel and sets the click handlers again. A row tap toggles the panel, and the trace, transfer
 * and last-row bottom-tip taps go to OrderActionListener when one is set.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.solmero.lender.domain.model.vm.order.OrderItem;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.android.account.widgets.ExpandedLinearLayout;
import com.solmero.lender.widget.SpanStyle;

import solmero.com.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 馈赠计划订单
 */

public final class GiftPlanOrderAdapter extends SimpleListAdapter<OrderItem> {
    /**
     * Package-private; while it is null, trace, transfer and bottom-tip taps are all ignored.
     */
    OrderActionListener listener;
    private Context context;

    public GiftPlanOrderAdapter(Context context, List<OrderItem> data) {
        super(data, R.layout.list_item_gift_plan_order);
        this.context = context;
    }

    @Override
    public final void bindItem(CachedViewHolder holder, OrderItem $item, final int position) {
        final OrderItem item = $item;
        holder.loadImage(R.id.iv_icon, item.getImageUrl());
        holder.setText(R.id.tv_title, item.getProductName());
        // The style covers index 5 up to length minus 1, leaving the first five characters and the
        // final character unstyled.
        SpannableString stringBuilder = new SpannableString(String.format(context.getString(
                R.string.order_manager_investment_amount), item.getInvestmentAmount().getText()));
        SpanStyle.Builder amountSpanStyle1 = new SpanStyle.Builder();
        amountSpanStyle1.appearance = R.style.DRTextAppearance_S3_C8;
        amountSpanStyle1.fontFamilyRes = R.string.dr4_0_cr;
        amountSpanStyle1.build(context).apply(stringBuilder, 5, stringBuilder.length() - 1);
        holder.setText(R.id.tv_amount, stringBuilder);
        holder.setText(R.id.tv_expired_date, String.format(context
                        .getString(R.string.order_manager_expired_date), new SimpleDateFormat(
                        "yyyy-MM-dd").format(new Date(item
                        .getDueTime()))
        ));
        holder.setText(R.id.tv_create_date, String.format(context
                        .getString(R.string.order_manager_investment_date), new SimpleDateFormat(
                        "yyyy-MM-dd").format(new Date(item
                        .getInvestmentDate()))
        ));
        holder.setText(R.id.tv_agreed_datee, String.format(context
                        .getString(R.string.order_manager_product_duration), item
                        .getInvestmentTerm()
        ));
        // The style starts at index 0, so the whole expected-income text except its last character
        // is styled.
        SpannableString priceStringBuilder = new SpannableString(String.format(context.getString(
                R.string.order_manager_price), item.getExpectedIncome().getText()));
        SpanStyle.Builder rateSpanStyle = new SpanStyle.Builder();
        rateSpanStyle.appearance = R.style.DRTextAppearance_S4_C6;
        rateSpanStyle.fontFamilyRes = R.string.dr4_0_r;
        rateSpanStyle.build(context).apply(priceStringBuilder, 0, priceStringBuilder.length() - 1);
        holder.setText(R.id.tv_agreed_benefit, priceStringBuilder);

        // Collapsing here means each bind starts with the panel closed, whatever state the view
        // held before.
        ExpandedLinearLayout action = (ExpandedLinearLayout) holder.findView(R.id.view_action);
        action.collapse(true);
        // The toggle looks the panel up again from the holder when tapped, rather than capturing
        // this reference.
        holder.rootView.setOnClickListener(view -> onExpandClick(holder, view));
        holder.findView(R.id.btn_trace).setOnClickListener(view -> onTraceClick(item,
                position, view));
        holder.findView(R.id.btn_transfer).setOnClickListener(view -> onTransferClick(item,
                position, view));
        // Only the last row shows the tip and gets its handler; other rows hide it and clear the
        // handler, so a hidden tip does nothing.
        if (position >= getItemCount() - 1) {
            holder.findView(R.id.view_bottom_tip).setVisibility(View.VISIBLE);
            holder.findView(R.id.view_bottom_tip).setOnClickListener(
                    GiftPlanOrderAdapter.this::onBottomTipClick);
        } else {
            holder.findView(R.id.view_bottom_tip).setVisibility(View.GONE);
            holder.findView(R.id.view_bottom_tip).setOnClickListener(null);
        }
    }

    /**
     * Static because it uses only the holder. Any state other than STATE_EXPANDED counts as
     * collapsed and expands the panel.
     */
    private static void onExpandClick(CachedViewHolder holder, View view) {
        ExpandedLinearLayout layout = (ExpandedLinearLayout) holder.findView(R.id.view_action);
        if (layout.state == ExpandedLinearLayout.STATE_EXPANDED) {
            layout.collapse(true);
        } else {
            layout.expand(true);
        }
    }

    private void onTraceClick(OrderItem item, int position, View view) {
        if (listener != null) {
            listener.onTrace(item);
        }
    }

    private void onTransferClick(OrderItem item, int position, View view) {
        if (listener != null) {
            listener.onTransfer(item);
        }
    }

    private void onBottomTipClick(View view) {
        if (listener != null) {
            listener.onBottomTip();
        }
    }

    public interface OrderActionListener {
        void onTrace(OrderItem item);

        void onTransfer(OrderItem item);

        void onBottomTip();
    }
}
