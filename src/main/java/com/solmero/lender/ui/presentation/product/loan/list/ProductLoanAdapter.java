/*
 * Feeds a RecyclerView with loan rows followed by one trailing footer row, using view type 1 for
 * loans and 2 for the footer. Loan rows are inflated with this adapter as their click listener and
 * bound through ProductLoanViewHolder. That holder tags each row with its loan id, and a click
 * reads the tag and hands the id to the LoanClickListener. The footer gets a plain
 * AdapterViewHolder and is never bound to data.
 */
package com.solmero.lender.ui.presentation.product.loan.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.domain.model.product.ProductLoanModel;
import com.solmero.lender.widget.adapter.ListDataAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * Use to present the List of the loan product.
 */
public final class ProductLoanAdapter extends ListDataAdapter implements View.OnClickListener {
    private LoanClickListener listener;

    public ProductLoanAdapter(LoanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // Adds one slot for the footer, so three loans give a count of 4 and an empty list still
        // gives 1.
        return super.getItemCount() + 1;
    }

    /**
     * Number of loans alone, without the footer slot.
     */
    public final int getDataCount() {
        return super.getItemCount();
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (listener != null) {
            // The tag is the loan id that ProductLoanViewHolder.bind stores on the row; only loan
            // rows have this adapter as their listener.
            listener.openLoanDetail((long) v.getTag());
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the last position is the footer: with three loans, position 3 returns 2 and
        // positions 0 to 2 return 1.
        if (position == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterViewHolder viewHolder;
        if (2 == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.plans_list_footer, parent, false);
            viewHolder = new AdapterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_product_loan_item, parent, false);
            view.setOnClickListener(this);
            viewHolder = new ProductLoanViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterViewHolder viewHolder = (AdapterViewHolder) holder;
        // Footer rows are skipped, since at the footer position getItem would point one past the
        // last loan.
        if (1 == viewHolder.getItemViewType())
            viewHolder.bind((ProductLoanModel) getItem(position));
    }

    static class AdapterViewHolder extends RecyclerView.ViewHolder {
        public AdapterViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default so the footer holder needs no binding; ProductLoanViewHolder
         * overrides it.
         */
        public void bind(Object item) {

        }
    }

    /**
     * The loan click listener.
     */
    public interface LoanClickListener {
        /**
         * Called when the list item is clicked.
         */
        void openLoanDetail(long loanId);
    }
}
