/*
 * An ImageView for choosing a circular avatar crop. It dims the whole view except a centred circle
 * whose radius is one third of the shorter measured side. One finger pans the image and two
 * fingers zoom it, both through imageMatrix. After each move, checkMatrixBounds keeps the image
 * scaled and placed so that it covers the circle. getCroppedBitmap captures the view without the
 * overlay and cuts out the square around the circle.
 */
package com.solmero.lender.ui.personalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Class use to cut the picture.
 */
public class AvatarCutImageView extends ImageView {
    /**
     * Set from the drawable in initCropCircle. centerImage and checkMatrixBounds read its size, so
     * a bitmap drawable must be set before measuring or touching.
     */
    private Bitmap sourceBitmap;

    /**
     * Example: a 900x1600 view gives a radius of 300, so the circle is 600 across.
     */
    private float cutRadius;

    private Paint maskPaint;
    private Paint clearPaint;
    private RectF viewBounds;

    /**
     * While true, onDraw leaves out the mask and border, so the drawing-cache capture contains
     * only the image.
     */
    private boolean isExporting = false;

    private Paint borderPaint;

    /**
     * savedMatrix is the snapshot taken when a gesture starts. Each move rebuilds imageMatrix from
     * it, so offsets count from the gesture start and do not build up.
     */
    Matrix imageMatrix;
    Matrix savedMatrix;

    /**
     * Used as 0 for no gesture, 1 for a one-finger pan and 2 for a two-finger zoom.
     */
    int touchMode = 0;

    private PointF startPoint = new PointF();

    private PointF midPoint = new PointF();

    /**
     * Replaced on each second-finger down and used as the divisor for the zoom ratio.
     */
    private float startDistance = 1f;

    /**
     * Reusable buffer for reading and writing the nine matrix values.
     */
    float[] matrixValues = new float[9];

