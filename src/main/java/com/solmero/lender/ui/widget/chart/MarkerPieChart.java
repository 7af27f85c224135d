/*
 * A pie chart that installs its own renderer and replaces marker drawing. For each current
 * highlight, it finds the entry, checks that its position is inside the viewport, and fills,
 * measures and lays out the marker. It then draws the marker, pushing it down when it would be
 * clipped at the top edge. Center text size is written straight to the renderer's paint.
 */
package com.solmero.lender.ui.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import unnamed.MarkerPieChartRenderer;

public class MarkerPieChart extends PieChart {

    public MarkerPieChart(Context context) {
        this(context, null, 0);
    }

    public MarkerPieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkerPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Use a custom renderer
        setRenderer(new MarkerPieChartRenderer(this, mAnimator, mViewPortHandler));
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        // Only MarkerView markers are drawn here, because the top-clipping check below needs the
        // view's measured height.
        MarkerView markerView = getMarker() instanceof MarkerView ? (MarkerView) getMarker() : null;
        // if there is no marker view or drawing marker is disabled
        if (markerView == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
            return;
        }

        PieData data = getData();
        Highlight[] indices = getHighlighted();

        ViewPortHandler viewPort = getViewPortHandler();

        for (int i = 0; i < indices.length; i++) {

            Highlight highlight = indices[i];

            Entry e = data.getEntryForHighlight(indices[i]);

            // A pie highlight carries the slice index as x, so a highlight is drawn only when that
            // index still names this same entry in the single data set.
            if (e == null || data.getDataSet().getEntryIndex((com.github.mikephil.charting.data.PieEntry) e) != (int) indices[i].getX()) {
                continue;
            }

            float[] pos = getMarkerPosition(highlight);

            if (!viewPort.isInBounds(pos[0], pos[1])) {
                continue;
            }

            markerView.refreshContent(e, highlight);

            // UNSPECIFIED lets the marker size itself to its refreshed content. The layout call
            // that follows is what makes getHeight below return that new height.
            markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

            // Shift the marker down when it would be cut off at the top
            if (pos[1] - markerView.getHeight() <= 0) {
                // The draw point is lowered so that y equals the marker height. For example, a
                // height of 60 with a point at y 20 gives an adjustment of 40 and a draw y of 60.
                float heightAdjust = markerView.getHeight() - pos[1];
                markerView.draw(canvas, pos[0], heightAdjust + pos[1]);

            } else {
                markerView.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    /**
     * The size goes into the center-text paint exactly as given, with no unit conversion. The cast
     * needs the current renderer to be a PieChartRenderer.
     */
    @Override
    public void setCenterTextSize(float size) {
        ((PieChartRenderer) getRenderer()).getPaintCenterText().setTextSize(size);
    }
}
