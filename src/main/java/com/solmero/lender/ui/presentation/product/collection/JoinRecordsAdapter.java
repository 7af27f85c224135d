/*
 * RecyclerView adapter for join records that creates a JoinRecordViewHolder for every row whatever
 * the viewType; everything else comes from BaseRecyclerAdapter.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

public final class JoinRecordsAdapter extends BaseRecyclerAdapter {
    public JoinRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JoinRecordViewHolder(parent.getContext(), parent);
    }
}
