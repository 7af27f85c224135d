/*
 * Shows transaction rows with a name, the amount prefixed by the positive-sign string and the
 * balance prefixed by the negative-sign string.
 */
package com.solmero.lender.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.domain.model.vm.monthlyreport.TransactionItem;

import solmero.com.R;

public final class TransactionRecordAdapter extends ArrayListAdapter<TransactionItem, ArrayListAdapter.DataViewHolder<TransactionItem>>  {

    public TransactionRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the adapter's context and parent but not attached, since
        // RecyclerView attaches rows itself.
        return new TransactionRecordViewHolder(context, LayoutInflater.from(context).inflate(R.layout.list_item_transaction_record, parent, false));
    }

    final class TransactionRecordViewHolder extends DataViewHolder<TransactionItem> {

        private TextView nameView, newView, transferView;

        public TransactionRecordViewHolder(Context context, View itemView) {
            super(context, itemView);
            // The views are found once per holder, so bind only sets text.
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            newView = (TextView) itemView.findViewById(R.id.tv_new);
            transferView = (TextView) itemView.findViewById(R.id.tv_transfer);
        }

        @Override
        public final void bind(TransactionItem data, int position) {
            final TransactionItem item = data;

            nameView.setText(item.getName());
            // Inside the holder, context is the DataViewHolder field, which holds the same Context
            // the adapter passed in. The sign strings are read from resources on each bind.
            newView.setText(item.getAmount().getTextWithPrefix(context.getString(R.string.positive_sign)));
            transferView.setText(item.getBalance().getTextWithPrefix(context.getString(R.string.negative_sign)));
        }
    }
}
