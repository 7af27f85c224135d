/*
 * Supplies numbered milestone rows to a LinearMilestoneIndicator. Each MilestoneItem carries
 * indicator text, a label, up to two descriptions and a background drawable, and the adapter
 * inflates one row layout per item and copies those values into its text views.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.widget.v3.LinearMilestoneIndicator;

import solmero.com.R;

/**
 * 投资结果页面，投资时间线的数据适配器. <br/>
 */
public final class MilestoneAdapter extends
                                    LinearMilestoneIndicator.Adapter<LinearMilestoneIndicator.Adapter.ViewHolder> {

    private MilestoneItem[] items;

    public MilestoneAdapter(MilestoneItem[] milestones) {
        this.items = milestones;
    }

    @Override
    public final int getItemCount() {
        // A null or zero-length array counts as zero rows instead of failing on items.length.
        if(ArrayUtils.isEmpty(items)){
            return 0;
        }
        return items.length;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        // With a null root, the layout params declared on the row's root element are not applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_investment_result_milestone_item, null);
        ViewHolder holder = new ViewHolder(itemView);
        holder.viewId = R.id.tv_milestone_indicator;
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the array directly, so it must lie between 0 and getItemCount() - 1.
        MilestoneItem item = items[position];
        View itemView = holder.itemView;

        TextView txtIndicator = (TextView) itemView.findViewById(R.id.tv_milestone_indicator);
        txtIndicator.setText(item.indicatorText);
        txtIndicator.setBackgroundResource(item.indicatorBackground);

        TextView txtLabel = (TextView) itemView.findViewById(R.id.tv_milestone_label);
        txtLabel.setText(item.label);

        TextView txtDesc = (TextView) itemView.findViewById(R.id.tv_milestone_desc);
        txtDesc.setText(item.desc);
        // An empty first description is hidden with GONE, so the row leaves no space for it.
        txtDesc.setVisibility(StringUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);

        TextView txtDesc2 = (TextView) itemView.findViewById(R.id.tv_milestone_desc2);
        txtDesc2.setText(item.desc2);
        txtDesc2.setVisibility(StringUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
    }

    public static final class MilestoneItem {
        String indicatorText;
        String label;
        String desc;
        String desc2;
        int indicatorBackground;

        /**
         * This form leaves desc2 null and sets the fixed timeline selector as the indicator
         * background; the four-argument form calls it and then sets desc2.
         */
        public MilestoneItem(String indicatorText, String label, String desc) {
            this.indicatorText = indicatorText;
            this.label = label;
            this.desc = desc;
            this.indicatorBackground = R.drawable.investment_result_timeline_indicator_selector;
        }

        public MilestoneItem(String indicatorText, String label, String desc, String desc2) {
            this(indicatorText, label, desc);
            this.desc2 = desc2;
        }
    }
}
