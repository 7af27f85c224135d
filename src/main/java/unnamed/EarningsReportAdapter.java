/*
 * Flattens per-plan earnings into one RecyclerView list. setItems puts each PlanEarningsEntry into
 * a single row list, followed by its segments, and onBindViewHolder tells the two kinds apart by
 * class. Every row is the same view from ReportRows. A plan row gets an icon and the flag true. A
 * segment row gets icon 0 and the flag false.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solmero.lender.ui.account.assets.EarningsReportTTZActivity;

import java.util.ArrayList;
import java.util.List;

import solmero.com.R;

/**
 * The earnings report's lines: each plan (its icon, name and earnings), then its parts (holdings,
 * past investments).
 */
public class EarningsReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed rows: each plan entry is directly followed by its segments. Anything that is not a
     * PlanEarningsEntry is cast to EarningsSegment when bound.
     */
    private final List<Object> rows = new ArrayList<>();

    public EarningsReportAdapter(Object unused) {
    }

    public void setItems(List<PlanEarningsEntry> items) {
        // A null list leaves the adapter empty.
        rows.clear();
        if (items != null) {
            for (PlanEarningsEntry entry : items) {
                rows.add(entry);
                if (entry.getSegments() != null) {
                    rows.addAll(entry.getSegments());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ReportRows.create(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof PlanEarningsEntry) {
            PlanEarningsEntry entry = (PlanEarningsEntry) row;
            int[] icons = EarningsReportTTZActivity.getIconResIds();
            // The icon comes from the plan's index among plan rows, counted over the rows above
            // it. For rows [plan, seg, seg, plan], position 3 counts one plan above, so it gets
            // the second icon. The modulo wraps once plans outnumber icons.
            int plan = 0;
            for (int i = 0; i < position; i++) {
                if (rows.get(i) instanceof PlanEarningsEntry) {
                    plan++;
                }
            }
            ReportRows.bind(holder.itemView, icons[plan % icons.length], entry.getItem().getPlanName(),
                    MoneyFormatter.format(entry.getItem().getPlanTotalEarnings()), true);
        } else {
            EarningsSegment segment = (EarningsSegment) row;
            // Type 2 gets the holding label and any other type the history label; both are filled
            // in with the segment's count.
            String label = holder.itemView.getContext().getString(segment.type == 2
                    ? R.string.earnings_holding : R.string.earnings_history, segment.count);
            ReportRows.bind(holder.itemView, 0, label, MoneyFormatter.format(segment.earnings), false);
        }
    }
}
