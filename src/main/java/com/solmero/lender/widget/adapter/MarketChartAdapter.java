/*
 * Shows holdings as rows of name and balance text, with each row's icon tinted by a color cycled
 * from the skin's marker colors.
 */
package com.solmero.lender.widget.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.lender.domain.model.vm.monthlyreport.HoldingItem;

import solmero.com.R;

public final class MarketChartAdapter extends ArrayListAdapter<HoldingItem, ArrayListAdapter.DataViewHolder<HoldingItem>> {

    public MarketChartAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MarketChartViewHolder(context, LayoutInflater.from(context).inflate(R.layout.list_item_market_chart_description, parent, false));
    }

    final class MarketChartViewHolder extends DataViewHolder<HoldingItem> {
        private ImageView iconView;
        private TextView nameView, descView;

        private int[] colors;

        public MarketChartViewHolder(Context context, View itemView) {
            super(context, itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_description);
            // Fetched once per holder. The array must hold at least one color for the modulo in
            // bind.
            colors = skin.support.content.res.SkinCompatResources.getMarkerColors(context);
        }

        @Override
        public final void bind(HoldingItem data, int position) {
            HoldingItem item = data;

            // mutate gives this view its own drawable state, so the filter does not tint other
            // icons loaded from the same resource.
            Drawable dr = iconView.getDrawable().mutate();
            // Colors repeat by position: with 5 colors, position 7 gets colors[2]. MULTIPLY scales
            // the icon's pixels by the color.
            dr.setColorFilter(colors[position%colors.length], PorterDuff.Mode.MULTIPLY);


            nameView.setText(item.getName());
            descView.setText(item.getBalance().getText());
        }
    }
}
