/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class XAxis extends AxisBase {
    /** Size of the largest label in pixels, set when the axis is computed. */
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public enum XAxisPosition { TOP, BOTTOM }

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
