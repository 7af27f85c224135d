/*
 * Shows an earnings report for the plan type named by the "planType" intent extra, as a pie chart
 * plus an expandable list with one row per plan. onCreate sets the titles and labels, then
 * loadEarnings fetches the list through the repository and hands it to showEarnings. showEarnings
 * sorts the items, drops those without positive earnings, wraps each in an EarningsGroup and
 * stores them in groups. It then redraws the chart with refreshPieChart and feeds the same groups
 * to EarningsAdapter. The fields totalProfit and groups are shared by these steps, and
 * refreshPieChart may overwrite totalProfit before showEarnings displays it.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.util.common.Strings;
import com.solmero.android.widgets.MoneyTextView;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.PlanAccEarningsItem;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.v3.adapter.ExpandableAdapter;
import com.solmero.lender.v3.bean.Location2;
import com.solmero.lender.widget.chart.EntryDataMarkerView;
import com.solmero.lender.widget.chart.PieChartCompat;
import com.solmero.lender.widget.chart.label.NonNullPieData;
import com.solmero.lender.widget.chart.label.NonNullPieDataSet;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieEntry;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 收益报告 - 天天赚
 */
public class EarningsReportTTZActivity extends AppActivity {

    private static final String TAG3 = "EarningsReportTTZActivity";

    /**
     * Ten slice colours, picked by position modulo 10, so the eleventh plan reuses the first
     * colour.
     */
    private static final int[] MARKER_COLORS = new int[] {
            R.color.assets_marker_c1, R.color.assets_marker_c2, R.color.assets_marker_c3,
            R.color.assets_marker_c4, R.color.assets_marker_c5, R.color.assets_marker_c6,
            R.color.assets_marker_c7, R.color.assets_marker_c8, R.color.assets_marker_c9,
            R.color.assets_marker_c10
    };
    /**
     * Header icons, picked by group index modulo 10 in the same way as the slice colours.
     */
    private static final int[] MARKER_DRAWABLES = new int[] {
            R.drawable.selector_assets_marker_1, R.drawable.selector_assets_marker_2,
            R.drawable.selector_assets_marker_3, R.drawable.selector_assets_marker_4,
            R.drawable.selector_assets_marker_5, R.drawable.selector_assets_marker_6,
            R.drawable.selector_assets_marker_7, R.drawable.selector_assets_marker_8,
            R.drawable.selector_assets_marker_9, R.drawable.selector_assets_marker_10,
    };

    static final class EarningsViewHolder extends RecyclerView.ViewHolder {

        public EarningsViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Pairs one earnings item with its child rows; buildGroups gives each group exactly one child.
     */
    static final class EarningsGroup extends ExpandableAdapter.Group<PlanAccEarningsItem, Location2> {

        public EarningsGroup(PlanAccEarningsItem data, List<Location2> children) {
            this.data = data;
            this.children = children;
        }
    }

    /**
     * Sorts by total earnings in descending order, so 5.0 before 3.0 (returns -1) and equal totals
     * compare as 0; showEarnings relies on this order to trim non-positive items from the tail.
     */
    private final Comparator<PlanAccEarningsItem> earningsComparator = (lhs, rhs) -> {
        double lhsV = lhs.getPlanTotalEarnings();
        double rhsV = rhs.getPlanTotalEarnings();
        return (lhsV > rhsV) ? -1 : ((lhsV < rhsV) ? 1 : 0);
    };

    /**
     * Expandable list adapter that renders a header row for each group and, when the group is
     * expanded, its child rows; clicking a header toggles the expansion.
     */
    static final class EarningsAdapter extends ExpandableAdapter implements View.OnClickListener {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            final EarningsViewHolder viewHolder = (EarningsViewHolder) holder;
            View holderRootView = viewHolder.itemView;

