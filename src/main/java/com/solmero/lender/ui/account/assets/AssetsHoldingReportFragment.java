package com.solmero.lender.ui.account.assets;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.net.api.content.GetLenderNotesContentItems;
import com.solmero.lender.v3.net.api_nb.content.AccountSummary;
import com.solmero.lender.v3.net.api_nb.content.AccountSummary.OutstandingPrincpalDetail;
import com.solmero.lender.net.api_v2.content.MyPlansHoldContent;
import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;
import com.solmero.lender.net.api_v2.content.NotesContent;
import com.solmero.lender.net.api_v2.content.UserSecuritizedLoansContent;
import com.solmero.lender.ui.widget.chart.EntryDataMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AccountSummaryRequest;
import unnamed.MyPlansHoldRequest;
import unnamed.MyPlansHoldDetailsRequest;
import unnamed.MyNotesRequest;
import unnamed.SecuritizedLoansRequest;
import unnamed.ReportSortFactory;
import unnamed.PlansResponseCallback;
import unnamed.SummaryResponseCallback;
import unnamed.HoldingsResponseCallback;
import unnamed.NotesResponseCallback;
import unnamed.LoansResponseCallback;
import unnamed.ReportItem;
import unnamed.ReportNode;
import unnamed.ReportAdapter;
import unnamed.DividerItemDecoration;
import unnamed.MoneyFormatter;

/**
 * The fragment for showing holding report.
 */
public class AssetsHoldingReportFragment extends BaseFragment {
    private static final String TAG = AssetsHoldingReportFragment.class.getSimpleName();

    // Colors for drawing the pie chart.
    private static final int[] chartColors = new int[] {
        R.color.report33,
        R.color.report36,
        R.color.report37,
        R.color.report38,
        R.color.report39,
        R.color.report40,
        R.color.report41,
        R.color.report42,
        R.color.report43,
        R.color.report34,
        R.color.report35,
    };

    // Icons matching the chart colors, by index.
    private static final int[] chartIcons = new int[] {
        R.drawable.plan_icon_k300,
        R.drawable.plan_icon_k303,
        R.drawable.plan_icon_k364,
        R.drawable.plan_icon_k365,
        R.drawable.plan_icon_k366,
        R.drawable.plan_icon_k367,
        R.drawable.plan_icon_k368,
        R.drawable.plan_icon_k369,
        R.drawable.plan_icon_k370,
        R.drawable.plan_icon_k301,
        R.drawable.plan_icon_k362,
    };

    // Sorts report items from high-to-low percent.
    private final Comparator<ReportNode> sortComparator = ReportSortFactory.create();

    // Loaded data for the various eligible plans.
    private List<MyPlansHoldContent.PlanItem> planItems;

    // Loaded details for the outstanding principal part of the report.
    private OutstandingPrincpalDetail outstandingDetail;

    // The current report items.
    private List<ReportNode> reportItems;

    // Used to signal when the summary request has completed.
    private boolean summaryLoaded;

    // Used to signal when the plans request has completed.
    private boolean plansLoaded;

    // Loaded data for notes.
    private NotesContent notesContent;

    // Loaded data for securitized loans.
    private UserSecuritizedLoansContent securitizedLoans;

    // Used to signal when the notes request has completed.
    private boolean notesLoaded;

    // Used to signal when the loans request has completed.
    private boolean loansLoaded;

    /**
     * Static entry points let the response callbacks reach the private handlers below; each one
     * only delegates, with arguments in the order the handler takes them.
     */
    public static void forwardPlansResponse(AssetsHoldingReportFragment holder, APIResponse resp) {
        holder.onPlansResponse(resp);
    }

    public static void forwardSummaryResponse(AssetsHoldingReportFragment holder, APIResponse resp) {
        holder.onSummaryResponse(resp);
    }

    public static void forwardLoadNotes(AssetsHoldingReportFragment holder,
            ReportAdapter adapter, ReportNode node, View fr) {
        holder.loadNotesAndLoans(adapter, node, fr);
    }

    public static void forwardNotesResponse(AssetsHoldingReportFragment holder, ReportAdapter adapter,
            ReportNode node, View fr, APIResponse resp) {
        holder.onNotesResponse(adapter, node, fr, resp);
    }

    public static void forwardLoadHoldings(AssetsHoldingReportFragment holder,
            ReportAdapter adapter, ReportNode node, View fr) {
        holder.loadHoldings(adapter, node, fr);
    }

