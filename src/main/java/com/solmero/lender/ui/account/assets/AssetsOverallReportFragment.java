/*
 * Fetches the user's account asset profile and shows it as a pie chart of outstanding principal,
 * locked amount and available cash, above a sectioned list. initialize first draws the chart and
 * list with no profile, which gives a grey pie and zero-valued sections, and then sends the
 * request. The reply reaches onProfileResponse through the static forwardProfileResponse. That
 * handler hides the loading view and, only when data arrived, stores it in the profile field and
 * redraws both views. The profile field is the only shared state; buildSections and updateChart
 * both read it instead of taking a parameter.
 */
package com.solmero.lender.ui.account.assets;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.net.api_v2.content.AccountAssetProfile;
import com.solmero.lender.ui.widget.chart.EntryDataMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountAssetProfileRequest;
import unnamed.AssetProfileCallback;
import unnamed.ReportSection;
import unnamed.ReportEntry;
import unnamed.OverallReportAdapter;
import unnamed.DividerItemDecoration;
import unnamed.MoneyFormatter;

/**
 * The fragment for showing the overall profile report.
 */
public class AssetsOverallReportFragment extends BaseFragment {
    private static final String TAG = AssetsOverallReportFragment.class.getSimpleName();

    // The asset summary for the user.
    private AccountAssetProfile profile;

    /**
     * Static bridge so that callback code outside this class can reach the private handler; holder
     * must be the fragment that sent the request.
     */
    public static void forwardProfileResponse(AssetsOverallReportFragment holder, APIResponse resp) {
        holder.onProfileResponse(resp);
    }

    /**
     * Called when the account asset profile has been loaded. When successful, this function updates
     * the pie chart and the list.
     */
    private void onProfileResponse(APIResponse resp) {
        // Hide the busy animation view before updating the view state.
        hideLoading(true);

        // Handle the case of a loading error.
        final AccountAssetProfile assets;
        // A null response or a null payload both count as failure; the cast assumes the payload is
        // an AccountAssetProfile.
        assets = resp == null ? null : (AccountAssetProfile) resp.getData();
        // On failure, the previous profile, chart and list stay as they were, so a failed load
        // never blanks data already shown; loading is hidden either way.
        if (assets != null) {
            // The field must be set before the two redraws, since both read it rather than receive
            // the data as an argument.
            profile = assets;
            updateChart();
            showOverallList();
        }
    }

    /**
     * Constructs the adapter or refreshes it if it already exists.
     */
    private void showOverallList() {
        // Hide the empty view.
        findView(R.id.empty).setVisibility(View.GONE);

        // Retrieve the view group.
        final RecyclerView list = (RecyclerView) findView(R.id.list);
        // The list is made visible on every call, including the first one from initialize, so the
        // zero-valued sections show while the profile loads.
        list.setVisibility(View.VISIBLE);

        // Construct the adapter if it does not yet exist.
        final RecyclerView.Adapter adapter = list.getAdapter();
        final OverallReportAdapter holder;
        // The adapter, layout manager and divider are set up only on the first call; later calls
        // reuse them so decorations are not stacked on each refresh.
        if (null == adapter) {
            holder = new OverallReportAdapter(null);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.addItemDecoration(new DividerItemDecoration(getResources(), R.drawable.divider_single));
            list.setAdapter(holder);
        } else {
            // This cast holds because the only adapter ever set on this list is the one created
            // above.
            holder = (OverallReportAdapter) adapter;
        }

        // Sections are rebuilt from the current profile on every call and handed to the adapter
        // before it refreshes.
        holder.setSections(buildSections());
        holder.refresh();
    }