            // 根据不同的视图内容进行赋值：1 分组，2 持有期数，4 历史期数，8 收益情况
            switch (viewHolder.getItemViewType()) {
                // Group header row: icon, plan name and total earnings; the adapter position is
                // stored as the view tag so onClick can find the group again.
                case 1: {
                    EarningsGroup group = (EarningsGroup) findGroup(index);
                    final PlanAccEarningsItem earningsData = group.data;

                    // 设置图标
                    ImageView indicatorView = (ImageView) holderRootView.findViewById(R.id.assets_item_indicator);
                    indicatorView.setImageResource(MARKER_DRAWABLES[group.groupIndex % MARKER_DRAWABLES.length]);
                    // The icon shows its selected state only for a positive total; items kept by
                    // showEarnings are sorted descending and trimmed of non-positive totals, so
                    // all of them qualify.
                    indicatorView.setSelected(0D < earningsData.getPlanTotalEarnings());

                    // 产品名称
                    TextView productTypeTxt = (TextView) holderRootView.findViewById(R.id.assets_item_first_msg);
                    productTypeTxt.setText(earningsData.getSimpleName());

                    // 收益总额
                    TextView totalEarningsTxt = (TextView) holderRootView.findViewById(R.id.assets_item_third_msg);
                    totalEarningsTxt.setText(SpanUtils.Formatters.getAmountFormatter().format(earningsData.getPlanTotalEarnings()));

                    // 绑定数据
                    holderRootView.setTag(index);

                    // 显示操作按钮
                    ((ImageView) holderRootView.findViewById(R.id.assets_item_action)).setVisibility(View.VISIBLE);
                    break;
                }
                // Child row labelled with the holding period count taken from the child's
                // timestamp, plus the amount from its latitude.
                case 2: {
                    // 持有期数
                    Location2 location2 = ((EarningsGroup) findGroup(index)).getChild(index);
                    TextView itemLabel = (TextView) holderRootView.findViewById(R.id.assets_subitem_label);
                    itemLabel.setText(itemLabel.getResources().getString(R.string.earnings_report_ttz_holding_number, Long.toString(location2.timestamp)));

                    TextView itemAmount = (TextView) holderRootView.findViewById(R.id.assets_subitem_amount);
                    itemAmount.setText(SpanUtils.Formatters.getAmountFormatter().format(location2.latitude));
                    break;
                }
                // Same sub-item layout as type 2, but with the history period label.
                case 4: {
                    // 历史期数
                    Location2 location2 = ((EarningsGroup) findGroup(index)).getChild(index);
                    TextView itemLabel = (TextView) holderRootView.findViewById(R.id.assets_subitem_label);
                    itemLabel.setText(itemLabel.getResources().getString(R.string.earnings_report_ttz_history_number, Long.toString(location2.timestamp)));

                    TextView itemAmount = (TextView) holderRootView.findViewById(R.id.assets_subitem_amount);
                    itemAmount.setText(SpanUtils.Formatters.getAmountFormatter().format(location2.latitude));
                    break;
                }
                // Profit row: latitude fills the investment profit and longitude fills the coupon
                // profit.
                case 8: {
                    // 收益情况
                    Location2 location2 = ((EarningsGroup) findGroup(index)).getChild(index);

                    // 投资收益
                    TextView itemLabel = (TextView) holderRootView.findViewById(R.id.investProfitValue);
                    itemLabel.setText(formatAmount(location2.latitude));

                    // 加息收益
                    itemLabel = (TextView) holderRootView.findViewById(R.id.couponProfitValue);
                    itemLabel.setText(formatAmount(location2.longitude));
                    break;
                }
                default:
                    break;
            }
        }

        private static String formatAmount(final double amount) {
            return SpanUtils.Formatters.getAmountFormatter().format(amount);
        }

