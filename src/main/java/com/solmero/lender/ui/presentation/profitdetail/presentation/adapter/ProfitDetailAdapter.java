/*
 * Shows daily earnings as expandable groups. Each ProfitGroup gives a title row (type 1: date,
 * daily profit and an arrow), followed by content rows (type 2: plan and coupon amounts).
 * findGroup from ExpandableAdapter maps each adapter position to its group. AccMonthRecyclerView
 * fills the groups field. Tapping a title flips its group's expanded flag, announces the child
 * rows as inserted or removed, and then rebinds every row after the title.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.v3.adapter.ExpandableAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public final class ProfitDetailAdapter extends ExpandableAdapter implements View.OnClickListener {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        View itemView = h.itemView;
        switch (h.getItemViewType()) {
            case 1: {
                ProfitTitleItem title = ((ProfitGroup) findGroup(position)).data;
                TextView text = itemView.findViewById(R.id.accEverydayTitleDate);
                FormatConfig.ConfigBuilder builder = NumberFormatFactory.create(title.date).builder();
                builder.dateFlags = 7;
                text.setText(((NumberFormattable) builder.build()).formatDate().toString());
                text = itemView.findViewById(R.id.accEverydayTitleProfit);
                text.setText(formatMoney(title.dailyProfit));
                ImageView arrow = itemView.findViewById(R.id.accEverydayTitleArrow);
                // The arrow's selected state follows the expanded flag, so a recycled title row
                // shows the right arrow.
                arrow.setSelected(((ProfitGroup) findGroup(position)).expanded);

                // onClick reads this position back to find the group. The tag only becomes current
                // again when the row is rebound.
                itemView.setTag(position);
            }break;

            case 2: {
                ProfitContentItem content = ((ProfitGroup)findGroup(position)).getChild(position);
                TextView text = itemView.findViewById(R.id.planValueInList);
                text.setText(formatMoney(content.planAmount));
                text = itemView.findViewById(R.id.deductValueInList);
                text.setText(formatMoney(content.deductAmount));
                text = itemView.findViewById(R.id.interestValueInList);
                text.setText(formatMoney(content.interestAmount));
            }break;
        }
    }

    private static String formatMoney(double money) {
        return SpanUtils.Formatters.getAmountFormatter().format(money);
    }

    @Override
    public final int getItemViewType(int position) {
        ProfitGroup group = (ProfitGroup) findGroup(position);
        // Only a group's start position is its title. Every other position inside the group is a
        // content row.
        if (group.isStartPosition(position)) {
            return 1;
        }
        group.getChild(position);
        return 2;
    }

    @Instrumented
    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        ImageView arrow = v.findViewById(R.id.accEverydayTitleArrow);
        // Only title views carry this listener, and their tag is set in onBindViewHolder.
        int position = (int) v.getTag();
        ProfitGroup g = (ProfitGroup) findGroup(position);
        g.expanded = !g.expanded;
        int childCount = g.getChildCount();
        // Child rows begin right after the title. For example, a title at 4 with one child inserts
        // or removes one row at 5.
        int startPosition = g.startPosition + 1;
        // A group with no children only flips its flag: the arrow and the row count stay
        // unchanged.
        if (childCount > 0) {
            if (g.expanded) {
                arrow.setSelected(true);
                notifyItemRangeInserted(startPosition, childCount);
            } else {
                arrow.setSelected(false);
                notifyItemRangeRemoved(startPosition, childCount);
            }
        }

        // Rebinds every row from the first child to the end, so the position tags of shifted
        // titles match their new places. For example, with 10 items after the toggle and
        // startPosition 5, rows 5 to 9 are rebound.
        notifyItemRangeChanged(startPosition, getItemCount() - startPosition);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        switch (type) {
            case 1: {
                itemView = inflater.inflate(R.layout.acc_month_everyday_item_title, parent, false);
                // Only title rows respond to taps. Content rows get no listener.
                itemView.setOnClickListener(this);
            } break;

            case 2: {
                itemView = inflater.inflate(R.layout.acc_month_everyday_item_content, parent, false);
            } break;

            default:
                // Any type other than the two values returned by getItemViewType is rejected here.
                throw new RuntimeException("not support type");
        }
        return new ItemViewHolder(itemView);
    }
}