    /**
     * Constructs sets of entries to show in the report.
     */
    private List<ReportSection> buildSections() {
        // Capacity 3 matches the three sections added below.
        final List<ReportSection> sections = new ArrayList<>(3);
        final Resources res = getResources();

        // Every amount starts at zero, so without a profile all three sections still appear with
        // zero values.
        double total = 0.0;
        double principalSelf = 0.0;
        double principalLoan = 0.0;
        double secured = 0.0;
        double plansSecured = 0.0;
        double loansSecured = 0.0;
        double withdrawSecured = 0.0;
        double cash = 0.0;
        // The detail objects may be null independently; a missing one zeroes only its own
        // sub-entries, while the header totals still come from the profile.
        if (null != profile) {
            total = profile.getOutstandingPrincipal();
            final AccountAssetProfile.PrincipalDetails pd = profile.getPrincipalDetails();
            principalSelf = pd == null ? 0.0 : pd.getPlanPrincipal();
            principalLoan = pd == null ? 0.0 : pd.getLoanPrincipal();
            secured = profile.getLockedAmount();
            final AccountAssetProfile.LockedAmountDetails lad;
            lad = profile.getLockedAmountDetails();
            plansSecured = lad == null ? 0.0 : lad.getPlanLockedAmount();
            loansSecured = lad == null ? 0.0 : lad.getLoanLockedAmount();
            withdrawSecured = lad == null ? 0.0 : lad.getWithdrawLockedAmount();
            cash = profile.getAvailableCash();
        }

        // Section one has the outstanding principal as its header, with plan and notes principal
        // as details; the header uses the profile's own total, not a sum of the details.
        final ReportEntry total1 = new ReportEntry(res.getString(R.string.total_outstanding_self_0),
                total);
        total1.iconRes = R.drawable.plan_icon_k300;
        final ReportEntry principal1self = new ReportEntry(
                res.getString(R.string.total_outstanding_self_0_0),
                principalSelf);
        final ReportEntry principal1loan = new ReportEntry(
                res.getString(R.string.notes),
                principalLoan);
        final List<ReportEntry> entries1s = new ArrayList<>(2);
        entries1s.add(principal1self);
        entries1s.add(principal1loan);
        // The first two sections are created with 1 and get detail lists; the third is created
        // with 2 and gets no details.
        final ReportSection section1 = new ReportSection(1);
        section1.setHeader(total1);
        section1.setDetails(entries1s);
        sections.add(section1);

        // Section two has the locked amount as its header, split into plan, loan and withdrawal
        // locked amounts.
        final ReportEntry total2 = new ReportEntry(
                res.getString(R.string.total_secured),
                secured);
        total2.iconRes = R.drawable.plan_icon_k365;
        final ReportEntry principal2plans = new ReportEntry(
                res.getString(R.string.total_secured_0_0),
                plansSecured);
        final ReportEntry principal2loans = new ReportEntry(
                res.getString(R.string.total_secured_0_1),
                loansSecured);
        final ReportEntry principal2withdraw = new ReportEntry(
                res.getString(R.string.total_secured_0_2),
                withdrawSecured);
        final List<ReportEntry> entries2s = new ArrayList<>(3);
        entries2s.add(principal2plans);
        entries2s.add(principal2loans);
        entries2s.add(principal2withdraw);
        final ReportSection section2 = new ReportSection(1);
        section2.setHeader(total2);
        section2.setDetails(entries2s);
        sections.add(section2);

        // Section three is the available cash, a header with no details.
        final ReportEntry total3 = new ReportEntry(
                res.getString(R.string.total_available),
                cash);
        total3.iconRes = R.drawable.plan_icon_k366;
        final ReportSection section3 = new ReportSection(2);
        section3.setHeader(total3);
        sections.add(section3);

        return sections;
    }

