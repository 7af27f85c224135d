/*
 * Draws a guide bubble: the background drawable fills the bounds below a strip of arrowHeight, and
 * a filled triangle in that strip points up, placed arrowOffset from the right edge. getPadding
 * reports the strip as top padding so a host view's content sits below the arrow.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import solmero.com.R;

public final class GuideArrowDrawable extends Drawable {
    private final int arrowOffset;
    private final Path path = new Path();
    private final Paint paint = new Paint();
    private final int arrowHeight;
    private final Drawable background;

    public GuideArrowDrawable(Context context, int offset) {
        arrowOffset = offset;
        background = ContextCompat.getDrawable(context, R.drawable.bg_product_plan_guide);
        arrowHeight = GuideLayout.dp4(context);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#EE5E5E5E"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        background.draw(canvas);
        canvas.drawPath(path, paint);
    }

    /**
     * Alpha and colour filter are ignored; the paint keeps its fixed colour.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        background.setBounds(left, top + arrowHeight, right, bottom);
        path.reset();
        // Triangle with a base of twice arrowHeight, centred at right minus arrowOffset. Example:
        // right 300, offset 40 and arrowHeight 12 give base corners at x 248 and 272 on y top+12,
        // and the apex at x 260 on top.
        path.moveTo(right - arrowOffset - arrowHeight, top + arrowHeight);
        path.lineTo(right - arrowOffset + arrowHeight, top + arrowHeight);
        path.lineTo(right - arrowOffset, top);
        path.close();
    }

    @Override
    public boolean getPadding(Rect padding) {
        padding.set(0, arrowHeight, 0, 0);
        return true;
    }
}
