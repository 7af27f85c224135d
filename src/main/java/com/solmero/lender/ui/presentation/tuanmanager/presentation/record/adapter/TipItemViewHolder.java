/*
 * Shows a fixed tip row with no data; bind() is empty because nothing in the layout depends on an
 * item.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.record.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

import solmero.com.R;

/**
 * Tip item view holder.
 */
public final class TipItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder<Object> {

    public TipItemViewHolder(ViewGroup parent) {
        super(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tuan_invest_record_tip_list_item, parent, false));
    }

    @Override
    public final void bind() {

    }
}
