/*
 * Renders one investment record row: transaction type, description, a signed and colored amount, a
 * formatted date and a row of tag labels. The constructor inflates the row layout and looks up
 * each label once. bind() then fills them from the item held by the base holder. Because holders
 * are reused, bind() sets every view on each call and rebuilds the tag row from scratch.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.tuanmanager.services.record.entity.TuanInvestRecordEntity;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

import solmero.com.R;

/**
 * invest record view holder.
 */

public final class InvestRecordViewHolder extends BaseRecyclerAdapter.BaseViewHolder<TuanInvestRecordEntity.TuanInvestRecordItem> {
    /**
     * Is hide the name label view.
     */
    private boolean hideName;
    /** Type label. */
    private TextView typeLabel;

    /** Name label. */
    private TextView nameLabel;

    /** tags. */
    private ViewGroup tagsContainer;

    /** amount. */
    private TextView amountLabel;

    /** time. */
    private TextView timeLabel;

    /**
     * The row is inflated against the parent with attachToRoot false, so it gets the parent's
     * layout params and is attached later by the RecyclerView. hideName comes from the adapter's
     * compact flag.
     */
    public InvestRecordViewHolder(ViewGroup parent, boolean hideName) {
        super(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tuan_invest_record_list_item, parent, false));
        this.hideName = hideName;
        typeLabel = (TextView) itemView.findViewById(R.id.type);
        nameLabel = (TextView) itemView.findViewById(R.id.name);
        tagsContainer = (ViewGroup) itemView.findViewById(R.id.tags);
        amountLabel = (TextView) itemView.findViewById(R.id.amount);
        timeLabel = (TextView) itemView.findViewById(rcalc.rcsdk.R.id.time);
    }

    @Override
    public final void bind() {
        // data is the item the base adapter assigned to this holder before calling bind().
        TuanInvestRecordEntity.TuanInvestRecordItem itemEntity = data;
        typeLabel.setText(itemEntity.getTransactionTypeName());
        nameLabel.setText(itemEntity.getDescription());
        // set amount info
        boolean inFlow = itemEntity.isInFlow();
        // The sign and color both come from the same isInFlow() flag. For example, an in-flow
        // amount of 100 shows as "+" followed by the formatted 100 in the in-flow color; an
        // out-flow shows "-" and the other color.
        amountLabel.setTextColor(skin.support.content.res.SkinCompatResources.getColor(context, inFlow ? R.color.dr4_0_c6 : R.color.dr4_0_c8));
        amountLabel.setText(String.format("%s%s", inFlow ? "+" : "-", SpanUtils.Formatters.getAmountFormatter().format(itemEntity.getInvestAmount())));
        // set time
        timeLabel.setText(NumberFormatFactory.create(itemEntity.getTime()).formatDate());

        // INVISIBLE rather than GONE keeps the name's space, so the row layout stays the same in
        // compact mode.
        nameLabel.setVisibility(hideName ? View.INVISIBLE : View.VISIBLE);
        // Clearing is needed because a recycled holder still has the previous item's tags, which
        // would otherwise pile up. A null tag array leaves the row empty.
        tagsContainer.removeAllViews();
        String[] tags = itemEntity.getTransactionTags();
        if (tags != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (String tx : tags) {
                // Each tag label is inflated with attachToRoot false to get the container's layout
                // params, then added explicitly.
                TextView label = (TextView) inflater.inflate(R.layout.layout_invest_record_tag_item, tagsContainer, false);
                tagsContainer.addView(label);
                label.setText(tx);
            }
        }
    }
}