        /**
         * Only headers (type 1) get this adapter as click listener; types 2 and 4 share one
         * layout, and any other view type throws.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView = null;

            // 根据不同的视图类型创建不同的试图
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case 1: {
                    itemView = inflater.inflate(R.layout.layout_assets_holding_item, parent, false);
                    itemView.setOnClickListener(this);
                    break;
                }
                case 8: {
                    itemView = inflater.inflate(R.layout.layout_assets_profit_itme, parent, false);
                    break;
                }
                case 2:
                case 4: {
                    itemView = inflater.inflate(R.layout.layout_assets_sub_itme, parent, false);
                    break;
                }
                default:
                    throw new IllegalStateException(String.format("Illegal ViewType[%1$s]", viewType));
            }
            return new EarningsViewHolder(itemView);
        }

        /**
         * The first position of a group is its header (type 1); any other position uses the
         * child's accuracy value as its view type, which must be 2, 4 or 8 to pass
         * onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int index) {
            EarningsGroup group = (EarningsGroup) findGroup(index);
            if (group.isStartPosition(index)) {
                return 1;
            } else {
                Location2 location2 = group.getChild(index);
                return location2.accuracy;
            }
        }

        /**
         * Toggles the group whose header was clicked and tells the RecyclerView which rows
         * appeared or disappeared.
         */
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.assets_item_layout:  {
                    ImageView clickView = (ImageView) view.findViewById(R.id.assets_item_action);
                    // The tag is the position recorded in onBindViewHolder, so it is only valid if
                    // rows have been rebound since the last shift.
                    EarningsGroup group = (EarningsGroup) findGroup((Integer) view.getTag());
                    boolean expanded = !group.expanded;
                    group.expanded = expanded;

                    int childCount = group.getChildCount();
                    // Children sit directly after the header; for a header at startPosition 3 with
                    // one child, expanding inserts one row at 4 and collapsing removes it.
                    int position = group.startPosition + 1;
                    if (childCount > 0) {
                        if (expanded) {
                            clickView.setSelected(true);
                            notifyItemRangeInserted(position, childCount);
                        } else {
                            clickView.setSelected(false);
                            notifyItemRangeRemoved(position, childCount);
                        }
                    }
                    // Rebinds every row from just after the header onward, so the position tags
                    // and view types of later rows match the shifted positions.
                    notifyItemRangeChanged(position, getItemCount());
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Total shown in the money text and, when there is no data, in the chart centre; it comes from
     * the intent or, if that value is 0, from the sum of the slices.
     */
    private double totalProfit;

    /**
     * Null before any load or when the result list is null; it may also be an empty list when
     * every item was trimmed.
     */
    private List<EarningsGroup> groups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_report_ttz);

        Intent intent = getIntent();
        if(intent != null){
            // A missing extra leaves totalProfit at 0, which makes refreshPieChart replace it with
            // the sum of the slices.
            totalProfit = intent.getDoubleExtra("totalProfit", 0.0D);
        }
        Intent intent2 = getIntent();


        TextView firstLbl = (TextView) findViewById(R.id.tvTtzTotalFirstLabel);
        TextView secondLbl = (TextView) findViewById(R.id.tvTtzTotalSecondLabel);
        String  type = intent2.getStringExtra("planType");

        // Each known type sets the title and picks a repository code: "dianxin" loads DX, "ttz"
        // loads HLZ and keeps the layout's default labels, "lly" loads LLY; any other value loads
        // nothing.
        if(Strings.isEqual(type,"dianxin")){
            setTitle(R.string.earnings_report_dianxin_label);
            firstLbl.setText(R.string.earnings_report_dx_total_label);
            secondLbl.setText(R.string.earnings_report_dx_distribution_label);

            loadEarnings("DX");
        }else if(Strings.isEqual(type,"ttz")){
            setTitle(R.string.earnings_report_ttz_label);
            loadEarnings("HLZ");
        }else if(Strings.isEqual(type,"lly")){
                setTitle(R.string.earnings_report_lly_label);
                firstLbl.setText(R.string.earnings_report_lly_total_label);
                secondLbl.setText(R.string.earnings_report_lly_distribution_label);
                loadEarnings("LLY");
            }

        // Draws the chart with the current groups, which is the grey placeholder unless groups has
        // already been filled; showEarnings redraws it after loading.
        refreshPieChart();

        // 设置列表标题
        View titleLayout = findViewById(R.id.earnings_report_ttz_title);

        TextView firstTag = (TextView) titleLayout.findViewById(R.id.assets_first_label);
        firstTag.setText(R.string.assets_holding_product_label);
        TextView thirdTag = (TextView) titleLayout.findViewById(R.id.assets_third_label);
        thirdTag.setText(R.string.earnings_product_label);


    }