    public AvatarCutImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public AvatarCutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AvatarCutImageView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Determine the space between the first two fingers.
     *
     * @param event touch event.
     * @return float value of spacing.
     */
    private float spacing(MotionEvent event) {
        // Uses pointer indices 0 and 1, so the event must hold at least two pointers.
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void initPaints() {
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // A translucent black used to dim everything outside the circle.
        maskPaint.setColor(0xb0000000);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // With DST_OUT, drawing with this paint erases the destination where it paints, which cuts
        // the window out of the mask.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setColor(0xffffffff);
        borderPaint = new Paint();
        borderPaint.setColor(0xffffffff);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(4);
    }

    /**
     * Runs on every onMeasure, so the bitmap is re-read and the image re-centred each time. A zero
     * width or height skips the setup.
     */
    private void initCropCircle(int width, int height) {
        if (width != 0 && height != 0) {
            if (width < height) {
                cutRadius = width * (1f / 3);
            } else {
                cutRadius = height * (1f / 3);
            }
            BitmapDrawable d = (BitmapDrawable) getDrawable();
            if (d != null) {
                sourceBitmap = d.getBitmap();
            }
            // The MATRIX scale type is needed for setImageMatrix to take effect.
            setScaleType(ScaleType.MATRIX);
            setImageBitmap(sourceBitmap);
            centerImage(true, true);
            setImageMatrix(imageMatrix);
        }
    }

    /**
     * Calculate the middle point of the first two fingers.
     *
     * @param point  object of type PointF.
     * @param motion on touch event of this view.
     */
    private void midPoint(PointF point, MotionEvent motion) {
        float x = (motion.getX(0) + motion.getX(1)) / 2;
        float y = (motion.getY(0) + motion.getY(1)) / 2;
        point.set(x, y);
    }

    /**
     * export bitmap of cut image.
     *
     * @param trans if be trans to circle.
     * @return cutted bitmap.
     */
    public Bitmap getCroppedBitmap(boolean trans) {
        // This local paint hides the mask field. It is a plain anti-aliased paint that only gets
        // SRC_IN in the circle case.
        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        invalidate();
        Canvas canvas = null;
        isExporting = true;
        // The cache is drawn while isExporting is true. It is copied before being disabled,
        // because disabling releases the cache.
        setDrawingCacheEnabled(true);
        Bitmap.Config config = getDrawingCache().getConfig();
        Bitmap sourceBitmap = getDrawingCache().copy(config, false);
        setDrawingCacheEnabled(false);
        // The cast comes before the doubling. For example, a radius of 300.7 gives a 600x600
        // result.
        Bitmap bitmap = Bitmap.createBitmap((int) cutRadius * 2, (int) cutRadius * 2, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // The filled round rectangle with corner radius cutRadius is a full circle. SRC_IN then
        // keeps the later image only inside it.
        if (trans) {
            RectF rectf = new RectF(0, 0, cutRadius * 2, cutRadius * 2);
            canvas.drawRoundRect(rectf, cutRadius, cutRadius, maskPaint);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // Shifts the capture so the view centre lands at (cutRadius, cutRadius). For a 900x1600
        // view with radius 300, the target is left -150, top -500, right 750, bottom 1100, so the
        // result holds view pixels 150..750 by 500..1100.
        canvas.drawBitmap(sourceBitmap, null,
                new RectF(sourceBitmap.getWidth() / 2 * (-1) + cutRadius, getHeight() / 2 * (-1) + cutRadius, sourceBitmap.getWidth() - sourceBitmap.getWidth()
                        / 2 + cutRadius, getHeight() - getHeight() / 2 + cutRadius), maskPaint);
        isExporting = false;
        return bitmap;
    }

    /**
     * Reads the scale and translation values only, which fits because no gesture here adds
     * rotation or skew.
     */
    protected void checkMatrixBounds(Matrix imageRenderMatrix) {
        if (imageRenderMatrix == null) {
            return;
        }
        imageRenderMatrix.getValues(matrixValues);
        float limit;
        if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
            limit = sourceBitmap.getWidth();
        } else {
            limit = sourceBitmap.getHeight();
        }
        // The smallest scale makes the bitmap's shorter side equal the circle's diameter. Example:
        // a 400x600 bitmap with radius 300 needs a scale of at least 1.5.
        if (matrixValues[Matrix.MSCALE_X] < cutRadius * 2 / limit || matrixValues[Matrix.MSCALE_Y] < cutRadius * 2 / limit) {
            matrixValues[Matrix.MSCALE_X] = cutRadius * 2 / limit;
            matrixValues[Matrix.MSCALE_Y] = cutRadius * 2 / limit;
        }
        // The image's left and top edges may not move past the circle's left and top edges.
        if (matrixValues[Matrix.MTRANS_X] > getWidth() / 2 - cutRadius) {
            matrixValues[Matrix.MTRANS_X] = getWidth() / 2 - cutRadius;
        }
        if (matrixValues[Matrix.MTRANS_Y] > getHeight() / 2 - cutRadius) {
            matrixValues[Matrix.MTRANS_Y] = getHeight() / 2 - cutRadius;
        }
        // The right edge must stay at or beyond the circle's right edge, which is the bitmap width
        // times the scale plus that edge. The same rule applies to the bottom.
        if (matrixValues[Matrix.MTRANS_X] < -sourceBitmap.getWidth() * matrixValues[Matrix.MSCALE_X] + getWidth() / 2 + cutRadius) {
            matrixValues[Matrix.MTRANS_X] = -sourceBitmap.getWidth() * matrixValues[Matrix.MSCALE_X] + getWidth() / 2 + cutRadius;
        }
        if (matrixValues[Matrix.MTRANS_Y] < -sourceBitmap.getHeight() * matrixValues[Matrix.MSCALE_Y] + getHeight() / 2 + cutRadius) {
            matrixValues[Matrix.MTRANS_Y] = -sourceBitmap.getHeight() * matrixValues[Matrix.MSCALE_Y] + getHeight() / 2 + cutRadius;
        }
        imageRenderMatrix.setValues(matrixValues);
    }

    /**
     * Center the image in the view.
     *
     * @param horizontal a boolean.
     * @param vertical   a boolean.
     */
    protected void centerImage(boolean horizontal, boolean vertical) {
        // Only scales up: a bitmap whose shorter side is already at least the diameter keeps its
        // current scale.
        float limit;
        if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
            limit = sourceBitmap.getHeight();
        } else {
            limit = sourceBitmap.getWidth();
        }
        // scale the image up so that it covers the cut circle
        if (limit < cutRadius * 2 || limit < cutRadius * 2) {
            float scale = cutRadius * 2f / limit;
            imageMatrix.setScale(scale, scale);
            setImageMatrix(imageMatrix);
        }

        // center the image
        Matrix m = new Matrix();
        m.set(imageMatrix);
        // Maps the bitmap rectangle through the matrix to get its on-screen size and position.
        RectF rect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            // Uses the measured size because this runs from onMeasure before layout sets the width
            // and height.
            int screenHeight = getMeasuredHeight();
            if (height < screenHeight) {
                // A smaller image is centred. Example: a mapped height of 600 in a 1600 view puts
                // its top at 500. A larger image instead has a gap at its top or bottom pulled
                // shut.
                deltaY = (screenHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                deltaY = screenHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int width2 = getMeasuredWidth();
            if (width < width2) {
                deltaX = (width2 - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < width2) {
                deltaX = width2 - rect.right;
            }
        }
        // The shift is applied after the scale, so it moves the already-scaled image.
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isExporting) {
            if (viewBounds == null || viewBounds.isEmpty()) {
                viewBounds = new RectF(0, 0, this.getWidth(), this.getHeight());
            }
            // The offscreen layer lets DST_OUT erase only the mask, not the image drawn beneath
            // it. restoreToCount then blends the holed mask onto the view.
            int saveBounds = canvas.saveLayer(viewBounds, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            canvas.drawRect(viewBounds, maskPaint);
            // cut the circular window out of the mask
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, cutRadius, clearPaint);
            canvas.restoreToCount(saveBounds);
            // stroke window
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, cutRadius, borderPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The radius is based on the spec sizes passed in, not on the measured size.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        initCropCircle(widthSize, heightSize);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motion) {
        // ACTION_MASK removes the pointer-index bits so that the second-finger down and up events
        // match their cases.
        switch (motion.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                savedMatrix.set(imageMatrix);
                startPoint.set(motion.getX(), motion.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2;
                savedMatrix.set(imageMatrix);
                startDistance = spacing(motion);
                midPoint(midPoint, motion);
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture. The remaining finger does not pan until a new
            // first-finger down.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(motion.getX() - startPoint.x, motion.getY() - startPoint.y);
                } else if (touchMode == 2) {
                    // Total scale is held between 0.3 and 5. Example: at scale 2, a pinch ratio of
                    // 3 would reach 6, so the ratio becomes 2.5 and the total becomes 5.
                    float scale = spacing(motion) / startDistance;
                    imageMatrix.set(savedMatrix);
                    imageMatrix.getValues(matrixValues);
                    // limit zoom, if the scaling over given limit , re-arrange
                    // scale factor
                    if (matrixValues[Matrix.MSCALE_X] * scale > 5.0F) {
                        scale = 5.0F / matrixValues[Matrix.MSCALE_X];
                    } else if (matrixValues[Matrix.MSCALE_X] * scale < 0.3F) {
                        scale = 0.3F / matrixValues[Matrix.MSCALE_X];
                    }
                    // The zoom centres on the finger midpoint recorded when the second finger went
                    // down.
                    imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                } else if (touchMode == 0) {
                    // neither pan nor zoom
                }
                // The bounds check can raise the scale above the 0.3 floor to the cover minimum,
                // and it runs even when no gesture is active.
                checkMatrixBounds(imageMatrix);
                break;
            default:
                break;
        }
        setImageMatrix(imageMatrix);
        // Returning true keeps the view receiving the rest of each gesture after the first down
        // event.
        return true;
    }
}
