/*
 * Draws the same dimmed overlay with a rounded-rectangle hole, decorated with an arrow above the
 * hole and two handle bitmaps centred on its top-left and bottom-right corners. Resources load at
 * construction, onMeasure fixes the overlay bounds, and setRect stores the hole and redraws. The
 * three bitmaps are drawn after the layer is restored, so the cut-out never erases them.
 */
package com.solmero.lender.common.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solmero.lender.R;

public class MainMineGuideView extends View {

    private int viewHeight;

    private int viewWidth;

    private int screenWidth;

    private float rectLeft;

    private float rectTop;

    private float rectRight;

    private float rectBottom;

    private float bottomOffset;

    private float padding;

    private Bitmap leftHandleBitmap;

    private Bitmap rightHandleBitmap;

    private Bitmap topArrowBitmap;

    public MainMineGuideView(Context context) {
        super(context);
        loadResources();
    }

    public MainMineGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadResources();
    }

    public MainMineGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadResources();
    }

    @TargetApi(21)
    public MainMineGuideView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadResources();
    }

    /**
     * The three bitmaps are decoded once per instance; here padding is only the corner radius,
     * while bottomOffset is both the left shift in setRect and the gap above the hole.
     */
    private void loadResources() {
        this.setBackgroundColor(Color.TRANSPARENT);
        leftHandleBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.bg_main_guide_handle);
        rightHandleBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.bg_main_guide_handle_right);
        topArrowBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_main_financial_plan_guide_arrow_2);
        bottomOffset = getResources().getDimension(R.dimen.main_financial_guide_bottom_margin);
        padding = getResources().getDimension(R.dimen.main_financial_guide_padding);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        int borderWidth = 0;
        canvas.drawColor(Color.TRANSPARENT);
        // The offscreen layer lets DST_OUT remove only overlay pixels; restoring composites the
        // dimmed layer and its hole onto the canvas.
        int saved = canvas.saveLayer(borderWidth, borderWidth, viewWidth, viewHeight, null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                          | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.dr_colorTransparentBlack60));
        canvas.drawRect(borderWidth, borderWidth, viewWidth, viewHeight, paint);
        // Cut the highlighted rectangle out of the dimmed overlay
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(rectLeft, rectTop, rectRight, rectBottom), padding, padding,
                paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saved);

        // The arrow is centred on the screen width, with its bottom bottomOffset above the hole;
        // rectTop 600, an arrow height of 120 and bottomOffset 24 give y = 456.
        float x = (screenWidth - topArrowBitmap.getWidth()) / 2;
        float y = rectTop - topArrowBitmap.getHeight() - bottomOffset;
        canvas.drawBitmap(topArrowBitmap, x, y, paint);
        // Each handle's centre lands on a corner; the halves are int divisions, so a 45 px handle
        // is offset by 22 px.
        canvas.drawBitmap(leftHandleBitmap, rectLeft - leftHandleBitmap.getWidth() / 2,
                rectTop - leftHandleBitmap.getHeight() / 2, paint);
        canvas.drawBitmap(rightHandleBitmap, rectRight - rightHandleBitmap.getWidth() / 2,
                rectBottom - rightHandleBitmap.getHeight() / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Size comes straight from the spec whatever its mode, so the parent alone decides how far
        // the overlay reaches.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setRect(float left, float top, float right, float bottom) {
        // Only the left edge is adjusted, shifted right by bottomOffset; left 40 with bottomOffset
        // 24 puts the hole and the left handle at x = 64.
        rectLeft = left + bottomOffset;
        rectTop = top;
        rectRight = right;
        rectBottom = bottom;
        invalidate();
    }
}
