/*
 * Renders LoanDetailItem rows in a RecyclerView, picking one of four layouts by each item's type.
 * getItemViewType reports the item's type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the label and value text views. One holder class serves every layout
 * because they share view ids. Type-1 rows with a link open an agreement page, type-3 rows open a
 * risk hint page, and type-2 and type-4 rows are plain text.
 */
package com.solmero.lender.ui.presentation.product.loan.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.adapter.ListDataAdapter;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public final class LoanDetailAdapter extends ListDataAdapter {

    public LoanDetailAdapter(ArrayList<LoanDetailItem> items) {
        // The list is kept in the inherited items field, which the type and bind methods read.
        this.items = items;
    }

    @Override
    public final int getItemViewType(int position) {
        int itemCount = CollectionUtils.size(items);
        if (position >= itemCount) {
            // Positions past the list fall back to the parent's view type; onCreateViewHolder
            // gives an unknown type the default row layout.
            return super.getItemViewType(position);
        }
        List<LoanDetailItem> items = this.items;
        LoanDetailItem item = items.get(position);
        return item.type;
    }

    private static void openAgreement(LoanDetailItem item, View view) {
        // Only reached for rows whose link is set; the link is resolved against the lending host.
        String url = AppConfigurator.resolveUrl("www.lending.example", item.link);
        RouteNavigator.navigate(view.getContext(), url,
                WebParam.newInstance(url, view.getContext().getString(R.string
                        .xmlAgreementMenu_loan_model)));
    }

    private static void openRiskHint(View view) {
        RouteNavigator.navigate(view.getContext(), "https://www.lending.example/mkt/risk-hint-web/index.html", null);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoanDetailViewHolder viewHolder = (LoanDetailViewHolder) holder;
        List<LoanDetailItem> items = this.items;
        int itemCount = CollectionUtils.size(items);
        if (position >= itemCount) {
            // Unlike getItemViewType, binding past the list fails; for example, position 5 with
            // size 5 throws with both numbers in the message.
            throw new IllegalStateException(String.format("Position[%1$s] should be "
                            + "less than size[%2$s], but not", Integer.toString(position),
                    Integer.toString(itemCount)));
        }
        LoanDetailItem item = items.get(position);
        if (item.type == LoanDetailItem.TYPE_1) {
            TextView labelView = viewHolder.labelView;
            TextView valueView = viewHolder.valueView;

            // Visibility is set in both branches because recycled holders may still carry the
            // state of an earlier row.
            if (StringUtils.isEmpty(item.label)) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(item.label);
            }

            valueView.setText(item.value);

            // Values with a link are highlighted and open the agreement page
            boolean disable = item.link == null;
            if (!disable) {
                valueView.setTextColor(skin.support.content.res.SkinCompatResources.getColor(labelView.getContext(), R.color.dr4_0_c8));
                valueView.setOnClickListener((v) -> openAgreement(item, v));
            } else {
                valueView.setTextColor(skin.support.content.res.SkinCompatResources.getColor(labelView.getContext(), R.color.dr4_0_c5));
                valueView.setOnClickListener(null);
            }
        } else if (item.type == LoanDetailItem.TYPE_2) {
            String text = item.label;

            TextView labelView = viewHolder.labelView;
            if (StringUtils.isEmpty(text)) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(item.label);
            }

        } else if (item.type == LoanDetailItem.TYPE_3) {
            String text = item.label;
            viewHolder.labelView.setText(text);
            // The whole row is clickable, not only the label.
            viewHolder.itemView.setOnClickListener(LoanDetailAdapter::openRiskHint);
        } else if (item.type == LoanDetailItem.TYPE_4) {
            String text = item.label;
            viewHolder.labelView.setText(text);
            viewHolder.valueView.setText(item.value);
        } else {
            // Unknown types get a default layout in onCreateViewHolder but are rejected here at
            // bind time.
            throw new IllegalArgumentException("not support type");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case LoanDetailItem.TYPE_1:
                itemView = inflater.inflate(R.layout.layout_loan_detail_item, parent, false);
                break;
            case LoanDetailItem.TYPE_2:
                itemView = inflater.inflate(R.layout.layout_loan_detail_item_complain, parent, false);
                break;
            case LoanDetailItem.TYPE_3:
                itemView = inflater.inflate(R.layout.layout_loan_detail_link, parent, false);
                break;
            case LoanDetailItem.TYPE_4:
                itemView = inflater.inflate(R.layout.layout_loan_detail_item_muilt, parent, false);
                break;
            default:
                itemView = inflater.inflate(R.layout.layout_loan_detail_item, parent, false);
        }
        holder = new LoanDetailViewHolder(itemView);
        return holder;
    }

    /**
     * The one-argument constructor makes a label-only type-2 row; the two- and three-argument
     * constructors make type-1 rows, with a null link by default.
     */
    public final static class LoanDetailItem {
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        final String label;
        final String value;
        final String link;
        final int type;

        public LoanDetailItem(String label) {
            this(label, null, null, TYPE_2);
        }

        public LoanDetailItem(String label, String value) {
            this(label, value, null);
        }

        public LoanDetailItem(String label, String value, String link) {
            this(label, value, link, TYPE_1);
        }

        public LoanDetailItem(String label, String value, String link, int type) {
            this.label = label;
            this.value = value;
            this.link = link;
            this.type = type;
        }
    }

    static final class LoanDetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final TextView valueView;

        public LoanDetailViewHolder(View itemView) {
            super(itemView);
            // Types 2 and 3 only bind labelView, so their layouts need only the label id; types 1
            // and 4 need both ids.
            labelView = (TextView) itemView.findViewById(R.id.tvLoanDetailCommonLabel);
            valueView = (TextView) itemView.findViewById(R.id.tvLoanDetailCommonValue);
        }
    }
}