    /**
     * Rebuilds the pie data from groups each time it is called and sets the centre text to the
     * formatted total.
     */
    private void refreshPieChart() {
        PieChartCompat pieChart = (PieChartCompat) findViewById(R.id.earnings_report_ttz_distribution_pieChart);
        pieChart.setRotationEnabled(false);
        // The hole radius is a percentage of the chart radius, which leaves a thin ring around the
        // centre text.
        pieChart.setHoleRadius(76);
        pieChart.setExtraOffsets(20, 20, 20, 20);

        Resources resources = getResources();

        String centerText;
        NonNullPieData pieData;

        int groupsCount = groups == null ? 0 : groups.size();
        // With no groups, one slice of value 1 in a single colour fills the ring as a placeholder,
        // values are hidden, and the centre shows totalProfit.
        if (groupsCount == 0) {
            List<PieEntry> entries = new ArrayList<>(1);
            entries.add(new PieEntry(1));
            NonNullPieDataSet set = new NonNullPieDataSet(entries, "");
            set.setSelectionShift(0);
            set.setColors(skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c1));

            pieData = new NonNullPieData(set);
            pieData.setDrawValues(false);

            centerText = resources.getString(R.string.earnings_report_ttz_distribution_amount,
                    SpanUtils.Formatters.getAmountFormatter().format(totalProfit));
        } else {
            List<PieEntry> entries = new ArrayList<>(groupsCount);
            List<Integer> colors = new ArrayList<>(groupsCount);
            // Running sum of all slice values, used as the total when none was passed in.
            double zt = 0.0;
            for (int i = 0; i < groupsCount; i++) {
                PlanAccEarningsItem planAccEarningsItem = groups.get(i).data;
                String pLabel = getString(R.string.assets_holding_chart_part_label,
                        planAccEarningsItem.getSimpleName(),
                        SpanUtils.Formatters.getAmountFormatter().format(planAccEarningsItem.getPlanTotalEarnings()));
                // Each slice is sized by the plan's total earnings and labelled with its name and
                // formatted amount for the marker view.
                entries.add(new PieEntry((float) planAccEarningsItem.getPlanTotalEarnings(), (Object) pLabel));
                colors.add(skin.support.content.res.SkinCompatResources.getColor(this, MARKER_COLORS[i % MARKER_COLORS.length]));
                zt +=planAccEarningsItem.getPlanTotalEarnings();
            }

            double centerAmount;
            // A zero total is replaced by the slice sum; for slices of 12.5 and 7.5 with no
            // "totalProfit" extra, totalProfit becomes 20.0 and later also appears in the money
            // text set by showEarnings.
            if(totalProfit==0){
                totalProfit=zt;
                centerAmount = totalProfit;
            }   else{
                centerAmount = totalProfit;
            }

            NonNullPieDataSet set = new NonNullPieDataSet(entries, "");
            set.setSelectionShift(0);
            set.setColors(colors);
            set.setDrawValues(false);

            pieData = new NonNullPieData(set);

            centerText = resources.getString(R.string.earnings_report_ttz_distribution_amount,
                    SpanUtils.Formatters.getAmountFormatter().format(centerAmount));

            // 设置标记视图
            EntryDataMarkerView mv = new EntryDataMarkerView(pieChart.getContext());
            // The marker view and the 2-second Y animation are only set up when there is real
            // data.
            pieChart.setMarker(mv);
            pieChart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
        }
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText(centerText);
        pieChart.setCenterTextColor(skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c4));
        pieChart.setCenterTextSizePixels(resources.getDimensionPixelSize(R.dimen.dr4_0_s4));


        pieChart.setData(pieData);
        // Clears any previous highlight so no marker stays open after the data is replaced.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }


    /**
     * Appends one group per item to output in list order, with a single child built from the
     * investment and coupon earnings, and returns the sum of the total earnings.
     */
    private static double buildGroups(List<PlanAccEarningsItem> planAccEarningsList, List<EarningsGroup> output) {
        double totalProfit = 0D;

        int groupCount = planAccEarningsList.size();
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex ++) {
            PlanAccEarningsItem planAccEarningsItems = planAccEarningsList.get(groupIndex);
            List<Location2> earnings = new ArrayList<>(2);
            earnings.add(new Location2(planAccEarningsItems.getPlanInvestmentEarnings(),
                    planAccEarningsItems.getTotalCouponEarnings()));
            output.add(new EarningsGroup(planAccEarningsItems, earnings));

            totalProfit += planAccEarningsItems.getPlanTotalEarnings();
        }
        return totalProfit;

    }

    /**
     * fetchEarnings produces the result, and showEarnings receives it through onResult; the binder
     * from AppActivity runs the call.
     */
    private void loadEarnings(final String planType) {
        getUiBinder().createWith(
                () -> fetchEarnings(planType)
        ).onResult(entity -> showEarnings(entity)).start();
    }

    /**
     * Asks the plan earnings repository for the accumulated earnings of the given type code (DX,
     * HLZ or LLY).
     */
    private ListEntity fetchEarnings(String planType) {

        return getRepositoryManager().getPlanEarningsRepository().getPlanAccEarnings(planType);
    }

    /**
     * Turns the fetched list into groups, redraws the chart, shows either the list or the empty
     * text, and sets the total amount.
     */
    private void showEarnings( ListEntity thisWeekEarningsResult) {
        int departCount;
        ArrayList<PlanAccEarningsItem> planAccEarningsList = thisWeekEarningsResult.getList();
        departCount = planAccEarningsList == null ? 0 : planAccEarningsList.size();
        if (departCount > 0) {
            // After the descending sort every non-positive total sits at the tail, so the loop
            // below stops at the first positive one; [8, 3, 0, -2] becomes [8, 3].
            Collections.sort(planAccEarningsList, earningsComparator);
            // 从末尾移除收益不大于 0 的项
            int cursor = departCount - 1;
            while(cursor >= 0) {
                PlanAccEarningsItem sample = planAccEarningsList.get(cursor);
                if (sample.getPlanTotalEarnings() > 0) {
                    break;
                }
                planAccEarningsList.remove(cursor--);
            }
            // If every item was non-positive, the count is now 0 and groups becomes an empty list
            // rather than null.
            departCount = planAccEarningsList.size();

            ArrayList<EarningsGroup> tempGroups = new ArrayList<>(departCount);
            buildGroups(planAccEarningsList, tempGroups);
            groups = tempGroups;
        }
        else {
            // A null or empty result list clears groups, so the chart falls back to its
            // placeholder.
            groups = null;
        }

        // Runs before the money text is set because it may replace a zero totalProfit with the
        // slice sum.
        refreshPieChart();

        // Recounted after the chart refresh so that both the null and the empty-list cases show
        // the empty view.
        departCount = groups == null ? 0 : groups.size();

        RecyclerView departRecyclerView  = (RecyclerView) findViewById(R.id.earnings_week_recyclerView);
        TextView emptyView = (TextView) findViewById(R.id.earnings_week_no_data_txtv);

        if (departCount == 0) {
            emptyView.setVisibility(View.VISIBLE);
            departRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            departRecyclerView.setVisibility(View.VISIBLE);
            RecyclerView.Adapter adapter = departRecyclerView.getAdapter();
            EarningsAdapter earningsAdapter;
            // The layout manager and divider are added only when the adapter is first created, so
            // repeated loads don't stack decorations.
            if (adapter == null) {
                earningsAdapter = new EarningsAdapter();
                departRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                departRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.shape_settings_divider));
                departRecyclerView.setAdapter(earningsAdapter);
            } else {
                earningsAdapter = (EarningsAdapter) adapter;
            }

            // The adapter reads the same list object as the activity, so a full refresh is needed
            // after the swap.
            earningsAdapter.groups = groups;
            earningsAdapter.notifyDataSetChanged();
        }

        // 设置总体金额
        MoneyTextView oTxtv = (MoneyTextView) findViewById(R.id.earnings_report_ttz_total_value_txtv);
        // Shows totalProfit as it stands after refreshPieChart: the intent value, or the slice sum
        // when that value was 0.
        oTxtv.setMoneyText(SpanUtils.Formatters.getAmountFormatter().format(totalProfit));
    }

}
