/*
 * Turns a PlanStatistics into an asset report with three summary rows (principal, frozen funds,
 * balance), some of which have child rows, plus a pie chart of those three amounts. bindData hands
 * the empty check to loadData, builds the SectionItem list, reads the section amounts back for the
 * chart, and then gives the same list to AssetAdapter. AssetAdapter relies on ExpandableAdapter's
 * findGroup to map each adapter position to a group. A group's first position shows its header
 * with the group's viewType (1 or 2), and the positions after it use type 4 for child rows.
 * Clicking an expandable header flips its expanded flag and notifies the child range as inserted
 * or removed.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.util.common.Strings;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.domain.model.plan.PlanAmountDetail;
import com.solmero.lender.domain.model.plan.PlanInfo;
import com.solmero.lender.domain.model.plan.PlanStatistics;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.v3.adapter.ExpandableAdapter;
import com.solmero.lender.widget.chart.LenderPieChartMarkerView;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;
import skin.support.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.solmero.android.util.extra.DoubleMath.isEqual;
import static com.solmero.android.util.extra.DoubleMath.isGreaterThan;
import static com.solmero.android.util.extra.DoubleMath.isLessThan;

/**
 * 资产报告
 */
public class AssetReportFragment extends AssetDetailFragment {

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        // Inflated with no parent, so layout params in the root of fragment_assets_report are not
        // resolved against a container here.
        View v = inflater.inflate(R.layout.fragment_assets_report, null, false);
        GrowingIoUtils.ignoreView(v);
        return v;
    }

    @Override
    protected final String getEmptyMessage() {
        return getString(R.string.no_asset);
    }

    @Override
    protected final void bindData(PlanStatistics planStatistics) {
        // A null planStatistics counts as a zero total. The method carries on only when loadData,
        // given whether that total equals zero, returns true.
        double totalAmount = planStatistics == null ? 0D : planStatistics.totalAmount;
        // Check if empty
        if (!loadData(isEqual(totalAmount, 0D))) return;

        // Sized for the three sections. The chart block below reads amounts only when exactly
        // three were added.
        List<SectionItem> items = new ArrayList<>(3);

        ///
        /// Data
        ///

        Context context;
        // Without an attached context no sections are built. The chart block is then skipped as
        // well, and the adapter is given an empty list.
        if ((context = getContext()) != null) {
            Resources res = context.getResources();
            // The principal row's amount comes from the maxRate field. The name is used as it
            // stands.
            double backedAmount = planStatistics.maxRate;
            List<PlanInfo> planItems = planStatistics.planInfos;
            int planItemCount = CollectionUtils.size(planItems);
            if (planItemCount > 0) {
                // Sorts the statistics' own list in place, highest rate first, so child rows
                // appear in that order.
                Collections.sort(planItems, sortByAmount);
            }
            List<AssetsItem> backedItems = new ArrayList<>(8);
            AssetsItem backedItem;
            for (int i = 0; i < planItemCount; i++) {
                PlanInfo planInfo = planItems.get(i);

                String amount = planInfo.planName;
                backedItem = new AssetsItem();
                // A plan with an empty name and remark "loan" gets the localized loan label. Any
                // other plan keeps its planName as the title, even when that name is empty.
                if (Strings.isEmpty(amount) && "loan".equals(planInfo.remark)) {
                    backedItem.title = getString(R.string.profit_loan_label);
                } else {
                    backedItem.title = amount;
                }
                backedItem.amount = planInfo.rate;
                backedItems.add(backedItem);
            }
            // planDetails are used only as a fallback, when planInfos produced no child rows. They
            // use subtitle and weight as title and amount.
            if (backedItems.size() == 0) {
                List<PlanAmountDetail> details = planStatistics.planDetails;
                int detailSize = CollectionUtils.size(details);
                for (int i = 0; i < detailSize; i++) {
                    PlanAmountDetail detailAmount = details.get(i);
                    backedItem = new AssetsItem();
                    backedItem.title = detailAmount.subtitle;
                    backedItem.amount = detailAmount.weight;
                    backedItems.add(backedItem);
                }
            }
            double totalInvestedAmount = backedAmount;
            // Principal
            AssetsItem principalItem = new AssetsItem();
            principalItem.title = res.getString(R.string.assets_principal);
            principalItem.amount = totalInvestedAmount;
            principalItem.iconRes = R.drawable.selector_assets_marker_1;
            // 1: expandable section, 2: single section
            SectionItem principalSection = new SectionItem(backedItems.size() > 0 ? 1 : 2);
            principalSection.data = principalItem;
            principalSection.children = backedItems;
            items.add(principalSection);

            double totalFrozenAmount = planStatistics.investedAmount;
            double deferredAmount = planStatistics.minRate;
            double withdrawAmount = planStatistics.averageRate;
            AssetsItem frozenItem = new AssetsItem();
            frozenItem.title = res.getString(R.string.assets_frozen_funds);
            frozenItem.amount = totalFrozenAmount;
            frozenItem.iconRes = R.drawable.selector_assets_marker_2;
            List<AssetsItem> frozenItems = new ArrayList<>(3);
            // Deferred
            if (isGreaterThan(deferredAmount, 0D)) {
                AssetsItem deferredItem = new AssetsItem();
                deferredItem.title = res.getString(R.string.assets_ff_loans);
                deferredItem.amount = deferredAmount;
                frozenItems.add(deferredItem);
            }
            // Withdraw
            if (isGreaterThan(withdrawAmount, 0D)) {
                AssetsItem withdrawItem = new AssetsItem();
                withdrawItem.title = res.getString(R.string.assets_ff_withdraw);
                withdrawItem.amount = withdrawAmount;
                frozenItems.add(withdrawItem);
            }
            SectionItem frozenSection = new SectionItem(frozenItems.size() > 0 ? 1 : 2);
            frozenSection.data = frozenItem;
            frozenSection.children = frozenItems;
            items.add(frozenSection);

            double totalBalanceAmount = planStatistics.remainingAmount;
            AssetsItem balanceItem = new AssetsItem();
            balanceItem.title = res.getString(R.string.assets_balance);
            balanceItem.amount = totalBalanceAmount;
            balanceItem.iconRes = R.drawable.selector_assets_marker_3;
            // The balance section is always a single row and never has children.
            SectionItem balanceSection = new SectionItem(2);
            balanceSection.data = balanceItem;
            items.add(balanceSection);
        }

        ///
        /// Graph
        ///

        Context cx = getContext();
        if (cx != null) {
            PieChart pieChart = (PieChart) findView(R.id.assets_report_pieChart);

            Resources res = cx.getResources();
            // MPAndroidChart takes this as a percentage of the pie radius, so the chart draws as a
            // thin ring around the center text.
            pieChart.setHoleRadius(76F);
            // dr4 Disable rotation
            pieChart.setRotationEnabled(false);
            // dr4 Padding
            pieChart.setExtraOffsets(20F, 20F, 20F, 20F);

            double principal = 0, frozen = 0, balance = 0;
            // If the data block was skipped and items is empty, all three amounts stay 0, and the
            // grey placeholder ring below is drawn.
            if (CollectionUtils.size(items) == 3) {
                principal = items.get(0).data.amount;
                frozen = items.get(1).data.amount;
                balance = items.get(2).data.amount;
            }

            PieDataSet dataSet;
            PieData data;
            // When none of the three values is greater than 0
            String centerText;
            // Placeholder case. A single entry of 1 fills the whole ring in grey, and the center
            // text shows a formatted 0 instead of totalAmount.
            if (!isGreaterThan(principal, 0) && !isGreaterThan(frozen, 0) && !isGreaterThan(balance, 0)) {
                List<PieEntry> entries = new ArrayList<>(1);
                entries.add(new PieEntry(1.0f));
                dataSet = new PieDataSet(entries, "");
                dataSet.setSelectionShift(0F);
                // Colors go through SkinCompatResources so the chart follows the active skin.
                dataSet.setColors(new int[]{SkinCompatResources.getColor(getContext(), R.color.dr4_0_c5)});
                data = new PieData(dataSet);
                data.setDrawValues(false);
                centerText = res.getString(R.string.assets_all_chart_label,
                        Formatters.getAmountFormatter().format(0));
            }
            // When at least one value is greater than 0
            else {
                // Only positive amounts get a slice, and each color is added right after its entry
                // so the two lists stay index-aligned. For example, principal 500, frozen 0 and
                // balance 300 give two slices with colors c10 and c12.
                List<PieEntry> entries = new ArrayList<>(3);
                List<Integer> colors = new ArrayList<>(3);
                if (isGreaterThan(principal, 0)) {
                    String display = String.format("%1$s\n%2$s",
                            res.getString(R.string.myAccount_txtPrincipal),
                            Formatters.getAmountFormatter().format(principal));
                    // The label is left empty and the two-line name and amount text is stored as
                    // the entry's data object, so the ring itself shows no text.
                    entries.add(new PieEntry((float) principal, "", display));
                    colors.add(SkinCompatResources.getColor(getContext(), R.color.dr4_0_c10));
                }
                if (isGreaterThan(frozen, 0)) {
                    String display = String.format("%1$s\n%2$s",
                            res.getString(R.string.myAccount_txtFrozenFunds),
                            Formatters.getAmountFormatter().format(frozen));
                    entries.add(new PieEntry((float) frozen, "", display));
                    colors.add(SkinCompatResources.getColor(getContext(), R.color.dr4_0_c11));
                }
                if (isGreaterThan(balance, 0)) {
                    String display = String.format("%1$s\n%2$s",
                            res.getString(R.string.myAccount_txtBalance),
                            Formatters.getAmountFormatter().format(balance));
                    entries.add(new PieEntry((float) balance, "", display));
                    colors.add(SkinCompatResources.getColor(getContext(), R.color.dr4_0_c12));
                }
                dataSet = new PieDataSet(entries, "");
                dataSet.setSelectionShift(0F);
                dataSet.setColors(colors);
                data = new PieData(dataSet);
                data.setDrawValues(false);
                Context chartContext = pieChart.getContext();
                // A marker is set only when real slices exist. The placeholder ring has none.
                pieChart.setMarker(new LenderPieChartMarkerView(chartContext));
                // The center shows totalAmount from the statistics, not the sum of the drawn
                // slices.
                centerText = res.getString(R.string.assets_all_chart_label,
                        Formatters.getAmountFormatter().format(totalAmount));

                // The 2000 ms fill animation runs only for real data. The placeholder appears
                // without animation.
                pieChart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
            }

            pieChart.setDrawCenterText(true);
            pieChart.setCenterText(centerText);
            pieChart.setCenterTextColor(SkinCompatResources.getColor(getContext(), R.color.dr4_0_c5));
            pieChart.setCenterTextSizePixels(res.getDimensionPixelSize(R.dimen.dr4_0_s4));
            pieChart.setData(data);
            // Forces a redraw with the new data and center text.
            pieChart.invalidate();
        }

        ///
        /// Items
        ///

        findView(R.id.assets_report_no_data_txtv).setVisibility(View.GONE);

        RecyclerView rv = (RecyclerView) findView(R.id.assets_report_recyclerView);
        rv.setVisibility(View.VISIBLE);
        rv.setNestedScrollingEnabled(false);
        AssetAdapter adapter;
        // The adapter is created on the first bind only, so the layout manager and divider
        // decoration are added once. Later binds reuse the adapter instead of stacking more
        // decorations.
        RecyclerView.Adapter currentAdapter = rv.getAdapter();
        if (currentAdapter == null) {
            adapter = new AssetAdapter();
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.shape_settings_divider));
            rv.setAdapter(adapter);
        } else {
            adapter = (AssetAdapter) currentAdapter;
        }
        // Replaces all groups and does a full refresh. Any expanded state held by the old groups
        // is dropped, because new SectionItems are built each time.
        adapter.groups = items;
        adapter.notifyDataSetChanged();
    }

    ///
    /// Sort by amount
    ///

    private final Comparator<PlanInfo> sortByAmount = (o1, o2) -> compareByAmount(o1, o2);

    /**
     * Orders by rate, highest first. Rates that are equal under DoubleMath's comparison give 0,
     * and the same reference gives 0. If either side is null it returns 1. For example, rates 5
     * and 3 return -1, so the rate-5 plan sorts first.
     */
    private static int compareByAmount(PlanInfo o1, PlanInfo o2) {
        if (o1 == o2) return 0;
        if (o1 == null || o2 == null) return 1;
        int val = 0;
        double rate1 = o1.rate;
        double rate2 = o2.rate;
        if (isGreaterThan(rate1, rate2)) {
            val = -1;
        } else if (isLessThan(rate1, rate2)) {
            val = 1;
        }
        return val;
    }

    // Group

    static final class SectionItem extends ExpandableAdapter.Group<AssetsItem, AssetsItem> {

        /**
         * The view type returned for this group's header position: 1 for an expandable row, 2 for
         * a single row.
         */
        int viewType;

        public SectionItem(int viewType) {
            this.viewType = viewType;
        }
    }

    // Adapter

    static final class AssetAdapter extends ExpandableAdapter implements View.OnClickListener {

        /**
         * Private, so only this fragment can create it.
         */
        private AssetAdapter() {
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View rowView = null;
            // Types 1 and 2 share one layout. Type 1 rows listen for clicks, and type 2 rows hide
            // the action arrow with INVISIBLE, which keeps its space so the amounts stay aligned.
            switch (viewType) {
                // 1: expandable section, 2: single section
                case 1:
                case 2:
                    rowView = inflater.inflate(R.layout.layout_assets_item, parent, false);
                    if (viewType == 1) {
                        rowView.setOnClickListener(this);
                    } else {
                        View actionView = rowView.findViewById(R.id.assets_item_action);
                        actionView.setVisibility(View.INVISIBLE);
                    }
                    break;
                // 4: sub item
                case 4:
                    rowView = inflater.inflate(R.layout.layout_assets_sub_itme, parent, false);
                    break;
                default:
                    // findGroup and getItemViewType only ever yield 1, 2 or 4, so any other value
                    // means the group data and the adapter disagree.
                    throw new IllegalStateException(String.format("Illegal ViewType[%s]", viewType));
            }
            return new AssetViewHolder(rowView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AssetViewHolder vh = (AssetViewHolder) holder;
            View ihv = vh.itemView;
            // Resolves both header and child positions to the group that owns them.
            SectionItem group = (SectionItem) findGroup(position);
            switch (vh.getItemViewType()) {
                case 1:
                case 2:
                    TextView sectionLabelTxtv = (TextView) ihv.findViewById(R.id.assets_item_first_msg);
                    TextView sectionBackedAmountTxtv = (TextView) ihv.findViewById(R.id.assets_item_third_msg);
                    AssetsItem sectionItem = group.data;
                    sectionLabelTxtv.setText(sectionItem.title);
                    sectionBackedAmountTxtv.setText(Formatters.getAmountFormatter().format(sectionItem.amount));
                    sectionBackedAmountTxtv.setTextColor(SkinCompatResources.getColor(ihv.getContext(), R.color.dr4_0_c4));
                    AssetsItem item = group.data;
                    ImageView indicatorIv = (ImageView) ihv.findViewById(R.id.assets_item_indicator);
                    // Only items with an icon resource get an indicator. Its selected state is
                    // true when the amount is above 0, which lets the selector drawable show a
                    // different look for empty sections.
                    if (item.iconRes > 0) {
                        indicatorIv.setImageResource(item.iconRes);
                        indicatorIv.setSelected(0 < item.amount);
                    } else {
                        indicatorIv.setImageDrawable(null);
                    }
                    View actionView = ihv.findViewById(R.id.assets_item_action);
                    // The action view is visible only on type 1 rows. Those rows store their
                    // current position as the tag that onClick reads back to find the group.
                    if (actionView.getVisibility() == View.VISIBLE) {
                        actionView.setSelected(group.expanded);
                        ihv.setTag(position);
                    }
                    break;
                case 4:
                    TextView itemLabelTxtv = (TextView) ihv.findViewById(R.id.assets_subitem_label);
                    TextView itemAmountTxtv = (TextView) ihv.findViewById(R.id.assets_subitem_amount);
                    // getChild takes the absolute adapter position and resolves the child from the
                    // group's start position.
                    AssetsItem subItem = group.getChild(position);
                    itemLabelTxtv.setText(subItem.title);
                    itemAmountTxtv.setText(Formatters.getAmountFormatter().format(subItem.amount));
                    break;
            }
        }

        @Override
        public final int getItemViewType(int position) {
            SectionItem group = (SectionItem) findGroup(position);
            // The group's first position is its header. Every later position in the group is a
            // child row.
            if (group.isStartPosition(position)) {
                return group.viewType;
            }
            return 4;
        }

        @Override
        @Instrumented
        public final void onClick(View v) {
            // Reports the click to the GrowingIO agent before it is handled.
            VdsAgent.onClick(this, v);
            int viewId = v.getId();
            if (R.id.assets_item_layout == viewId) {
                // The tag holds the position from the last bind. The range change below rebinds
                // later rows, so headers shifted by an expand or collapse get updated tags.
                int position = (int) v.getTag();
                SectionItem item = (SectionItem) findGroup(position);
                boolean expanded = !item.expanded;

                item.expanded = expanded;
                int subCount = item.getChildCount();

                // Child rows sit directly after the header, so the inserted or removed range
                // starts one past startPosition.
                int start = item.startPosition + 1;
                if (subCount > 0) {
                    if (expanded) {
                        notifyItemRangeInserted(start, subCount);
                    } else {
                        notifyItemRangeRemoved(start, subCount);
                    }
                }
                View actionView = v.findViewById(R.id.assets_item_action);
                // Updates the arrow right away on the clicked row. The range change below starts
                // after the header, so it does not rebind the header itself.
                actionView.setSelected(expanded);
                notifyItemRangeChanged(start, getItemCount());
            }
        }
    }

    ///
    /// ViewHolder
    ///

    static final class AssetViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no cached views. onBindViewHolder looks up each child view by id on every bind.
         */
        public AssetViewHolder(View itemView) {
            super(itemView);
        }
    }
}
