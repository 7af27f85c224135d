/*
 * Creates a value formatter that lets the yearly earnings screen label each axis value. It passes
 * the axis along as a YAxis when it is one, and as null for any other axis.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.solmero.lender.ui.account.assets.EarningsReportLatestYearActivity;

/**
 * The amount labels of the yearly report's value axis.
 */
public final class AxisLabelFormatter {

    private AxisLabelFormatter() {
    }

    public static IAxisValueFormatter create() {
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return EarningsReportLatestYearActivity.toAxisLabel(value, axis instanceof YAxis ? (YAxis) axis : null);
            }
        };
    }
}
