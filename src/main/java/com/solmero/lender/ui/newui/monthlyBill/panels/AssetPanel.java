/*
 * Shows a month-end asset summary: a signed total, three labelled amounts (available balance,
 * reservation amount and holding principal) and a ring-shaped pie chart of the same three values.
 * The constructor sets the fixed titles once. bindAssets fills in the values on each call and
 * hides the whole panel when there is no data. Before the values are charted, adjustSmallSlices
 * enlarges any slice under 2% of the total so it stays visible, while the listed amounts keep
 * their real values.
 */
package com.solmero.lender.ui.newui.monthlyBill.panels;

import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.common.SignedAmountViewHolder;
import com.solmero.lender.data.entity.monthlyreport.MonthEndAsset;
import com.solmero.lender.ui.newui.monthlyBill.widgets.MonthlyItemLayout;
import com.solmero.lender.widget.chart.PieChartCompat;
import com.solmero.lender.widget.chart.label.NonNullPieData;
import com.solmero.lender.widget.chart.label.NonNullPieDataSet;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieEntry;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public final class AssetPanel extends SignedAmountViewHolder {
    @Res(R.id.txtPanelTitle)
    private TextView txtPanelTitle;
    @Res(R.id.txtPanelAmount)
    private TextView txtPanelAmount;

    @Res(R.id.itemBalance)
    private MonthlyItemLayout itemBalance;
    @Res(R.id.itemHoldingBalance)
    private MonthlyItemLayout itemHoldingBalance;
    @Res(R.id.itemPrincipal)
    private MonthlyItemLayout itemPrincipal;

    @Res(R.id.pieChart)
    private PieChartCompat pieChart;


    public AssetPanel(View rootView) {
        super(rootView);

        txtPanelTitle.setText(R.string.activity_monthly_label_total_assets);
        itemBalance.setTitle(R.string.activity_monthly_label_balance);
        itemHoldingBalance.setTitle(R.string.activity_monthly_label_holding_balance);
        itemPrincipal.setTitle(R.string.activity_monthly_label_principal);
    }

    /**
     * A null asset hides the panel and leaves the chart untouched. Otherwise each null component
     * reads as 0.0 for the labels and the chart, while the total is passed to setSignedAmount
     * exactly as the getter returns it.
     */
    public void bindAssets(MonthEndAsset asset) {
        if (asset == null) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);

        double availableBalance = (asset.getAvailableBalance() != null) ? asset.getAvailableBalance() : 0.0;
        double reservationAmount = (asset.getReservationAmount() != null) ? asset.getReservationAmount() : 0.0;
        double holdingPrincipal = (asset.getHoldingPrincipal() != null) ? asset.getHoldingPrincipal() : 0.0;
        setSignedAmount(txtPanelAmount, asset.getTotalAsset(), null);
        itemBalance.setAmount1(availableBalance);
        itemHoldingBalance.setAmount1(reservationAmount);
        itemPrincipal.setAmount1(holdingPrincipal);

        //饼状图
        pieChart.setHoleRadius(72f);
        pieChart.setRotationEnabled(false);

        List<PieEntry> entries = new ArrayList<>();

        NonNullPieData data;
        // The branch depends only on the raw available balance. When it is null or zero, the chart
        // shows one placeholder slice in the dr4_0_c2 skin colour with no animation, whatever the
        // other two amounts are.
        if (asset.getAvailableBalance() == null || asset.getAvailableBalance() == 0) {
            //可用余额为空或为0
            entries.add(new PieEntry(1));
            int[] colors = new int[1];
            colors[0] = skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c2);
            NonNullPieDataSet pieDataSet = new NonNullPieDataSet(entries, "");
            pieDataSet.setSelectionShift(0f);
            pieDataSet.setColors(colors);
            pieDataSet.setDrawValues(false);
            data = new NonNullPieData(pieDataSet);
        } else {

            // The entry order must match the three colours passed to setColors below: balance,
            // holding balance, then principal.
            entries.add(new PieEntry((float) availableBalance));
            entries.add(new PieEntry((float) reservationAmount));
            entries.add(new PieEntry((float) holdingPrincipal));

            entries = adjustSmallSlices(entries);

            NonNullPieDataSet pieDataSet = new NonNullPieDataSet(entries, "");
            pieDataSet.setSelectionShift(0f);
            pieDataSet.setColors(getColor2(R.color.mothly_item_balance), getColor2(R.color.mothly_item_holding_balance), getColor2(R.color.mothly_item_principal));
            pieDataSet.setDrawValues(false);
            data = new NonNullPieData(pieDataSet);

            //Animate
            pieChart.animateY(2000, Easing.EasingOption.EaseInOutQuad);
        }

        // Highlighting is switched off and any earlier highlight is cleared before the new data is
        // set, so a rebind does not keep a previously selected slice.
        pieChart.setHighlightEnabled(false);
        pieChart.setData(data);
        pieChart.highlightValue(null);
        pieChart.invalidate();
    }


    private int getColor2(int colorId) {
        return root.getResources().getColor(colorId);
    }

    /**
     * 调整饼状图过小时的比例（小于2%，按照2%处理)
     */
    private static List<PieEntry> adjustSmallSlices(List<PieEntry> originalData) {
        // Each slice below 2% of the total is raised so that it becomes exactly 2% of the new
        // total, and larger slices keep their values. For example, 100, 1 and 0 give a total of
        // 101, two small slices and a remainValue of 100, so percentValue = 100 / 0.96 * 0.02 ≈
        // 2.083; the new total is about 104.17, of which 2.083 is 2%.
        if (originalData.size() == 0) return originalData;
        try {
            double totalValue = 0.0;
            for (PieEntry entry : originalData) {
                totalValue += entry.getValue();
            }

            int resizeCount = 0;
            double resizeValue = 0.0;
            for (PieEntry entry : originalData) {
                double itemValue = entry.getValue();
                double percent = itemValue / totalValue;
                if (percent < 0.02) {
                    resizeCount++;
                    resizeValue += entry.getValue();
                }
            }

            //计算重新分配比例
            double remainValue = totalValue - resizeValue;
            // This solves p = 0.02 * (remainValue + resizeCount * p) for p, which gives
            // remainValue * 0.02 / (1 - 0.02 * resizeCount).
            double percentValue = remainValue / (1 - 0.02 * resizeCount) * 0.02;

            List<PieEntry> newData = new ArrayList<>();
            for (PieEntry entry : originalData) {
                double itemValue = entry.getValue();
                if (itemValue / totalValue < 0.02) {
                    // The entries are changed in place, so the returned list holds the same
                    // PieEntry objects as the input list.
                    entry.setY((float) percentValue);
                }
                newData.add(entry);
            }
            return newData;
        } catch (Exception ex) {
            //出错时返回原数据。
            return originalData;
        }
    }


}
