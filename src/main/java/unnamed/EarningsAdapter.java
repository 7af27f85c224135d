/*
 * Adapter for the weekly report's day list. setData replaces the kept days and refreshes the list,
 * and each row is a report row with the formatted date and that day's total earnings.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solmero.lender.net.api_v2.content.EarningsDetailContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily earnings of the weekly report: each day with its earnings.
 */
public class EarningsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<EarningsDetailContent.EarningsDaylyContent> days = new ArrayList<>();

    public EarningsAdapter(Object unused) {
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not seen; null simply clears the rows.
     */
    public void setData(List<EarningsDetailContent.EarningsDaylyContent> data) {
        days.clear();
        if (data != null) {
            days.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(ReportRows.create(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EarningsDetailContent.EarningsDaylyContent day = days.get(position);
        ReportRows.bind(holder.itemView, 0, MoneyFormatter.formatDate(day.getDate()),
                MoneyFormatter.formatMoney(day.getTotalEarnings()), false);
    }
}
