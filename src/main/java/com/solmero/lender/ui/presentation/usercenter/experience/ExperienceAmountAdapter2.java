/*
 * Recycler adapter whose view holder is always an ExperienceAmountItemViewHolder over the old
 * experience-amount row layout, whatever the view type. Inflating with attachToRoot false lets the
 * RecyclerView attach the row itself while the row still gets the parent's layout parameters.
 */
package com.solmero.lender.ui.presentation.usercenter.experience;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

import solmero.com.R;

public final class ExperienceAmountAdapter2 extends BaseRecyclerAdapter {

    public ExperienceAmountAdapter2(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExperienceAmountItemViewHolder(context, LayoutInflater.from(context)
                .inflate(R.layout.layout_old_experience_amount_list_item, parent, false));
    }
}
