/*
 * Draws a line of text under the inherited refresh header's content and makes the header taller by
 * that text's line height. The constructor sets up a gray, centered, 12sp paint and measures its
 * line height once. getContentSize and onMeasure both add that height, and onDraw starts the text
 * just below getHomeSiteHeight(). setText stores the text and invalidates; null or empty text
 * draws nothing, but the space stays reserved.
 */
package com.solmero.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The dots-and-leaves refresh header with a line of text (for example a news title) under it.
 */
public class LenderTextAnimationRefreshHeaderView extends LenderRefreshHeaderView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text;
    private int textHeight;

    public LenderTextAnimationRefreshHeaderView(Context context) {
        this(context, null);
    }

    public LenderTextAnimationRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LenderTextAnimationRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Bottom minus top of the font metrics is the full line extent, so any glyph fits. The
        // height is computed once because the text size is fixed here.
        textHeight = metrics.bottom - metrics.top;
    }

    public void setText(CharSequence text) {
        this.text = text;
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public int getContentSize() {
        return super.getContentSize() + textHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the parent's measured width and resolves the height within the spec, so an AT_MOST
        // limit smaller than home site height plus text height caps it.
        setMeasuredDimension(getMeasuredWidth(),
                resolveSize(getHomeSiteHeight() + textHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
            // The metrics top is negative, so the text's top edge lands exactly at
            // getHomeSiteHeight(). For example, a top of -14 with a home site of 120 gives a
            // baseline of 134.
            canvas.drawText(text.toString(), getWidth() / 2f, getHomeSiteHeight() - metrics.top, textPaint);
        }
    }
}
