/*
 * Holds the fixed extra row that SkinManageAdapter appends after the skin list; it only inflates
 * its layout and binds no data.
 */
package com.solmero.lender.ui.presentation.skin.presentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

import solmero.com.R;

public final class MoreSkinViewHolder extends BaseRecyclerAdapter.BaseViewHolder<Object> {

    public MoreSkinViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.layout_skin_manage_more_skin_item, parent, false));
    }

    /**
     * Left empty because the row's content comes entirely from its layout.
     */
    @Override
    public final void bind() {
        // do nothing
    }
}
