package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.ui.account.assets.AssetsHoldingReportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solmero.com.R;

/**
 * The holdings report: a line per plan (and one for the loans) with its share; a tap loads what
 * it holds (the plan's holdings, the notes and loans) and opens or closes them below it.
 */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final AssetsHoldingReportFragment fragment;
    private List<ReportNode> nodes = Collections.emptyList();
    private final List<Object> rows = new ArrayList<>();

    public ReportAdapter(AssetsHoldingReportFragment fragment) {
        this.fragment = fragment;
    }

    public void setNodes(List<ReportNode> nodes) {
        this.nodes = nodes == null ? Collections.<ReportNode>emptyList() : nodes;
    }

    /** Rebuilds the lines: each node, then its lines when it is open. */
    public void refresh() {
        rows.clear();
        for (ReportNode node : nodes) {
            rows.add(node);
            if (node.isExpanded()) {
                rows.addAll(node.getChildren());
            }
        }
        notifyDataSetChanged();
    }

    /** The node's lines have been loaded: it opens. */
    public void notifyNodeChanged(ReportNode node, View view) {
        node.setExpanded(true);
        refresh();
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
        final View view = holder.itemView;
        if (row instanceof ReportNode) {
            final ReportNode node = (ReportNode) row;
            ReportItem item = node.getItem();
            int[] icons = AssetsHoldingReportFragment.getChartIcons();
            int index = nodes.indexOf(node);
            ReportRows.bind(view, icons[index % icons.length], item.title,
                    MoneyFormatter.formatMoney(item.amount) + "  " + MoneyFormatter.formatPercent(item.ratio), true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node.hasChildren()) {
                        node.setExpanded(!node.isExpanded());
                        refresh();
                    } else if (node.type == 2) {
                        AssetsHoldingReportFragment.forwardLoadNotes(fragment, ReportAdapter.this, node, view);
                    } else {
                        AssetsHoldingReportFragment.forwardLoadHoldings(fragment, ReportAdapter.this, node, view);
                    }
                }
            });
        } else {
            ReportItem item = (ReportItem) row;
            view.setOnClickListener(null);
            if (item.viewType == 8) {
                ReportRows.bind(view, 0, view.getContext().getString(R.string.report_more), "", false);
            } else {
                ReportRows.bind(view, 0, item.title, MoneyFormatter.formatMoney(item.amount), false);
            }
        }
    }
}
