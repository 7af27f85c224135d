/*
 * RecyclerView adapter that always adds one extra row after the records. Record rows use
 * ActiveExperienceViewHolder with the click listener passed in. The final row uses
 * ExperienceAmountEntryViewHolder, which has no data item. Data storage and binding come from
 * BaseRecyclerAdapter.
 */
package com.solmero.lender.ui.presentation.usercenter.experience;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

import solmero.com.R;

public final class ExperienceAmountAdapter extends BaseRecyclerAdapter {
    /**
     * Handed to each record holder, so a row tap reaches the activity.
     */
    private ActiveExperienceViewHolder.OnHowActiveClickListener listener;

    /**
     * Creates new instance.
     */
    public ExperienceAmountAdapter(Context context, ActiveExperienceViewHolder.OnHowActiveClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Always one more than super.getItemCount(), so the trailing row exists even with no records. For
     * example, 3 gives 4.
     */
    @Override
    public final int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // The trailing row returns null so the base adapter is never indexed past its data. For 3
        // records, position 3 gives null.
        if (getItemViewType(position) == 2) {
            return null;
        } else {
            return super.getItem(position);
        }
    }

    /**
     * Type 2 applies only to the last position, getItemCount() - 1; every other position is type 1.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than 2 gets a record holder.
        if (viewType != 2) {
            holder = new ActiveExperienceViewHolder(this.context, LayoutInflater.from(
                    this.context).inflate(R.layout.layout_experience_amout_list_item, parent, false), listener);
        } else {
            holder = new ExperienceAmountEntryViewHolder(this.context, LayoutInflater
                    .from(this.context).inflate(R.layout.layout_see_old_experience_amount_list_item,
                            parent, false));
        }
        return holder;
    }
}
