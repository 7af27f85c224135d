/*
 * Recycler adapter that shows one row per skin plus one extra row at the end. View type 1 marks
 * skin rows, built as SkinViewHolder with the shared store and presenter. Type 2 marks the extra
 * row, built as MoreSkinViewHolder.
 */
package com.solmero.lender.ui.presentation.skin.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solmero.lender.ui.presentation.skin.service.skin.SkinStore;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

public final class SkinManageAdapter extends BaseRecyclerAdapter {

    private SkinStore skinService;
    private SkinListPresenter presenter;

    public SkinManageAdapter(Context context, SkinListPresenter presenter, SkinStore skinService) {
        super(context);
        this.skinService = skinService;
        this.presenter = presenter;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions below the data count are skins, and the single extra position at the end is
        // the extra row; with three skins the count is four and position 3 gets type 2.
        int count = super.getItemCount();
        if (count > position) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final int getItemCount() {
        // Even an empty list yields one row, the extra one.
        return super.getItemCount() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new MoreSkinViewHolder(context, parent);
        } else {
            return new SkinViewHolder(context, parent, skinService, presenter);
        }
    }
}
