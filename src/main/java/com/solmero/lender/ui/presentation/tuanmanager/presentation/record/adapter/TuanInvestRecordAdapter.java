/*
 * Lists investment records and appends one tip row after them when there is at least one record.
 * Views come from InvestRecordViewHolder for records and TipItemViewHolder for the tip.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.record.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

/**
 * Tuan invest record adapter, a tip item follows the records.
 */
public final class TuanInvestRecordAdapter extends BaseRecyclerAdapter {
    /**
     * 是否使用压缩样式.
     */
    private boolean compact;

    public TuanInvestRecordAdapter(Context context, boolean compact) {
        super(context);
        this.compact = compact;
    }

    /**
     * Type 2 marks the tip and type 1 a record. With 3 records the count is 4, so positions 0 to 2
     * are type 1 and position 3 is type 2.
     */
    @Override
    public final int getItemViewType(int position) {
        // the last item is the tip
        if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public final int getItemCount() {
        // With no records the count stays 0, so an empty list shows no tip either.
        int count = super.getItemCount();
        if (count == 0) {
            // no data, return 0.
            return 0;
        } else {
            // add an item as tip view.
            return count + 1;
        }
    }

    @Override
    public final Object getItem(int position) {
        // The tip position has no backing record, so it returns null instead of reading past the
        // base list.
        switch (getItemViewType(position)) {
            case 2:
                return null;
            case 1:
            default:
                return super.getItem(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int itemType) {
        if (itemType == 2) {
            return new TipItemViewHolder(parent);
        } else {
            // The compact flag is passed on as hideName, hiding each record's name label.
            return new InvestRecordViewHolder(parent, compact);
        }
    }
}