    public static void forwardHoldingsResponse(AssetsHoldingReportFragment holder, ReportNode node,
            ReportAdapter adapter, View fr, APIResponse resp) {
        holder.onHoldingsResponse(node, adapter, fr, resp);
    }

    public static void forwardLoansResponse(AssetsHoldingReportFragment holder, ReportAdapter adapter,
            ReportNode node, View fr, APIResponse resp) {
        holder.onLoansResponse(adapter, node, fr, resp);
    }

    /**
     * Returns the shared array itself, so a change by a caller affects every user. Index i pairs
     * with chartColors[i], since both arrays have 11 entries.
     */
    public static int[] getChartIcons() {
        return chartIcons;
    }

    /**
     * Orders by descending ratio, so the larger share sorts first and equal ratios compare as 0.
     */
    public static int compareReportItems(ReportNode node1, ReportNode node2) {
        return compareByPercent(node1, node2);
    }

    /**
     * Handles the case when the plans data is first loaded.
     *
     * @param resp the response object or {@code null}.
     */
    private void onPlansResponse(APIResponse resp) {
        // Extract some data from the response object if it is valid.
        final MyPlansHoldContent content;
        // A null response and a response without data both leave planItems null, which
        // rebuildReport treats as zero plans.
        content = (resp == null) ? null : (MyPlansHoldContent) resp.getData();
        planItems = (content == null) ? null : content.getPlanList();

        // Set even when the request failed, so a failed plans load still lets the report build
        // from the summary alone.
        plansLoaded = true;

        // Now put everything together.
        rebuildReport();
    }

    /**
     * Handles the case when the account summary data is first loaded.
     *
     * @param resp the response object or {@code null}.
     */
    private void onSummaryResponse(APIResponse resp) {
        // Extract some data from the response object if it is valid.
        final AccountSummary summary;
        summary = (resp == null) ? null : (AccountSummary) resp.getData();
        outstandingDetail =
                (summary == null) ? null : summary.getOutstandingPrincpalDetails();

        summaryLoaded = true;

        // Now put everything together.
        rebuildReport();
    }

    /**
     * Re-build the set of report items based on the account summary and eligible plans.
     */
    private void rebuildReport() {
        // Don't do anything until both the summary and plans data have been loaded.
        if (!plansLoaded || !summaryLoaded) {
            // The two requests can finish in either order; only the second arrival builds the
            // report, and the loading animation stays up until then.
            return;
        }

        // Hide the loading animation.
        hideLoading(true);

        final int count = planItems == null ? 0 : planItems.size();

        // Determine the total value of the account.
        double total = 0.0;
        // The total is the notes principal plus every plan's hold principal. The ratios below are
        // shares of this sum.
        total += outstandingDetail == null ? 0.0 : outstandingDetail.getLoan();
        for (int ii = 0; ii < count; ++ii) {
            total += planItems.get(ii).getHoldPrincipal();
        }

        // If there is no money, there's nothing to show.
        if (0.0 == total) {
            // With no money, reportItems keeps its previous value (null at first), so the gray pie
            // and empty view from onInitialize stay. Loading is already hidden at this point.
            return;
        }

        final double outstandingPrincipal =
                outstandingDetail == null ? 0.0 : outstandingDetail.getLoan();

        // Allocate data structures for holding the items.
        final int initSize = 0.0 < outstandingPrincipal ? count + 1 : count;
        final List<ReportNode> nodes = new ArrayList<>(initSize);

        // Build an item for each of the plans.
        for (int ii = 0; ii < count; ++ii) {
            final MyPlansHoldContent.PlanItem planItem = planItems.get(ii);
            final double holdPrincipal = planItem.getHoldPrincipal();
            // Written as a negated comparison so that zero, negative and NaN principals are all
            // skipped.
            if (!(0.0 < holdPrincipal)) {
                continue;
            }

            final ReportItem item = new ReportItem(null);
            item.planId = planItem.getPlanId();
            item.title = planItem.getPlanName();
            item.planType = planItem.getPlanType();
            item.amount = holdPrincipal;
            // Example: plans holding 3000 and 1000 plus 1000 in notes give a total of 5000, so the
            // ratios are 0.6, 0.2 and 0.2.
            item.ratio = holdPrincipal / total;
            item.viewType = 1;

            // The node type matches item.viewType: 1 for a plan here, 2 for the notes node below.
            final ReportNode node = new ReportNode(1);
            node.setItem(item);
            nodes.add(node);
        }

        // Construct an item for notes.
        if (0.0 < outstandingPrincipal) {
            final ReportItem item = new ReportItem(null);
            item.title = getString(R.string.notes);
            item.amount = outstandingPrincipal;
            item.ratio = item.amount / total;
            item.viewType = 2;

            final ReportNode node = new ReportNode(2);
            node.setItem(item);
            nodes.add(node);
        }

        // Sort the items by descending percentage and save them.
        Collections.sort(nodes, sortComparator);
        reportItems = nodes;

        // Re-build the UI after accepting the new data.
        updateChart();
        updateHoldingList();
    }

