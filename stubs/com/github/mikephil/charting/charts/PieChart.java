/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Slices clockwise from the top, each taking its share of the values' sum; a hole (in percent of the radius) with
 * the centre text. A tap on a slice highlights it (its x is the slice index).
 */
public class PieChart extends Chart<PieData> {
    private RectF mCircleBox;
    private float[] mDrawAngles;
    private float[] mAbsoluteAngles;
    private float mRotationAngle;
    private float mHoleRadiusPercent;
    private float mTransparentCircleRadiusPercent;
    private int mTransparentCircleAlpha;
    private int mHoleColor;
    private CharSequence mCenterText;
    private boolean mDrawCenterText;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mCircleBox = new RectF();
        mDrawAngles = new float[0];
        mAbsoluteAngles = new float[0];
        mRotationAngle = 270f;
        mHoleRadiusPercent = 50f;
        mTransparentCircleRadiusPercent = 55f;
        mTransparentCircleAlpha = 100;
        mHoleColor = Color.WHITE;
        mCenterText = "";
        mDrawCenterText = true;
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) calcAngles();
    }

    /** Each slice's sweep and the angle where it ends, in degrees from the rotation angle. */
    private void calcAngles() {
        mData.notifyDataChanged();
        IPieDataSet set = mData.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        float sum = mData.getYValueSum();
        mDrawAngles = new float[count];
        mAbsoluteAngles = new float[count];
        float total = 0f;
        for (int i = 0; i < count; i++) {
            // With a zero sum every slice gets a zero sweep here; MPAndroidChart divides by the
            // sum without this check.
            mDrawAngles[i] = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
            total += mDrawAngles[i];
            mAbsoluteAngles[i] = total;
        }
    }

    /** The largest circle in the content, less the selection shift so a pushed-out slice still fits. */
    private void calculateOffsets() {
        // No room is kept for the legend here; MPAndroidChart adds the legend's size to the
        // offsets when the legend is enabled and not drawn inside the chart.
        mViewPortHandler.restrainViewPort(mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset);
        RectF content = mViewPortHandler.getContentRect();
        IPieDataSet set = mData.getDataSet();
        float shift = set == null ? 0f : set.getSelectionShift();
        float radius = Math.max(0f, Math.min(content.width(), content.height()) / 2f - shift);
        mCircleBox.set(content.centerX() - radius, content.centerY() - radius, content.centerX() + radius,
                content.centerY() + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        calcAngles();
        calculateOffsets();
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawExtras(canvas);
        drawMarkers(canvas);
    }

    /** The slice under the touch, or null outside the circle. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        MPPointF c = getCenterCircleBox();
        if (Math.hypot(x - c.x, y - c.y) > getRadius()) return null;
        float angle = (float) Math.toDegrees(Math.atan2(y - c.y, x - c.x));
        angle = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (angle < mAbsoluteAngles[i]) {
                Entry e = mData.getDataSet().getEntryForIndex(i);
                return new Highlight(i, e.getY(), 0);
            }
        }
        return null;
    }

    /** The middle of the highlighted slice's ring (between hole and edge). */
    @Override
    protected float[] getMarkerPosition(Highlight high) {
        int i = (int) high.getX();
        MPPointF c = getCenterCircleBox();
        if (i < 0 || i >= mDrawAngles.length) return new float[]{c.x, c.y};
        float r = getRadius();
        float ring = r - (r - r * mHoleRadiusPercent / 100f) / 2f;
        double angle = Math.toRadians(mRotationAngle + mAbsoluteAngles[i] - mDrawAngles[i] / 2f);
        return new float[]{(float) (c.x + ring * Math.cos(angle)), (float) (c.y + ring * Math.sin(angle))};
    }

    public RectF getCircleBox() {
        return mCircleBox;
    }

    public MPPointF getCenterCircleBox() {
        return new MPPointF(mCircleBox.centerX(), mCircleBox.centerY());
    }

    public float getRadius() {
        return mCircleBox.width() / 2f;
    }

    public float[] getDrawAngles() {
        return mDrawAngles;
    }

    public float[] getAbsoluteAngles() {
        return mAbsoluteAngles;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    /** Turning the chart by touch is not supported; callers only turn it off. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public int getHoleColor() {
        return mHoleColor;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public int getTransparentCircleAlpha() {
        return mTransparentCircleAlpha;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setCenterTextColor(int color) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setColor(color);
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setTextSize(Utils.convertDpToPixel(size));
    }

    public void setCenterTextSizePixels(float size) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setTextSize(size);
    }
}
