/*
 * Inflates one join-record row and fills it with the record's username, formatted amount and
 * purchase time to the minute. The adapter creates one holder per row, and bind reads the record
 * held in the base holder's data field.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.lender.data.entity.TransferPackageJoinRecordsEntity;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

import solmero.com.R;

/**
 * 加入记录
 */

public final class JoinRecordViewHolder extends BaseRecyclerAdapter.BaseViewHolder<TransferPackageJoinRecordsEntity.JoinedRecords> {
    private TextView usernameView;
    private TextView amountView;
    private TextView investDateView;

    /**
     * Inflates with attachToRoot false, since the RecyclerView attaches the row itself.
     */
    public JoinRecordViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_transfer_join_records_list_item, parent, false));

        this.usernameView = (TextView) itemView.findViewById(R.id.username);
        this.amountView = (TextView) itemView.findViewById(R.id.amount);
        this.investDateView = (TextView) itemView.findViewById(R.id.investDate);
    }

    @Override
    public final void bind() {
        TransferPackageJoinRecordsEntity.JoinedRecords record = this.data;

        this.usernameView.setText(record.getUsername());
        // Uses the shared amount formatter so these rows match amounts shown elsewhere in the app.
        this.amountView.setText(Formatters.getAmountFormatter().format(record.getAmount()));
        this.investDateView.setText(FormatUtils.formatMinute(record.getBuyDate()));
    }
}
