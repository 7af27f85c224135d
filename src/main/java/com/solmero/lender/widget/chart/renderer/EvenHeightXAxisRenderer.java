/*
 * X-axis renderer that, after the normal axis computation, sets the axis label height from the
 * height of "Q" in the label paint, rounded up to an even pixel count.
 */
package com.solmero.lender.widget.chart.renderer;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class EvenHeightXAxisRenderer extends XAxisRenderer {

    public EvenHeightXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public final void computeAxis(float min, float max, boolean inverted) {
        super.computeAxis(min, max, inverted);
        // A 12.4 text height gives round(12.9) = 13, which the odd check below then raises to 14.
        int height =
                Math.round(Utils.calcTextHeight(mAxisLabelPaint, "Q") + 0.5F);
        // Round the label height up to an even number.
        if ((height & 0x0001) != 0) {
            height += 1;
        }
        mXAxis.mLabelHeight = height;
    }
}