    /**
     * Re-build the UI after accepting new report items.
     */
    private void updateHoldingList() {
        // A null list and an empty list are treated alike.
        final int count = reportItems == null ? 0 : reportItems.size();

        // Hide the recycler when there is no data.
        if (0 == count) {
            findView(R.id.empty).setVisibility(View.VISIBLE);
            findView(R.id.list).setVisibility(View.GONE);
            return;
        } else {
            findView(R.id.empty).setVisibility(View.GONE);
        }

        // Retrieve the view group.
        final RecyclerView list = (RecyclerView) findView(R.id.list);
        list.setVisibility(View.VISIBLE);

        // Construct the adapter if it does not yet exist.
        final RecyclerView.Adapter adapter = list.getAdapter();
        final ReportAdapter holder;
        // The layout manager and divider are set up only when the adapter is first created, so
        // repeated rebuilds don't stack dividers.
        if (null == adapter) {
            holder = new ReportAdapter(this);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.addItemDecoration(new DividerItemDecoration(getResources(), R.drawable.divider_single));
            list.setAdapter(holder);
        } else {
            holder = (ReportAdapter) adapter;
        }

        // The same adapter instance is reused; it receives the new nodes and then refreshes.
        holder.setNodes(reportItems);
        holder.refresh();
    }

