/*
 * Binds loan orders into rows showing the order number, the rate and content chosen by status.
 * PAYING, COMPLETE and PENDING show a state text plus an invested amount with a coloured prefix.
 * SELLING shows the sale price, the outstanding principal and a sub-state under a divider. SOLD
 * shows a sold label with trade date and price. Row taps go to the public listener when it is set,
 * and the public constructor starts the adapter with an empty list.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.lender.widget.SpanStyle;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public final class LoanOrderAdapter  extends SimpleListAdapter<LoanOrder> {

    private Context context;

    /**
     * Public and nullable; while it is null, row taps do nothing.
     */
    public LoanOrderListener listener;

    /**
     * Private, so items come only through the public constructor's empty ArrayList here.
     */
    private LoanOrderAdapter(Context context, List<LoanOrder> data) {
        super(data, R.layout.list_item_loan_order);
        this.context = context;
    }

    public LoanOrderAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    @Override
    public final void bindItem(CachedViewHolder holder, LoanOrder $item, final int position) {
        final LoanOrder item = $item;

        // Divider and sub-state are hidden on every bind; only SELLING makes them visible again.
        holder.findView(R.id.view_divider).setVisibility(View.GONE);
        holder.findView(R.id.tv_sub_state).setVisibility(View.GONE);

        // The state text returns to its layout colour on every bind, and only PAYING may recolour it.
        TextView stateView = (TextView) holder.findView(R.id.tv_state);
        // The view id doubles as the tag key; the first bind stores the layout's ColorStateList,
        // and later binds restore it before any status colouring.
        if (stateView.getTag(R.id.tv_state) == null) {
            stateView.setTag(R.id.tv_state, stateView.getTextColors());
        } else {
            stateView.setTextColor((ColorStateList) stateView.getTag(R.id.tv_state));
        }

        holder.rootView.setOnClickListener((view)->onItemClick(item, position, view));

        holder.setText(R.id.tv_number, context.getString(R.string.loan_order_order_number, item.getLoanId()));
        holder.setText(R.id.tv_rate, context.getString(R.string.loan_order_rate, item.getIntRate()));

        // No default case, so a status not listed here sets neither the state text nor the amount
        // text in this bind.
        switch (item.getStatus()) {
            case PAYING:
                Context cx = holder.rootView.getContext();
                int color = item.getStatusColor(cx);
                // A colour of 0 means the restored default colour is kept.
                if(color!=0){
                    ((TextView) holder.findView(R.id.tv_state)).setTextColor(item.getStatusColor(cx));
                }
                holder.setText(R.id.tv_state, item.getPaymentStatusText());

                bindAmount(holder, item);
                break;
            case COMPLETE:
                holder.setText(R.id.tv_state, item.getPaymentStatusText());
                bindAmount(holder, item);
                break;
            case PENDING:
                holder.setText(R.id.tv_state, context.getString(R.string.loan_order_loan_progress, item.getFundedPercentage()));
                bindAmount(holder, item);
                break;
            // SELLING fills tv_amount itself with the outstanding principal and does not call
            // bindAmount.
            case SELLING:
                holder.findView(R.id.view_divider).setVisibility(View.VISIBLE);
                holder.findView(R.id.tv_sub_state).setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_state, context.getString(R.string.load_order_sell_price, item.getPrice().getText()));
                holder.setText(R.id.tv_amount, context.getString(R.string.loan_order_left_principal, item.getOutstandingPrincipal().getText()));
                holder.setText(R.id.tv_sub_state, item.getPaymentStatusText());
                break;
            // SOLD leaves the divider and sub-state hidden and puts both the trade date and the
            // price in the amount line.
            case SOLD:
                holder.setText(R.id.tv_state, context.getString(R.string.loan_order_state_sold));
                holder.setText(R.id.tv_amount, context.getString(R.string.loan_order_sold_price_and_date, item.getTradeDateText(), item.getPrice().getText()));
                break;
        }
    }

    private void onItemClick(LoanOrder item, int position, View view) {
        if(listener!=null){
            listener.onLoanOrderClick(item);
        }
    }

    /**
     * Auto-invest is checked first, so an auto-invest order that also has trades uses the
     * auto-invest text. Each branch picks its own string and colour, and every branch colours only
     * the span from 0 to 2 at the start of the text.
     */
    private void bindAmount(CachedViewHolder holder, LoanOrder item){
        SpannableString stringBuilder;

        if(item.isAutoInvest()){
            stringBuilder = new SpannableString(context.getString(R.string.loan_order_auto_investment_amount, item.getCommittedAmount().getText()));
            SpanStyle.Builder amountSpanStyle1 = new SpanStyle.Builder();
            amountSpanStyle1.colorRes = skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c7);
            amountSpanStyle1.build(context).apply(stringBuilder, 0, 2);
        }
        else if (item.hasTrades()) {
            stringBuilder = new SpannableString(context.getString(R.string.loan_order_transfer_investment_amount, item.getCommittedAmount().getText()));
            SpanStyle.Builder amountSpanStyle1 = new SpanStyle.Builder();
            amountSpanStyle1.colorRes = skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c8);
            amountSpanStyle1.build(context).apply(stringBuilder, 0, 2);
        }
        else {
            stringBuilder = new SpannableString(context.getString(R.string.loan_order_investment_amount, item.getCommittedAmount().getText()));
            SpanStyle.Builder amountSpanStyle1 = new SpanStyle.Builder();
            amountSpanStyle1.colorRes = skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c5);
            amountSpanStyle1.build(context).apply(stringBuilder, 0, 2);
        }

        holder.setText(R.id.tv_amount, stringBuilder);
    }

    public interface LoanOrderListener {
        void onLoanOrderClick(LoanOrder order);
    }
}
