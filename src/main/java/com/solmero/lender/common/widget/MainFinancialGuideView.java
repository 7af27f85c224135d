/*
 * Draws a full-size dimmed overlay with a rounded-rectangle hole cut out of it, then an arrow
 * bitmap below the hole. Resources and the screen width are read once at construction. onMeasure
 * records the view size, which bounds the overlay, and setRect stores the hole and triggers a
 * redraw. Until setRect is called all four edges are 0, so no hole shows and the arrow sits
 * bottomOffset pixels below the top.
 */
package com.solmero.lender.common.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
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

public class MainFinancialGuideView extends View {

    private int viewHeight;

    private int viewWidth;

    private int screenWidth;

    private float rectLeft;

    private float rectTop;

    private float rectRight;

    private float rectBottom;

    private float bottomOffset;

    private float padding;

    private Bitmap guideBitmap;

    public MainFinancialGuideView(Context context) {
        super(context);
        loadResources();
    }

    public MainFinancialGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadResources();
    }

    public MainFinancialGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadResources();
    }

    @TargetApi(21)
    public MainFinancialGuideView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadResources();
    }

    /**
     * Called from every constructor; getDimension gives pixels, and padding serves both as the
     * horizontal inset in setRect and as the hole's corner radius.
     */
    private void loadResources() {
        this.setBackgroundColor(Color.TRANSPARENT);
        Resources resources = getResources();
        guideBitmap = BitmapFactory.decodeResource(resources,
                R.drawable.bg_main_financial_plan_guide_arrow);
        bottomOffset = resources.getDimension(R.dimen.main_financial_guide_bottom_margin);
        padding = resources.getDimension(R.dimen.main_financial_guide_padding);
        screenWidth = resources.getDisplayMetrics().widthPixels;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        int borderWidth = 0;
        canvas.drawColor(Color.TRANSPARENT);
        // Drawing into an offscreen layer lets DST_OUT erase only the overlay's own pixels, not
        // the content beneath the view; restoreToCount then composites the layer with its hole.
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
        // Clearing the transfer mode lets the same paint draw the arrow normally after the layer
        // is restored.
        paint.setXfermode(null);
        canvas.restoreToCount(saved);

        // Centred on the screen width, not the view width; the int difference is halved before
        // widening, so a 1080 px screen and a 301 px bitmap give x = 389.
        float x = (screenWidth - guideBitmap.getWidth()) / 2;
        float y = rectBottom + bottomOffset;
        canvas.drawBitmap(guideBitmap, x, y, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setRect(float left, float top, float right, float bottom) {
        // Left and right move inward by padding, top and bottom stay as given; edges 0 and 1080
        // with padding 16 make the hole span 16 to 1064.
        rectLeft = left + padding;
        rectTop = top;
        rectRight = right - padding;
        rectBottom = bottom;
        invalidate();
    }
}
