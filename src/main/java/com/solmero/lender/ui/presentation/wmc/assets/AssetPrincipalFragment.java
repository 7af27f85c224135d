/*
 * Shows holdings as a ring chart and a list. bindData builds HoldingItems from planInfos, taking
 * rate into amount and amount into income. When planInfos gives nothing, it falls back to
 * planDetails, taking weight into amount and score into income. Items are sorted by income,
 * largest first. setupChart draws one slice per item from amount, with maxRate as the centre
 * total. The list shows each title, amount as principal and income as a percentage. The list
 * adapter, layout manager and divider are created on the first bind and reused after that.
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

import com.solmero.android.format.FormatType;
import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.RangeConfig;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.domain.model.plan.PlanAmountDetail;
import com.solmero.lender.domain.model.plan.PlanInfo;
import com.solmero.lender.domain.model.plan.PlanStatistics;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.v3.adapter.ExpandableAdapter;
import com.solmero.lender.widget.chart.LenderPieChartMarkerView;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import solmero.com.R;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AssetPrincipalFragment extends AssetDetailFragment {
  /**
   * The array is empty, so onBindViewHolder never sets an image; only the indicator's selected
   * state changes.
   */
  private static final int[] INDICATOR_IMAGES = {
  };
  /**
   * Ten slice colours, cycled by item index. The twelfth item (i = 11) gets assets_marker_c2.
   */
  private static final int[] CHART_COLORS = {
      R.color.assets_marker_c1, R.color.assets_marker_c2, R.color.assets_marker_c3,
      R.color.assets_marker_c4, R.color.assets_marker_c5, R.color.assets_marker_c6,
      R.color.assets_marker_c7, R.color.assets_marker_c8, R.color.assets_marker_c9,
      R.color.assets_marker_c10,
  };

  /**
   * Sorts in descending order of income. Pairs that DoubleMath counts as neither greater nor less
   * return 0, and Collections.sort keeps such ties in input order.
   */
  private static int compareByAmount(HoldingItem src, HoldingItem dest) {
    double sa = src.data.income;
    double da = dest.data.income;
    if (DoubleMath.isGreaterThan(sa, da)) {
      return -1;
    } else if (DoubleMath.isLessThan(sa, da)) {
      return 1;
    }

    return 0;
  }

  private final Comparator<HoldingItem> sortComparator = (s, d) -> compareByAmount(s, d);

  @Override
  protected final View createContentView(LayoutInflater inflater) {
    // Inflated without a parent because the base class adds the view to its own container.
    View view = inflater.inflate(R.layout.fragment_assets_report, null, false);
    GrowingIoUtils.ignoreView(view);
    return view;
  }

  @Override
  protected final String getEmptyMessage() {
    return getString(R.string.no_holding_capital_currently);
  }

  @Override
  protected final void bindData(PlanStatistics data) {
    // Null data gives max 0, which counts as empty. loadData then returns false, so data is never
    // dereferenced below while null.
    final double max = data == null ? 0 : data.maxRate;
    if (!loadData(DoubleMath.isEqual(max, 0))) {
      return;
    }

    ArrayList<PlanInfo> planInfos = data.planInfos;
    final int gc = CollectionUtils.size(planInfos);
    ArrayList<HoldingItem> groups = new ArrayList<>(gc);
    for (int i = 0; i < gc; i++) {
      PlanInfo info = planInfos.get(i);
      AssetsItem item = new AssetsItem();
      String trimmed = StringUtils.nullToEmpty(StringUtils.trimToEmpty(info.planName));
      // A blank plan name gets the loan label only when remark is "loan"; other blank names stay
      // empty.
      if (StringUtils.isEmpty(trimmed) && "loan".equals(info.remark)) {
        item.title = getString(R.string.profit_loan_label);
      } else {
        item.title = trimmed;
      }

      item.amount = info.rate;
      item.income = info.amount;
      groups.add(new HoldingItem(item));
    }

    // The planDetails fallback runs only when planInfos produced no items.
    if (CollectionUtils.isEmpty(groups)) {
      ArrayList<PlanAmountDetail> planDetails = data.planDetails;
      if (CollectionUtils.isNotEmpty(planDetails)) {
        for (int i = 0, s = planDetails.size(); i < s; i++) {
          PlanAmountDetail detail = planDetails.get(i);
          AssetsItem item = new AssetsItem();
          item.title = StringUtils.nullToEmpty(StringUtils.trimToEmpty(detail.subtitle));
          item.amount = detail.weight;
          item.income = detail.score;
          groups.add(new HoldingItem(item));
        }
      }
    }

    Collections.sort(groups, sortComparator);

    // 步骤一：更新环形图表
    setupChart(max, groups);

    // Step2: 更新三级标签类型
    ((TextView) findView(R.id.assets_first_label)).setText(R.string.assets_holding_product_label);
    TextView second = findView(R.id.assets_item_second_label);
    second.setVisibility(View.VISIBLE);
    second.setText(R.string.myAccount_txtPrincipal);

    ((TextView) findView(R.id.assets_third_label)).setText(R.string.assets_holding_percentage);

    // Step3: 设置列表数据
    if (CollectionUtils.size(groups) == 0) {
      findView(R.id.assets_report_no_data_txtv).setVisibility(View.VISIBLE);
      findView(R.id.assets_report_recyclerView).setVisibility(View.GONE);
    } else {
      findView(R.id.assets_report_no_data_txtv).setVisibility(View.GONE);
      // Setup recyclerView
      RecyclerView recyclerView = findView(R.id.assets_report_recyclerView);
      recyclerView.setVisibility(View.VISIBLE);
      recyclerView.setNestedScrollingEnabled(false);

      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      HoldingAdapter holdingAdapter;
      // The manager, decoration and adapter are set up only on the first bind. Adding them again
      // on each refresh would stack extra dividers.
      if (adapter == null) {
        holdingAdapter = new HoldingAdapter();
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        Context context = getContext();
        RecyclerView.ItemDecoration decoration =
            new DividerItemDecoration(context, R.drawable.shape_settings_divider);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(holdingAdapter);
      } else {
        holdingAdapter = (HoldingAdapter) adapter;
      }

      // The adapter's groups are replaced as a whole and then redrawn.
      holdingAdapter.groups = groups;
      holdingAdapter.notifyDataSetChanged();
    }
  }

  private void setupChart(double max, ArrayList<HoldingItem> chartDatas) {
    // 步骤一:准备饼图所需数据
    PieChart chart = findView(R.id.assets_report_pieChart);
    Resources resources = getResources();
    // 属性配置
    chart.setHoleRadius(76);
    chart.setRotationEnabled(false);
    chart.setExtraOffsets(20, 20, 20, 20);

    // 步骤二：附加数据
    PieData data;
    int size = chartDatas.size();
    String center;
    // With no items, a single slice of value 1 in colour dr4_0_c1 draws a full ring, and the
    // centre shows a formatted 0.
    if (size == 0) {
      ArrayList<PieEntry> item = new ArrayList<>(1);
      item.add(new PieEntry(1));

      PieDataSet dataSet = new PieDataSet(item, "");
      // A zero selection shift keeps tapped slices from sliding outward.
      dataSet.setSelectionShift(0);

      int color = skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.dr4_0_c1);
      dataSet.setColors(color);

      data = new PieData(dataSet);
      data.setDrawValues(false);
      // 填充图标中心文本
      center = resources.getString(R.string.assets_holding_chart_label,
          SpanUtils.Formatters.getAmountFormatter().format(0));
    } else {
      ArrayList<PieEntry> values = new ArrayList<>(size);
      ArrayList<Integer> pieColors = new ArrayList<>(size);

      for (int i = 0; i < size; i++) {
        HoldingItem pieItem = chartDatas.get(i);
        AssetsItem planInfo = pieItem.data;

        // 添加每一部分数据
        PieEntry entry = new PieEntry((float) planInfo.amount);
        entry.setData(resources.getString(R.string.assets_holding_chart_part_label,
            StringUtils.trimToEmpty(planInfo.title),
            SpanUtils.Formatters.getAmountFormatter().format(planInfo.amount)));
        values.add(entry);
        // 添加每一部分颜色
        pieColors.add(skin.support.content.res.SkinCompatResources.getColor(getContext(), CHART_COLORS[i % CHART_COLORS.length]));
      }

      // 设置每种切片的宽度
      fillChartEntries(values, max, resources, chartDatas);

      PieDataSet dataSet = new PieDataSet(values, "");
      dataSet.setSelectionShift(0);
      dataSet.setColors(pieColors);

      data = new PieData(dataSet);
      data.setDrawValues(false);

      // 给图表添加点击弹窗
      chart.setMarker(new LenderPieChartMarkerView(chart.getContext()));
      // 填充图标中心文本
      center = resources.getString(R.string.assets_holding_chart_label,
          SpanUtils.Formatters.getAmountFormatter().format(max));

      // 添加动画
      chart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
    }

    // 设置读取和显示
    chart.setDrawCenterText(true);
    chart.setCenterText(center);
    chart.setCenterTextColor(skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.dr4_0_c4));
    chart.setCenterTextSizePixels(resources.getDimensionPixelSize(R.dimen.dr4_0_s4));
    // invalidate forces a redraw with the new data and centre text.
    chart.setData(data);
    chart.invalidate();
  }

  private static void fillChartEntries(ArrayList<PieEntry> values, double max, Resources resources,
      ArrayList<HoldingItem> pieItems) {
    // 正值切片至少占总值的2%,其余切片为0
    final double partLotMax = max * 0.02;
    for (int i = 0, s = values.size(); i < s; i++) {
      double value = values.get(i).getValue();
      double sliceValue = 0;
      if (value > 0) {
        sliceValue = Math.max(partLotMax, value);
      }

      HoldingItem pieItem = pieItems.get(i);
      AssetsItem source = pieItem.data;
      PieEntry entry = new PieEntry((float) sliceValue);
      // The label uses the real amount, not the adjusted slice size, so the marker shows true
      // values.
      entry.setData(resources.getString(R.string.assets_holding_chart_part_label, source.title,
          SpanUtils.Formatters.getAmountFormatter().format(source.amount)));
      values.set(i, entry);
    }
  }

  private static final class HoldingAdapter extends ExpandableAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // 获取基础元素信息
      HoldingViewHolder item = (HoldingViewHolder) holder;
      View itemView = item.itemView;

      // findGroup comes from ExpandableAdapter; the cast relies on bindData filling groups only
      // with HoldingItems.
      HoldingItem group = (HoldingItem) findGroup(position);
      AssetsItem data = group.data;

      // 设置投资名称
      TextView first = itemView.findViewById(R.id.assets_item_first_msg);
      first.setText(data.title);

      // 设置本金数值
      TextView second = itemView.findViewById(R.id.assets_item_second_msg);
      second.setText(SpanUtils.Formatters.getAmountFormatter().format(data.amount));

      // 设置百分比
      TextView third = itemView.findViewById(R.id.assets_item_third_msg);
      Resources resources = itemView.getContext().getResources();
      String rate;
      // 小于0显示占位符,小于0.001显示极小占比文案
      double rateValue = data.income;
      if (DoubleMath.isLessThan(rateValue, 0)) {
        rate = resources.getString(R.string.app_placeholder);
      } else if (DoubleMath.isLessThan(rateValue, 0.001)) {
        rate = resources.getString(R.string.assetsHoldingReportFragment_littlePercent);
      } else {
        RangeConfig.RangeConfigBuilder<FormatConfig.ConfigBuilder<FormatConfig, NumberFormattable>> rangeConfig =
            NumberFormatFactory.create(rateValue).builder().selectRange(FormatType.RATE, rateValue);
        rangeConfig.decimalCount = 2;
        rangeConfig.maxDecimalCount = 2;
        rangeConfig.roundingMode = RoundingMode.HALF_UP;
        rate = rangeConfig.build().build()
            .formatRate()
            .toString();
      }
      third.setText(rate);
      third.setTextColor(skin.support.content.res.SkinCompatResources.getColor(itemView.getContext(), R.color.dr4_0_c4));

      ImageView indicator = itemView.findViewById(R.id.assets_item_indicator);
      if (INDICATOR_IMAGES.length > 0) {
        indicator.setImageResource(INDICATOR_IMAGES[group.groupIndex % INDICATOR_IMAGES.length]);
      }
      // 填充标识
      indicator.setSelected(DoubleMath.isGreaterThan(data.amount, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      View view =
          LayoutInflater.from(context).inflate(R.layout.layout_assets_holding_item, parent, false);
      // The principal column is forced visible for every row this adapter creates.
      view.findViewById(R.id.assets_item_second_msg).setVisibility(View.VISIBLE);
      return new HoldingViewHolder(view);
    }
  }

  static final class HoldingViewHolder extends RecyclerView.ViewHolder {
    public HoldingViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Only data is set here; groupIndex, used for the indicator image, is left to
   * ExpandableAdapter.Group.
   */
  static final class HoldingItem extends ExpandableAdapter.Group<AssetsItem, AssetsItem> {
    public HoldingItem(AssetsItem data) {
      this.data = data;
    }
  }
}
