/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis label value into its text. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
