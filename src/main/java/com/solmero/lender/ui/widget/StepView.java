/*
 * Draws a horizontal row of numbered circles joined by lines, with a text label under each circle,
 * to show progress through a short sequence. Sizes and colors come from XML attributes with
 * resource defaults and are turned into three paints once at construction. setLabels decides how
 * many circles are drawn, and setStep decides how many of them use the active color. Measuring
 * takes the screen width when unconstrained and a height of one text line plus a circle and the
 * label offset. Drawing spreads the circles so the first and last labels fit inside the padding.
 */
package com.solmero.lender.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import solmero.com.R;

import java.util.ArrayList;

/**
 * 仅用于绘制注册和支付时的流程控件.
 */
public class StepView extends View {

    private Paint textPaint;
    private Paint activePaint;
    private Paint inactivePaint;

    private ArrayList<String> labels = new ArrayList<>(3);
    /**
     * 当前所在的步骤.
     */
    private int step = 1;
    /**
     * 代表未完成的步骤颜色.
     */
    private int inactiveColor;
    /**
     * 代表完成的步骤字体颜色.
     */
    private int activeColor;
    private float textSize;
    /**
     * Space between a connecting line's end and the neighbouring circle edge, on each side.
     */
    private int lineMargin;
    private int circleRadius;
    /**
     * Extra vertical space shared between circles and labels, also counted in the measured height.
     */
    private int labelOffset;