    /**
     * Re-build the chart based on the newly loaded report items.
     */
    private void updateChart() {
        final PieChart chart = (PieChart) findView(R.id.pie_chart);
        final Resources res = getResources();

        // Configure the chart.
        chart.setHoleRadius(76.0f);
        chart.setHoleColor(Color.TRANSPARENT);
        chart.setTransparentCircleRadius(0.0f);
        chart.setTransparentCircleAlpha(0);
        chart.getDescription().setText("");
        chart.setExtraOffsets(20.0f, 20.0f, 20.0f, 20.0f);
        chart.setRotationEnabled(false);
        chart.getLegend().setEnabled(false);

        final String centerText;
        final PieData pieData;
        final int count = reportItems == null ? 0 : reportItems.size();

        if (0 == count) {
            // Use a simple gray pie to indicate that the user has no money.
            final List<PieEntry> entries = new ArrayList<>(1);
            // A single entry of value 1 fills the whole circle regardless of units.
            entries.add(new PieEntry(1.0f));

            final PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSelectionShift(0.0f);
            dataSet.setColors(new int[] { ContextCompat.getColor(getContext(), R.color.grey) });

            pieData = new PieData(dataSet);
            pieData.setDrawValues(false);
            centerText = res.getString(R.string.money_36, MoneyFormatter.formatMoney(0.0));
        } else {
            // Fill up the data structures with the actual graph data.
            final List<String> labels = new ArrayList<>(count);
            final List<PieEntry> entries = new ArrayList<>(count);
            final List<Integer> colors = new ArrayList<>(count);

            double total = 0.0;
            for (int ii = 0; ii < count; ++ii) {
                final ReportNode node = reportItems.get(ii);
                final ReportItem item = node.getItem();

                // The entry index ii matches its position in labels and colors, so all three lists
                // stay the same length and order.
                final PieEntry entry = new PieEntry((float) item.amount);
                entry.setData(res.getString(R.string.money_37, item.title,
                        MoneyFormatter.formatMoney(item.amount)));
                entries.add(entry);

                // One empty label per entry keeps labels aligned with entries without drawing any
                // text.
                labels.add("");
                colors.add(ContextCompat.getColor(getContext(),
                        chartColors[ii % chartColors.length]));

                // This sums only the items shown, so it excludes any plan that rebuildReport
                // skipped.
                total += item.amount;
            }

            // Create the pie chart based on the data.
            final PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSelectionShift(0.0f);
            dataSet.setColors(colors);

            pieData = new PieData(dataSet);
            pieData.setDrawValues(false);

            centerText = res.getString(R.string.money_36, MoneyFormatter.formatMoney(total));
            chart.setMarker(new EntryDataMarkerView(chart.getContext()));
            // The animation runs only when there is real data, not for the gray placeholder.
            chart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
        }

        // Set the formatted string in the center of the pie chart.
        chart.setDrawCenterText(true);
        chart.setCenterText(centerText);
        chart.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.grey_800_99));
        chart.setCenterTextSizePixels(res.getDimensionPixelSize(R.dimen.report_center_text_size));

        // Finally, update the chart with the new data.
        chart.setData(pieData);
        // Clears any highlight from the previous data, whose entry indices may no longer exist.
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Sets the texts of the list headers.
     */
    private void setupLegend() {
        ((TextView) findView(R.id.eligible_plans)).setText(R.string.eligible_plans);

        final TextView plans = (TextView) findView(R.id.plans);
        plans.setVisibility(View.VISIBLE);
        plans.setText(R.string.outstanding_principal);

        ((TextView) findView(R.id.balance)).setText(R.string.balance);
    }

    /**
     * Reset before sending, so a reload waits for both fresh responses instead of building from
     * one old flag.
     */
    private void loadData() {
        // Show the loading animation.
        showLoading(true);

        // Clear flags for when the plans and summary requests have completed.
        plansLoaded = false;
        summaryLoaded = false;

        // Fire-and-forget requests for the plans and summary data.
        sendRequest(new MyPlansHoldRequest(), PlansResponseCallback.create(this));
        sendRequest(new AccountSummaryRequest(), SummaryResponseCallback.create(this));
    }

    private static int compareByPercent(ReportNode node1, ReportNode node2) {
        final ReportItem item1 = node1.getItem();
        final ReportItem item2 = node2.getItem();
        return (item1.ratio > item2.ratio) ? -1 : (item1.ratio < item2.ratio) ? 1 : 0;
    }

    /**
     * Requests loading of the loan notes data.
     */
    private void loadNotesAndLoans(ReportAdapter adapter, ReportNode node, View fr) {
        // Show busy animation while loading the notes and loans.
        showLoading(true);

        // Clear all of the loaded flags.
        notesLoaded = false;
        loansLoaded = false;

        // Fire-and-forget request for the loan notes data.
        final MyNotesRequest notesReq = new MyNotesRequest("MyNotesNew");
        // The page size of 10 must stay equal to the 10 in the showLink test of populateReport;
        // otherwise the link item no longer means that more records exist.
        notesReq.setPaging(0, 10);
        sendRequest(notesReq, NotesResponseCallback.create(this, adapter, node, fr));

        // Fire-and-forget request to load securitized loan notes.
        final SecuritizedLoansRequest loanReq = new SecuritizedLoansRequest();
        loanReq.setPaging(0, 10);
        sendRequest(loanReq, LoansResponseCallback.create(this, adapter, node, fr));
    }

    /**
     * Handles the response to the notes request.
     */
    private void onNotesResponse(ReportAdapter adapter, ReportNode node, View fr, APIResponse resp) {
        // A null response or missing data leaves notesContent null, which populateReport treats as
        // no notes.
        notesContent = (resp == null) ? null : (NotesContent) resp.getData();

        notesLoaded = true;
        populateReport(adapter, node, fr);
    }

    private void onLoansResponse(ReportAdapter adapter, ReportNode node, View fr, APIResponse resp) {
        securitizedLoans = (resp == null) ? null : (UserSecuritizedLoansContent) resp.getData();

        loansLoaded = true;
        populateReport(adapter, node, fr);
    }

    /**
     * Runs once both responses are in, whatever their order. Failed responses count as empty, so
     * the node still gets children (possibly none) and loading is hidden.
     */
    private void populateReport(ReportAdapter adapter, ReportNode node, View fr) {
        // Don't do anything until both the notes and loans data have been loaded.
        if (!notesLoaded || !loansLoaded) {
            return;
        }

        // Extract details from the notes structure if it exists.
        final GetLenderNotesContentItems[] notes;
        notes = (notesContent == null) ? null : notesContent.getItems();
        final List<UserSecuritizedLoansContent.SecuritizedLoan> loans;
        loans = (securitizedLoans == null) ? null : securitizedLoans.getNotes();

        final int noteCount = notes == null ? 0 : notes.length;
        final int loanCount = loans == null ? 0 : loans.size();
        // The link appears when either source has more than the 10 records fetched. Example: 25
        // notes in total shows the link even though only 10 are listed.
        final boolean showLink = (null != notesContent && 10 < notesContent.getTotalRecords())
                || (null != securitizedLoans && 10 < securitizedLoans.getTotalRecords());

        // Allocate a data structure for holding the items.
        final int initSize = showLink ? 1 + noteCount + loanCount : noteCount + loanCount;
        final List<ReportItem> list = new ArrayList<>(initSize);

        // Build an item for each note.
        for (int ii = 0; ii < noteCount; ++ii) {
            final GetLenderNotesContentItems note = notes[ii];
            final ReportItem item = new ReportItem(null);
            // Notes use the committed amount, while securitized loans below use the outstanding
            // principal.
            item.title = getString(R.string.loan_with_id, Long.toString(note.getLoanId()));
            item.amount = note.getCommittedAmount();
            item.viewType = 4;
            list.add(item);
        }

        // Build an item for each securitized loan.
        for (int ii = 0; ii < loanCount; ++ii) {
            final UserSecuritizedLoansContent.SecuritizedLoan loan = loans.get(ii);
            final ReportItem item = new ReportItem(null);
            item.title = getString(R.string.loan_with_id, Long.toString(loan.getLoanId()));
            item.amount = loan.getOutstandingPrincipal();
            item.viewType = 4;
            list.add(item);
        }

        // If there are more records than were loaded, add a link item.
        if (showLink) {
            final ReportItem link = new ReportItem(null);
            // The link item carries only its view type, with no title or amount.
            link.viewType = 8;
            list.add(link);
        }

        node.setChildren(list);
        node.setExpanded(false);
        adapter.notifyNodeChanged(node, fr);

        // Hide the loading animation.
        hideLoading(true);
    }

    /**
     * Requests loading of the holding data for a particular plan.
     */
    private void loadHoldings(ReportAdapter adapter, ReportNode node, View fr) {
        // Make the busy animation visible.
        showLoading(true);

        // Fire-and-forget request for the holding details of the plan.
        final MyPlansHoldDetailsRequest planReq;
        planReq = new MyPlansHoldDetailsRequest(node.getItem().planId);
        // This 10 must stay equal to the 10 in the showLink test of onHoldingsResponse.
        planReq.setPaging(0, 10);
        sendRequest(planReq, HoldingsResponseCallback.create(this, node, adapter, fr));
    }

    /**
     * Handle the response to the holding detail request.
     */
    private void onHoldingsResponse(ReportNode node, ReportAdapter adapter, View fr, APIResponse resp) {
        final MyPlansHoldDetailsContent content;
        content = (resp == null) ? null : (MyPlansHoldDetailsContent) resp.getData();
        final List<MyPlansHoldDetailsContent.HoldItem> holdings;
        holdings = (content == null) ? null : content.getHoldingList();
        final int recordCount = holdings == null ? 0 : holdings.size();

        // With no records, the node's children are left unchanged and the adapter is not notified;
        // only the loading animation is hidden.
        if (0 < recordCount) {
            // content is non-null here, because a positive recordCount requires a holding list.
            final boolean showLink = 10 < content.getTotalRecords();

            // Allocate a data structure for holding the items.
            final int initSize = showLink ? recordCount + 1 : recordCount;
            final List<ReportItem> list = new ArrayList<>(initSize);

            // Build an item for each holding.
            final Resources resources = getResources();
            for (int ii = 0; ii < recordCount; ++ii) {
                final MyPlansHoldDetailsContent.HoldItem holding = holdings.get(ii);
                final ReportItem item = new ReportItem(null);
                item.title = resources.getString(R.string.date_with_dashes,
                        MoneyFormatter.formatDate(holding.getBuyDate()));
                item.amount = holding.getHoldPrincipal();
                item.viewType = 4;
                list.add(item);
            }

            // If there are more records than were loaded, add a link item.
            if (showLink) {
                final ReportItem link = new ReportItem(null);
                link.viewType = 8;
                list.add(link);
            }

            node.setChildren(list);
            node.setExpanded(false);
            adapter.notifyNodeChanged(node, fr);
        }

        // Hide the loading animation.
        hideLoading(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assets_reports;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The empty chart and list are drawn before any request is sent, so the placeholder shows
        // while loading; loadData must come last.
        updateChart();
        setupLegend();
        updateHoldingList();
        loadData();
    }
}
