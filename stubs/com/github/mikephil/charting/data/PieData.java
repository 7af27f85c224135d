/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** One set of slices; a highlight's x is the slice index. */
public class PieData extends ChartData<IPieDataSet> {

    public PieData() {
        super();
    }

    public PieData(IPieDataSet dataSet) {
        super(dataSet);
    }

    public IPieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        IPieDataSet set = getDataSet();
        return set == null ? null : set.getEntryForIndex((int) highlight.getX());
    }

    /** Sum of the slice values (absolute), the whole of the circle. */
    public float getYValueSum() {
        IPieDataSet set = getDataSet();
        float sum = 0f;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getY());
        }
        return sum;
    }
}