    /**
     * Sets up the chart for displaying the asset profile data.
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
        chart.setRotationEnabled(false);
        chart.setExtraOffsets(20.0f, 20.0f, 20.0f, 20.0f);
        chart.getLegend().setEnabled(false);

        final String centerText;
        final PieData pieData;

        // Each amount falls back to zero when no profile has loaded yet, as on the call from
        // initialize.
        final double principal = null == profile ? 0.0 : profile.getOutstandingPrincipal();
        final double locked = null == profile ? 0.0 : profile.getLockedAmount();
        final double cash = null == profile ? 0.0 : profile.getAvailableCash();

        // Real slices are drawn only if some amount is positive, and each slice only for its own
        // positive amount; for example, principal 500, locked 0 and cash 200 give two slices
        // colored report33 then report39.
        if (0.0 < principal || 0.0 < locked || 0.0 < cash) {
            // Fill up the data structures with the actual graph data.
            final List<String> labels = new ArrayList<>(3);
            final List<PieEntry> entries = new ArrayList<>(3);
            final List<Integer> colors = new ArrayList<>(3);

            int index = 0;
            if (0.0 < principal) {
                // The slice size is narrowed to float, while the entry's data string keeps a label
                // line and the full formatted amount for the marker set below.
                final PieEntry entry = new PieEntry((float) profile.getOutstandingPrincipal());
                entry.setData(String.format("%1$s\n%2$s",
                        res.getString(R.string.outstanding_principal),
                        MoneyFormatter.formatMoney(profile.getOutstandingPrincipal())));

                entries.add(entry);
                labels.add("");
                // Each color is added together with its entry, so colors stay index-aligned with
                // the slices that were actually drawn.
                colors.add(ContextCompat.getColor(getContext(), R.color.report33));
            }

            if (0.0 < locked) {
                final PieEntry entry = new PieEntry((float) profile.getLockedAmount());
                entry.setData(String.format("%1$s\n%2$s",
                        res.getString(R.string.locked_amount),
                        MoneyFormatter.formatMoney(profile.getLockedAmount())));

                entries.add(entry);
                labels.add("");
                colors.add(ContextCompat.getColor(getContext(), R.color.report38));
            }

            if (0.0 < cash) {
                final PieEntry entry = new PieEntry((float) profile.getAvailableCash());
                entry.setData(String.format("%1$s\n%2$s",
                        res.getString(R.string.available_cash),
                        MoneyFormatter.formatMoney(profile.getAvailableCash())));

                entries.add(entry);
                labels.add("");
                colors.add(ContextCompat.getColor(getContext(), R.color.report39));
            }

            // Create the pie chart based on the data.
            final PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSelectionShift(0.0f);
            dataSet.setColors(colors);

            pieData = new PieData(dataSet);
            pieData.setDrawValues(false);

            chart.setMarker(new EntryDataMarkerView(chart.getContext()));
            // The center shows the profile's total-assets figure, not a sum of the drawn slices.
            centerText = res.getString(R.string.total_assets_amount,
                    MoneyFormatter.formatMoney(profile.getTotalAssets()));
            // The two-second animation runs only when real slices are drawn.
            chart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
        } else {
            // Use a simple gray pie to indicate that the user has no money.
            final List<PieEntry> entries = new ArrayList<>(1);
            // A single slice of 1.0 fills the whole ring in grey, and the center text shows a zero
            // amount.
            entries.add(new PieEntry(1.0f));

            final PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSelectionShift(0.0f);
            dataSet.setColors(new int[] { ContextCompat.getColor(getContext(), R.color.grey) });

            pieData = new PieData(dataSet);
            pieData.setDrawValues(false);
            centerText = res.getString(R.string.total_assets_amount, MoneyFormatter.formatMoney(0.0));
        }

        // Set the formatted string in the center of the pie chart.
        chart.setDrawCenterText(true);
        chart.setCenterText(centerText);
        chart.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.grey_800_99));
        chart.setCenterTextSizePixels(res.getDimensionPixelSize(R.dimen.report_center_text_size));

        // Finally, update the chart with the new data.
        chart.setData(pieData);
        // Clearing highlights drops any selection left over from the previous data set.
        chart.highlightValues(null);
        chart.invalidate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assets_reports;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The chart and list are drawn in their zero state first, so the screen has content before
        // the profile request returns.
        updateChart();
        showOverallList();
        loadProfile();
    }

    /**
     * Requests the asset profile data of the user.
     */
    private final void loadProfile() {
        // Make the loading layout visible.
        showLoading(true);

        // The callback is created with this fragment; onProfileResponse is reachable from outside
        // only through forwardProfileResponse.
        final AccountAssetProfileRequest request = new AccountAssetProfileRequest();
        sendRequest(request, AssetProfileCallback.create(this));
    }
}
