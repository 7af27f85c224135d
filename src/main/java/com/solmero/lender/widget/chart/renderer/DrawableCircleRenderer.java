/*
 * Line renderer that draws an image at each visible point in place of the library's plain circles,
 * when every data set in the chart is a DrawableLineDataSet holding drawables or resource ids;
 * otherwise the stock circles are drawn for all sets. The MarkerSource supplies the selected entry
 * index, the context for loading resources and the marker view, whose circle position is moved to
 * the selected point. Images take the selected state at the marker index so state-list drawables
 * can show a highlight.
 */
package com.solmero.lender.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.StateSet;

import com.solmero.lender.widget.chart.MarkerSource;
import com.solmero.lender.widget.chart.components.LineChartMarkerView;
import com.solmero.lender.widget.chart.label.DrawableLineDataSet;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class DrawableCircleRenderer extends LineChartRenderer {

    private static final String TAG = "b";
    private static final int[] SELECTED_STATE = {android.R.attr.state_selected};
    /**
     * Reused x,y buffer that pointValuesToPixel converts in place, avoiding an allocation per
     * point.
     */
    private float[] pointBuffer = new float[2];
    private MarkerSource markerChart;

    public DrawableCircleRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler handler,
                                  MarkerSource source) {
        super(chart, animator, handler);
        markerChart = source;
    }

    @Override
    public void drawCircles(Canvas c) {
        // A single set without images sends the whole chart to the default circles.
        boolean allDrawable = true;
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!(set instanceof DrawableLineDataSet)) {
                allDrawable = false;
                break;
            }
            final DrawableLineDataSet dataset = (DrawableLineDataSet) set;
            ArrayList<Integer> drawableIds = dataset.drawableResIds;
            ArrayList<Drawable> drawables = dataset.drawables;
            if ((null == drawableIds || drawableIds.isEmpty())
                    && (null == drawables || drawables.isEmpty())) {
                allDrawable = false;
                break;
            }
        }

        if (allDrawable) {
            int markerIdx = markerChart.getMarkerIndex();
            float phaseY = mAnimator.getPhaseY();
            XBounds xb = this.mXBounds;
            float[] pt = this.pointBuffer;
            pt[0] = 0F;
            pt[1] = 0F;
            List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

            for (int i = 0, n = dataSets.size(); i < n; i++) {

                ILineDataSet dataSet = dataSets.get(i);

                if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0)
                    continue;
                DrawableLineDataSet dataSet1 = (DrawableLineDataSet) dataSet;

                ArrayList<Drawable> drawables = dataSet1.drawables;

                // Drawables take priority; resource ids are resolved through the marker source's
                // context on each call, into a local list that is not stored on the data set.
                if (null == drawables || drawables.isEmpty()) {
                    ArrayList<Integer> drawableId = dataSet1.drawableResIds;
                    if (drawableId != null && !drawableId.isEmpty()) {
                        drawables = new ArrayList<>(drawableId.size());
                        Context context = markerChart.getContext();
                        for (int j = 0; j < drawableId.size(); j++) {
                            drawables.add(ContextCompat.getDrawable(context, drawableId.get(j)));
                        }
                    }
                }

                if (null == drawables || drawables.isEmpty()) continue;
                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                // Computes the visible entry range for this set, so j runs from the first to the
                // last visible index inclusive.
                xb.set(mChart, dataSet);

                for (int j = xb.min, end = xb.range + xb.min; j <= end; j++) {
                    Entry e = dataSet.getEntryForIndex(j);
                    if (e == null) break;

                    pt[0] = e.getX();
                    // Scaling y by the animation phase makes points rise with the chart's y
                    // animation.
                    pt[1] = e.getY() * phaseY;
                    trans.pointValuesToPixel(pt);

                    // A point past the right edge ends the loop, which treats later indexes as
                    // lying further right; points off the left edge or outside the y range are
                    // skipped.
                    if (!mViewPortHandler.isInBoundsRight(pt[0])) break;
                    if (!mViewPortHandler.isInBoundsLeft(pt[0]) || !mViewPortHandler.isInBoundsY(pt[1]))
                        continue;
                    Drawable drawable;
                    if (null != drawables && !drawables.isEmpty()) {
                        // Entry j uses drawable j when one exists, else the first: with three
                        // drawables, entry 5 uses drawable 0, and a single drawable from
                        // addDrawable serves every point.
                        drawable = drawables.get(j > drawables.size() - 1 ? 0 : j);
                    } else {
                        drawable = null;
                    }
                    if (null == drawable) continue;

                    int[] states;
                    // The marker index is compared with the entry index in each set, so the entry
                    // at that index is drawn selected in every set.
                    if (markerIdx == j) {
                        states = SELECTED_STATE;
                        IMarker marker = markerChart.getMarker();
                        if (marker instanceof LineChartMarkerView) {
                            ((LineChartMarkerView) marker).setMarkerCirclePosition(pt[0], pt[1]);
                        }
                    } else {
                        states = StateSet.NOTHING;
                    }
                    drawable.setState(states);

                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    final float fw, fh;
                    // A 24 by 24 image gives half sizes 12 and 12, so its bounds form a square
                    // centred on the point; images without an intrinsic size use the set's circle
                    // radius, or 8 when that is not positive.
                    if (w > 0 && h > 0) {
                        fw = (float) (w >> 1);
                        fh = (float) (h >> 1);
                    } else {
                        final float radius = dataSet.getCircleRadius();
                        fw = Float.compare(radius, 0F) <= 0 ? 8F : radius;
                        fh = fw;
                    }
                    drawable.setBounds(Math.round(pt[0] - fw), Math.round(pt[1] - fh), Math.round(pt[0]
                            + fw), Math.round(pt[1] + fh));
                    drawable.draw(c);
                }
            }
        } else {
            super.drawCircles(c);
        }
    }
}
