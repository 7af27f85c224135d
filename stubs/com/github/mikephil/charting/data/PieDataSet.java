/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    private float mShift = Utils.convertDpToPixel(18f);

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Shift in dp, at most 20. */
    public void setSelectionShift(float shift) {
        mShift = Utils.convertDpToPixel(Math.min(shift, 20f));
    }

    @Override
    public float getSelectionShift() {
        return mShift;
    }
}
