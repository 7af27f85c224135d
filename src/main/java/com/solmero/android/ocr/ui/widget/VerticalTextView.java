/*
 * Draws TextView text turned a quarter turn. onMeasure measures with the width and height specs
 * swapped and reports the swapped size to the parent. setFrame swaps the assigned frame back, so
 * the text is laid out unrotated, and draw rotates the canvas so it appears sideways.
 */
package com.solmero.android.ocr.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Text view that draws its content rotated by 90 degrees.
 */

public class VerticalTextView extends AppCompatTextView {

    /**
     * true turns the text clockwise; false turns it counter-clockwise and is chosen when the XML
     * gravity is bottom.
     */
    final boolean rotate90;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int gravity = getGravity();
        // Bottom vertical gravity is replaced by top, keeping the horizontal bits, and selects the
        // -90 degree turn.
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            rotate90 = false;
        } else {
            rotate90 = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Example: a frame of (0, 0, 40, 200) becomes (0, 0, 200, 40), so the view is 200 wide and
        // 40 high internally.
        return super.setFrame(left, top, bottom - top + left, right - left + top);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        if (rotate90) {
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }
        super.draw(canvas);
        canvas.restore();
    }
}
