/*
 * Scratch-off card: a decoration bitmap fills the view, while a grain texture and up to two
 * centered text lines sit in the padded inner area under a coating held in an offscreen cache.
 * Touches build a path that onDraw strokes into the cache with a CLEAR paint, so the scratched
 * track turns transparent and reveals what is below. The height follows the decoration's aspect
 * ratio, and the cache is rebuilt whenever the view size changes.
 */
package com.solmero.lender.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import solmero.com.R;

/**
 * 刮刮乐控件
 */
public class LotteryTicket extends View {

    private final Bitmap coatingBitmap;
    private final Bitmap grainBitmap;
    private final Bitmap decorationBitmap;

    private final int padding;
    private final int textGap;
    /**
     * Half the 40 dp erase stroke, used to widen each invalidated region so the round stroke edge
     * is redrawn.
     */
    private final float halfStrokeWidth;

    private final Rect coatingRect = new Rect();
    private final Rect coatingDstRect = new Rect();
    private final Rect decorationSrcRect = new Rect();
    private final Rect decorationDstRect = new Rect();

    private final RectF dirtyRect = new RectF();

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Rect textBounds = new Rect();

    private float lastX;
    private float lastY;
    private Path path;

    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    private String primaryText;
    private String secondaryText;

    public LotteryTicket(Context context) {
        this(context, null);
    }

    public LotteryTicket(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        coatingBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_ticket_coating);
        grainBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_ticket_grain);
        decorationBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_ticket_decoration);
        // coatingRect is also the source rectangle for the grain bitmap in onDraw.
        coatingRect.set(0, 0, coatingBitmap.getWidth(), coatingBitmap.getHeight());
        decorationSrcRect.set(0, 0, decorationBitmap.getWidth(), decorationBitmap.getHeight());
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, displayMetrics));
        textGap = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, displayMetrics));
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, displayMetrics);
        halfStrokeWidth = strokeWidth / 2f;
        erasePaint.setColor(Color.BLACK);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(strokeWidth);
        // A round 40 dp stroke in CLEAR mode zeroes the pixels along the path in the cache bitmap.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        primaryPaint.setColor(0xFFFF5803);
        primaryPaint.setTextAlign(Paint.Align.CENTER);
        primaryPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        primaryPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics));
        secondaryPaint.setColor(0xFF9B9B9B);
        secondaryPaint.setTextAlign(Paint.Align.CENTER);
        secondaryPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, displayMetrics));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The spec size is the width in any mode, and the height keeps the decoration's ratio: a
        // 600 by 300 decoration at width 1080 gives 540. The inner area is that rectangle inset by
        // padding, so a 45 px padding gives (45, 45, 1035, 495).
        int height = Math.round((minWidth * decorationSrcRect.height()) / (float) decorationSrcRect.width());
        decorationDstRect.set(0, 0, minWidth, height);
        coatingDstRect.set(decorationDstRect);
        coatingDstRect.inset(padding, padding);
        setMeasuredDimension(minWidth, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new press starts a new path; earlier scratches persist because they are
                // already cleared in the cache.
                path = new Path();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                // Stops parents from taking over the gesture as a scroll while scratching.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                dirtyRect.left = Math.min(lastX, x);
                dirtyRect.right = Math.max(lastX, x);
                dirtyRect.top = Math.min(lastY, y);
                dirtyRect.bottom = Math.max(lastY, y);
                path.lineTo(x, y);
                lastX = x;
                lastY = y;
                // Only the segment's bounds, grown by half the stroke, are redrawn: from (100,
                // 100) to (120, 90) with a half width of 60, that invalidates (40, 30, 180, 160).
                invalidate(
                        (int) (dirtyRect.left - halfStrokeWidth),
                        (int) (dirtyRect.top - halfStrokeWidth),
                        (int) (dirtyRect.right + halfStrokeWidth),
                        (int) (dirtyRect.bottom + halfStrokeWidth)
                );
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A new cache starts fully coated, so a size change restores any scratched area.
        if (cacheBitmap == null || width != cacheBitmap.getWidth() ||
                height != cacheBitmap.getHeight()) {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.drawBitmap(coatingBitmap, coatingRect, coatingDstRect, bitmapPaint);
        }
        if (path != null) {
            // The whole current path is stroked on each draw; clearing pixels that are already
            // cleared changes nothing.
            cacheCanvas.drawPath(path, erasePaint);
        }
        canvas.drawBitmap(decorationBitmap, decorationSrcRect, decorationDstRect, bitmapPaint);
        canvas.drawBitmap(grainBitmap, coatingRect, coatingDstRect, bitmapPaint);
        if (!TextUtils.isEmpty(primaryText) && !TextUtils.isEmpty(secondaryText)) {
            primaryPaint.getTextBounds(primaryText, 0, primaryText.length(), textBounds);
            int height1 = textBounds.height();
            secondaryPaint.getTextBounds(secondaryText, 0, secondaryText.length(), textBounds);
            int height2 = textBounds.height();
            // The two lines are centered as a block with textGap between them: a height of 540,
            // text heights 40 and 30 and a gap of 30 give offset 220, so the baselines fall at 260
            // and 320.
            float offset = (height - height1 - height2 - textGap) / 2f;
            canvas.drawText(primaryText, width / 2f, offset + height1, primaryPaint);
            canvas.drawText(secondaryText, width / 2f, height - offset, secondaryPaint);
        } else if (!TextUtils.isEmpty(primaryText)) {
            primaryPaint.getTextBounds(primaryText, 0, primaryText.length(), textBounds);
            int height1 = textBounds.height();
            canvas.drawText(primaryText, width / 2f, (height + height1) / 2f, primaryPaint);
        }
        // Drawn last so the remaining coating covers the texts and grain.
        canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
    }

    /**
     * Does not invalidate, so the text shows at the next draw.
     */
    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
