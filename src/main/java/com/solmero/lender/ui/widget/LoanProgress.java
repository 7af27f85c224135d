/*
 * Draws a round progress gauge. It paints a filled track circle, a round-capped arc starting at
 * twelve o'clock, a smaller inner circle over the centre, and a centred label. Sizes are worked
 * out from the view size in onSizeChanged. Colours and text size come from styled attributes, with
 * colour and dimension resources as fallbacks. setProgress below 1 animates the arc from 0 to its
 * target angle. A progress of exactly 1 jumps to a full circle, switches to the completed colours
 * and shows the configured label instead of a percentage.
 */
package com.solmero.lender.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import solmero.com.R;

import unnamed.LoanProgressUpdateListener;

/**
 * Circle progress style view for a loan.
 */
public class LoanProgress extends View {

    private Paint arcPaint;

    private int progressArcColor;
    private int completedArcColor;
    private int completedTrackColor;
    private int completedInnerColor;
    private int trackColor;
    private int innerColor;
    private int textColor;
    private String label;
    private float textSize;

    private Paint trackPaint;
    private Paint innerPaint;
    private Paint textPaint;

    private float progress;

    private int centerX;
    private int centerY;
    private int radius;

    private float strokeWidth;

    private RectF arcRect = new RectF();
    private float sweepAngle;
    private ValueAnimator animator;

    private float innerRadius;

    public LoanProgress(Context context) {
        this(context, null);
    }

    public LoanProgress(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoanProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    @TargetApi(21)
    public LoanProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context, attrs);
    }

    /**
     * Static setter that stores the sweep angle on the given view and returns the same value; it
     * does not invalidate.
     */
    public static float setSweepAngle(LoanProgress progress, float sweepAngle) {
        progress.sweepAngle = sweepAngle;
        return sweepAngle;
    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            // Only exactly 1f counts as complete, e.g. 0.5 animates to 180 degrees, while 1
            // cancels any running animation and sets 360 at once.
            if (this.progress != 1f) {
                startAnimation();
            } else {
                if (animator != null) {
                    animator.cancel();
                }
                this.sweepAngle = 360f;
            }
            invalidate();
        }
    }

    @TargetApi(23)
    private int resolveColor(Context context, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorId);
        } else {
            return getResources().getColor(colorId);
        }
    }

    private void startAnimation() {
        // Each call replaces the animator field; the sweep restarts from 0 rather than from the
        // previous angle.
        animator = ValueAnimator.ofFloat(0, 360f * progress);
        animator.setDuration(500L);
        this.sweepAngle = 0;
        animator.addUpdateListener(new LoanProgressUpdateListener(this));
        animator.start();
    }

    private void updateGeometry(int width, int height) {
        int guessWidth = width - getPaddingLeft() - getPaddingRight();
        int guessHeight = height - getPaddingTop() - getPaddingBottom();

        centerX = getPaddingLeft() + guessWidth / 2;
        centerY = getPaddingTop() + guessHeight / 2;

        // Example: a 200x160 view with no padding gives centre (100, 80), radius 80, inner radius
        // 60 and stroke width 8; integer division truncates each of these.
        radius = Math.min(guessWidth, guessHeight) / 2;
        innerRadius = radius * 3 / 4;

        strokeWidth = radius / 10;
        arcPaint.setStrokeWidth(strokeWidth);

        // Inset by half the stroke so the round-capped stroke stays inside the track circle.
        arcRect.set(centerX - radius + strokeWidth / 2, centerY - radius + strokeWidth / 2,
                centerX + radius - strokeWidth / 2, centerY + radius - strokeWidth / 2);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoanProgress);
        progressArcColor = typedArray.getColor(6, resolveColor(context, R.color.loan_progress_arc));
        completedArcColor = typedArray.getColor(5, resolveColor(context, R.color.loan_progress_completed_arc));

        completedTrackColor = typedArray.getColor(1,
                resolveColor(context, R.color.loan_progress_completed_track));
        completedInnerColor = typedArray.getColor(4,
                resolveColor(context, R.color.loan_progress_completed_inner));

        trackColor = typedArray.getColor(7, resolveColor(context, R.color.loan_progress_track));
        textColor = typedArray.getColor(3, resolveColor(context, R.color.loan_progress_text));
        innerColor = typedArray.getColor(10, resolveColor(context, R.color.loan_progress_inner));
        label = typedArray.getString(8);
        textSize = typedArray.getDimension(2, getResources().getDimension(R.dimen.loan_progress_text_size));

        typedArray.recycle();
    }

    private void drawLabel(Canvas canvas, String label) {
        if (!TextUtils.isEmpty(label)) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float textWidth = textPaint.measureText(label);
            float x = centerX - textWidth / 2f;
            // Shifting the baseline down by a quarter of the font height places the text roughly
            // centred on centerY.
            float y = centerY + (fontMetrics.descent - fontMetrics.ascent) / 4f;
            canvas.drawText(label, x, y, textPaint);
        }
    }

    private void applyCompletedColors() {
        trackPaint.setColor(completedTrackColor);
        arcPaint.setColor(completedArcColor);
        innerPaint.setColor(completedInnerColor);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);

        // strokeWidth is still 0 here; updateGeometry sets the real width once the size is known.
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(innerColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
    }

    private void applyProgressColors() {
        trackPaint.setColor(trackColor);
        arcPaint.setColor(progressArcColor);
        innerPaint.setColor(innerColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text;
        // Example: progress 0.456 is shown as "45%" because the cast to int truncates.
        if (progress == 1f) {
            applyCompletedColors();
            text = label;
        } else {
            text = String.valueOf((int) (progress * 100)) + "%";
            applyProgressColors();
        }
        canvas.drawCircle(centerX, centerY, radius, trackPaint);
        // Angle -90 starts the arc at the top, and it sweeps clockwise; the inner circle drawn
        // next hides the arc's inside, so only the ring between the two radii shows.
        canvas.drawArc(arcRect, -90, sweepAngle, false, arcPaint);
        canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
        drawLabel(canvas, text);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateGeometry(width, height);
        invalidate();
    }
}
