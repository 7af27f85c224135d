/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** Whether the entry is within the part of its set shown at the current x phase. */
    @SuppressWarnings("unchecked")
    protected boolean isInBoundsX(Entry e, IDataSet set) {
        if (e == null) return false;
        int index = set.getEntryIndex(e);
        return index >= 0 && index < set.getEntryCount() * mAnimator.getPhaseX();
    }

    /** Indexes of the first and last entry of a set within the visible x range: min, max and range = max - min (times the x phase). */
    protected class XBounds {
        public int min;
        public int max;
        public int range;

        @SuppressWarnings("unchecked")
        public void set(BarLineScatterCandleBubbleDataProvider chart, IDataSet dataSet) {
            float phaseX = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
            Entry low = dataSet.getEntryForXValue(chart.getLowestVisibleX(), Float.NaN);
            Entry high = dataSet.getEntryForXValue(chart.getHighestVisibleX(), Float.NaN);
            min = low == null ? 0 : Math.max(0, dataSet.getEntryIndex(low));
            max = high == null ? 0 : Math.max(0, dataSet.getEntryIndex(high));
            range = (int) ((max - min) * phaseX);
        }
    }
}
