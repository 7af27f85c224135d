/*
 * Flattens report sections into display rows: refresh() adds each section's header and then its
 * detail entries, each tagged as header or detail. Binding hands a row's icon, label, formatted
 * amount and header flag to ReportRows.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lines of the overall asset report: each section's heading (bold, with its icon), then its
 * detail lines.
 */
public class OverallReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, and setSections turns null into an empty list, so refresh never loops over
     * null.
     */
    private List<ReportSection> sections = Collections.emptyList();
    /**
     * Each row is a pair: the entry, then Boolean.TRUE for a header or Boolean.FALSE for a detail
     * line.
     */
    private final List<Object[]> rows = new ArrayList<>();

    public OverallReportAdapter(Object unused) {
    }

    /**
     * Setting the sections does not rebuild the rows; the list changes only once refresh() is
     * called.
     */
    public void setSections(List<ReportSection> sections) {
        this.sections = sections == null ? Collections.<ReportSection>emptyList() : sections;
    }

    /** Rebuilds the lines from the sections. */
    public void refresh() {
        rows.clear();
        for (ReportSection section : sections) {
            if (section.getHeader() != null) {
                rows.add(new Object[] {section.getHeader(), Boolean.TRUE});
            }
            for (ReportEntry entry : section.getDetails()) {
                rows.add(new Object[] {entry, Boolean.FALSE});
            }
        }
        notifyDataSetChanged();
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
        ReportEntry entry = (ReportEntry) rows.get(position)[0];
        boolean header = (Boolean) rows.get(position)[1];
        ReportRows.bind(holder.itemView, entry.iconRes, entry.label, MoneyFormatter.formatMoney(entry.amount), header);
    }
}
