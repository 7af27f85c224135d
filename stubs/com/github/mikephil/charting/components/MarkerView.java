/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** A marker made from a layout; the chart refreshes it for the highlighted entry and draws it at the entry's point. */
public class MarkerView extends RelativeLayout implements IMarker {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Offset of the marker's top-left corner from the point; none by default. */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        return getOffset();
    }

    /** Subclasses set their texts and then call this, which sizes the marker to its new content. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