    public StepView(Context context) {
        super(context);
        initPaints(null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(attrs);
    }

    /***
     * 获取头标签的半宽
     **/
    private float getEdgeLabelHalfWidth() {
        // 首尾labels的文字半宽
        if (labels.isEmpty()) {
            return 0;
        }
        // The wider of the first and last labels sets the edge inset, so both fit when centred
        // under the end circles; middle labels are not checked.
        float lafWidth = Math.max(textPaint.measureText(labels.get(0)),
                textPaint.measureText(labels.get(labels.size() - 1))) / 2;
        return lafWidth;
    }

    /***
     * 计算label之间的间距
     **/
    private float computeGap(int stepsNum, float width) {
        // 如果只有一个标签,则不需要计算label之间的间距
        return stepsNum <= 1 ? 0 : (width - circleRadius * 2 * stepsNum - 2 * lineMargin
                * (stepsNum - 1)) / (stepsNum - 1);
    }

    private float measureTextWidth(String text) {
        return textPaint.measureText(text);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int width = MeasureSpec.getSize(measureSpec);
        // Non-exact widths use the screen width, capped by an AT_MOST bound; the labels never set
        // the width.
        if (mode != MeasureSpec.EXACTLY) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(screenWidth, width);
            } else {
                result = screenWidth;
            }
        } else {
            result = width;
        }
        return result;
    }

    private void readAttributes(AttributeSet attrs) {
        if (null != attrs) {
            // Indices 0 to 5 are radius, active color, inactive color, text size, line margin and
            // label offset, each with a resource default. Without attrs every one stays 0, so a
            // view built from code alone has zero radius and zero text size.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.StepView);
            if (typedArray != null) {
                circleRadius = typedArray.getDimensionPixelSize(
                        0, getResources().getDimensionPixelSize(
                                R.dimen.step_view_default_circle_radius));
                activeColor = typedArray.getColor(1, getResources()
                        .getColor(R.color.default_step_active_color));
                inactiveColor = typedArray.getColor(2, getResources()
                        .getColor(R.color.default_step_inactive_color));
                textSize = typedArray.getDimensionPixelSize(3,
                        getResources().getDimensionPixelSize(R.dimen.default_step_text_size));
                lineMargin = typedArray.getDimensionPixelOffset(4,
                        getResources().getDimensionPixelOffset(R.dimen.step_view_default_line_margin));
                labelOffset = typedArray.getDimensionPixelOffset(5,
                        getResources().getDimensionPixelOffset(R.dimen.step_view_default_label_offset));
                typedArray.recycle();
            }
        }
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            // Natural height is one text line plus padding, a circle diameter and the label
            // offset, e.g. font 20, no padding, radius 15 and offset 10 give 60.
            int spec = (int) (getFontHeight() + getPaddingTop() + getPaddingBottom() + circleRadius
                    * 2 + labelOffset);
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(spec, size);
            } else {
                result = spec;
            }
        } else {
            result = size;
        }
        return result;
    }

    private void drawSteps(Canvas c) {
        int labelSize = labels.size();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float laf = getEdgeLabelHalfWidth();
        // Width left for circles and lines after the padding and the edge label inset on both
        // sides.
        float gapInMiddle = width - getPaddingLeft() - getPaddingRight() - 2 * laf;
        float x = laf + circleRadius + getPaddingLeft();
        // The circle centre sits one radius above the middle of the height less labelOffset. The
        // label baseline sits below the middle by half the font height plus half the offset.
        float y = (height - labelOffset) / 2 - circleRadius;
        float lafy = (height + getFontHeight() + labelOffset) / 2;
        // Free length of each connecting line: 3 labels in 300 px with radius 10 and lineMargin 5
        // give (300 - 60 - 20) / 2 = 110.
        float mWidthPerStep = computeGap(labelSize, gapInMiddle);
        float fontHeight = getFontHeight();
        for (int i = 0; i < labelSize; i++) {
            // Each step moves by one line length, one circle diameter and both margins, so the
            // last centre lands one radius inside the right edge inset.
            float cx = x + i * (mWidthPerStep + circleRadius * 2 + lineMargin * 2);
            float textWidth = measureTextWidth(labels.get(i));
            // Steps up to and including step use the active paint for both circle and label.
            Paint linePaint = i + 1 <= step ? activePaint : inactivePaint;
            // 画圆
            c.drawCircle(cx, y, circleRadius, linePaint);
            // No line follows the last circle. Each line starts lineMargin past one circle's edge
            // and ends lineMargin before the next, and always uses the active paint.
            if (i != labelSize - 1) {
                // 画线
                c.drawLine(cx + lineMargin + circleRadius, y, cx + lineMargin + mWidthPerStep
                        + circleRadius, y, activePaint);
            }
            // 画labels
            c.drawText(labels.get(i), cx - textWidth / 2, lafy, linePaint);
            // 画圆里面的数值
            float numTextWidth = measureTextWidth(String.valueOf(i + 1));
            // The step number is centred horizontally and moved down a quarter of the font height
            // so it sits near the circle's middle.
            c.drawText(String.valueOf(i + 1), cx - numTextWidth / 2, y + fontHeight / 4, textPaint);
        }

    }

    private void initPaints(AttributeSet attrs) {
        readAttributes(attrs);
        // 画一个文字专用的
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text paint's color comes only from a resource, never from attributes; the step
        // numbers are drawn with it.
        textPaint.setColor(getResources().getColor(R.color.default_step_text_color));
        textPaint.setTextSize(textSize);

        // 画一个激活画笔
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(activeColor);
        activePaint.setTextSize(textSize);
        // 画一个未激活画笔
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setColor(inactiveColor);
        inactivePaint.setTextSize(textSize);

        // Stroke width only matters for the connecting lines; circles use the paints' default
        // fill.
        activePaint.setStrokeWidth(2);
        inactivePaint.setStrokeWidth(2);
    }

    private float getFontHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // One text line's height from ascent to descent, rounded up.
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    public void drawBackground(Canvas c) {
        c.drawColor(getResources().getColor(R.color.default_step_text_color));
        drawSteps(c);
    }

    public void setLabels(ArrayList<String> labels) {
        // Copies the labels, so later changes to the caller's list have no effect. invalidate only
        // redraws and asks for no new layout, which is enough because the measured size does not
        // depend on the labels.
        this.labels.clear();
        this.labels.addAll(labels);
        invalidate();
    }

    public int getStep() {
        return step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setStep(int step) {
        // Takes any value: 0 or less draws every step inactive, and a value at or above the label
        // count draws every step active.
        this.step = step;
        invalidate();
    }

}
