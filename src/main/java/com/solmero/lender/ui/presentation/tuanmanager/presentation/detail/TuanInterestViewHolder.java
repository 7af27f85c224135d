/*
 * Renders an expandable interest list as one item of an outer RecyclerView. The holder owns a
 * nested RecyclerView whose InterestAdapter shows a summary row and, when expanded, the rows
 * behind it. render splits a TransferItemList into the summary row and the hidden rows, and shows
 * all of them if the summary is already marked selected. Tapping the summary inserts or removes
 * the hidden rows with range notifications and flips the selected flag stored on the summary item,
 * so the state travels with the data into later renders.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferItemList;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

final class TuanInterestViewHolder extends RecyclerView.ViewHolder {

    /**
     * Created once in the constructor and reused by every render of this holder.
     */
    private InterestAdapter adapter;

    static ViewHolderFactory<TuanInterestViewHolder> createRenderer() {
        return new ViewHolderFactory<TuanInterestViewHolder>() {

            @Override
            public TuanInterestViewHolder create(LayoutInflater inflater,
                                                 ViewGroup container) {
                View itemView = inflater.inflate(R.layout.fragment_tuan_interest,
                    container, false);
                return new TuanInterestViewHolder(itemView);
            }

            @RenderMethod
            public void render(TuanInterestViewHolder holder,
                               TransferItemList data) {
                InterestAdapter adapter = holder.adapter;
                // The first element must exist and be a TransferAmountItem: subList(0, 1) fails on
                // an empty list, and the cast below fails on any other type.
                List<TransferItemList.TransferItem> items = data.items.subList(0, 1);
                List<TransferItemList.TransferItem> hiddenItems =
                    data.items.subList(1, CollectionUtils.size(data.items));
                // Both lists are new ArrayLists, so the adapter's add and remove calls never
                // change data.items itself.
                adapter.items = new ArrayList<>(items);
                adapter.hiddenItems = new ArrayList<>(hiddenItems);
                // An already selected summary starts expanded. For example, five items with the
                // first one selected shows all five; otherwise only the summary is shown.
                if (((TransferItemList.TransferAmountItem) items.get(0)).selected) {
                    adapter.items.addAll(hiddenItems);
                }
                // A full refresh is used because the whole row set may differ from the previous
                // binding.
                adapter.notifyDataSetChanged();
            }
        };
    }

    private TuanInterestViewHolder(View itemView) {
        super(itemView);
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.tuanInterestList);
        Context context = itemView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new InterestAdapter();
        recyclerView.setAdapter(adapter);
    }

    static final class InterestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

        /**
         * Rows currently displayed. Index 0 is the summary, followed by the hidden rows when
         * expanded.
         */
        List<TransferItemList.TransferItem> items;
        /**
         * Rows behind the summary, kept so onClick can insert or remove them as one block.
         */
        List<TransferItemList.TransferItem> hiddenItems;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The view type is the item's getItemType value. Only the summary row, type 1, gets
            // this adapter as its click listener, and an unknown type throws.
            if (viewType == 1) {
                itemView = inflater.inflate(R.layout.fragment_tuan_interest_summery,
                    parent, false);
                itemView.setOnClickListener(this);
            } else if (viewType == 2) {
                itemView = inflater.inflate(R.layout.fragment_tuan_interest_title,
                    parent, false);
            } else if (viewType == 3) {
                itemView = inflater.inflate(R.layout.fragment_tuan_interest_content,
                    parent, false);
            } else {
                throw new RuntimeException("not support type");
            }
            // One plain holder class serves all types, since binding looks up child views by id
            // each time.
            return new InterestItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            View itemView = holder.itemView;
            TransferItemList.TransferItem item = items.get(position);
            switch (item.getItemType()) {
                case 1:
                    // The summary shows the count, the profit parsed as HTML from the string
                    // resource, and an arrow that points up while expanded.
                    TransferItemList.TransferAmountItem amountItem =
                        (TransferItemList.TransferAmountItem) item;
                    ((TextView) itemView.findViewById(R.id.tuanInterestSummeryCount))
                        .setText(context.getString(R.string.tuan_interest_count,
                            Integer.toString(amountItem.count)));
                    ((TextView) itemView.findViewById(R.id.tuanInterestSummeryProfit))
                        .setText(Html.fromHtml(context.getString(R.string.tuan_interest_summery_profie,
                            formatMoney(amountItem.amount))));
                    ((ImageView) itemView.findViewById(R.id.tuanInterestSummeryArrow))
                        .setBackgroundResource(amountItem.selected
                            ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                    break;
                // Title rows have nothing to bind.
                case 2:
                    break;
                case 3:
                    TransferItemList.TransferProfitItem contentItem =
                        (TransferItemList.TransferProfitItem) item;
                    TextView textView = (TextView) itemView.findViewById(R.id.tuanInterestContentAmount);
                    textView.setText(formatMoney(contentItem.rateValue));
                    textView = (TextView) itemView.findViewById(R.id.tuanInterestContentTime);
                    FormatConfig.ConfigBuilder timeConfig =
                        NumberFormatFactory.create(contentItem.timestamp).builder();
                    timeConfig.dateFlags = 7;
                    textView.setText(context.getString(R.string.tuan_interest_content_time,
                        ((NumberFormattable) timeConfig.build()).formatDate().toString()));
                    textView = (TextView) itemView.findViewById(R.id.tuanInterestContentEarned);
                    textView.setText(formatMoney(contentItem.profitValue));
                    textView = (TextView) itemView.findViewById(R.id.tuanInterestContentPendding);
                    textView.setText(formatMoney(contentItem.feeValue));
                    textView = (TextView) itemView.findViewById(R.id.tuanInterestContentRate);

                    // The rate line combines the plain-formatted amount with the item's count.
                    String rateAmount =
                        NumberFormats.formatPlainAmount(textView.getContext(), contentItem.amount).toString();
                    textView.setText(context.getString(R.string.tuan_interest_content_rate,
                        rateAmount, Integer.toString(contentItem.count)));
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Must agree with the types onCreateViewHolder accepts, or creating the row throws.
            return items.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private static String formatMoney(double amount) {
            return SpanUtils.Formatters.getAmountFormatter().format(amount);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            TransferItemList.TransferAmountItem amountItem =
                (TransferItemList.TransferAmountItem) items.get(0);
            int preSize = CollectionUtils.size(items);
            // Hidden rows always sit at the tail. With 5 rows of which 4 are hidden, collapsing
            // notifies 4 rows removed from index 1; expanding from 1 row notifies 4 rows inserted
            // at index 1.
            if (amountItem.selected) {
                items.removeAll(hiddenItems);
                notifyItemRangeRemoved(preSize - CollectionUtils.size(hiddenItems),
                    CollectionUtils.size(hiddenItems));
            } else {
                items.addAll(hiddenItems);
                notifyItemRangeInserted(preSize, CollectionUtils.size(hiddenItems));
            }
            // The flag is flipped after the list change, so the branch above reads the state from
            // before the tap. It lives on the item object that render also reads, so a later
            // render restores the same expansion.
            amountItem.selected = !amountItem.selected;
            ((ImageView) v.findViewById(R.id.tuanInterestSummeryArrow))
                .setBackgroundResource(amountItem.selected
                    ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        }
    }

    /**
     * Has no fields; InterestAdapter finds the views it needs on each bind.
     */
    static final class InterestItemViewHolder extends RecyclerView.ViewHolder {
        InterestItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
