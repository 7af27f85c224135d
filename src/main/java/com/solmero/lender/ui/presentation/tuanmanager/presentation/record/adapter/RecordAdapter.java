package com.solmero.lender.ui.presentation.tuanmanager.presentation.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.tuanmanager.services.record.entity.TuanInvestRecordEntity;

import java.util.List;

import solmero.com.R;

/**
 * Invest records of one plan (or of all plans when planName is null), one row per record, in the
 * row layout given by the caller.
 */
public final class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Tells the list that the records changed after addData. */
    public final class ChangeNotifier {
        public void notifyChanged() {
            notifyDataSetChanged();
        }
    }

    public final ChangeNotifier changeNotifier = new ChangeNotifier();
    private final List<TuanInvestRecordEntity.TuanInvestRecordItem> records;
    private final String planName;
    private final int layoutRes;

    public RecordAdapter(List<TuanInvestRecordEntity.TuanInvestRecordItem> records, String planName, int layoutRes) {
        this.records = records;
        this.planName = planName;
        this.layoutRes = layoutRes;
    }

    public int getDataSize() {
        return records.size();
    }

    /** reset replaces the records held so far; otherwise the page is appended. */
    public void addData(List<TuanInvestRecordEntity.TuanInvestRecordItem> page, boolean reset) {
        if (reset) {
            records.clear();
        }
        records.addAll(page);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TuanInvestRecordEntity.TuanInvestRecordItem item = records.get(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.type)).setText(item.getTransactionTypeName());
        // Without a plan the row names the record's plan through its description; with one the
        // title already names the plan.
        TextView name = (TextView) v.findViewById(R.id.name);
        name.setText(item.getDescription());
        name.setVisibility(planName == null ? View.VISIBLE : View.GONE);
        TextView amount = (TextView) v.findViewById(R.id.amount);
        boolean inFlow = item.isInFlow();
        amount.setTextColor(skin.support.content.res.SkinCompatResources.getColor(v.getContext(), inFlow ? R.color.dr4_0_c6 : R.color.dr4_0_c8));
        amount.setText((inFlow ? "+" : "-") + SpanUtils.Formatters.getAmountFormatter().format(item.getInvestAmount()));
        ((TextView) v.findViewById(R.id.time)).setText(NumberFormatFactory.create(item.getTime()).formatDate());
    }
}
