/*
 * Draws a six-cell PIN box over a numeric text field: the text itself is never painted, and each
 * entered digit shows as a filled dot in its cell. Setup fixes the input type and length and
 * creates the paints. onMeasure derives the border rectangle, the divider lines and the dot
 * centres from the measured size, and onDraw only replays that geometry, so drawing relies on
 * measure having run first. Touches are reduced to the final tap, which is moved to the end of the
 * text.
 */
package com.solmero.lender.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solmero.android.widgets.R;

public class NumberPasswordEditView extends AppCompatEditText {

    // View宽度
    private int viewWidth;
    // View高度
    private int viewHeight;

    // 边框圆角半径
    private int cornerRadius;
    // 边框宽度
    private float strokeWidth;

    // 外边框
    private Paint borderPaint;
    private RectF rectBounds;

    // 内部的分割线
    private float[] dividerLines;
    // 每个格子的宽度
    private int cellWidth;

    // 密码点颜色及半径
    private Paint dotPaint;
    private int dotRadius;
    // 密码点的6个X坐标
    private float[] dotCenterX;
    // 密码点的Y坐标
    private float dotCenterY;

    public NumberPasswordEditView(Context context) {
        super(context);
        setupView();
    }

    public NumberPasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public NumberPasswordEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    /**
     * Shared by all three constructors; the length limit of six matches the six cells and dot
     * positions computed in onMeasure.
     */
    private void setupView() {

        setInputType(InputType.TYPE_CLASS_NUMBER); //只允许输入数字
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)}); //只允许输入6位
        setTextIsSelectable(false); //不显示选择框

        cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.drw_radius);
        strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.drw_strokeWidth);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.BLACK);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // When the height is flexible, it becomes a sixth of the width so the cells are square,
        // e.g. a width of 600 gives a height of 100. When only the width is flexible, it is capped
        // at six times the height. Exact specs keep both sizes, so cells may not be square.
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            viewHeight = viewWidth / 6;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            if (viewWidth > 6 * viewHeight) {
                viewWidth = 6 * viewHeight;
            }
        }

        cellWidth = viewWidth / 6;
        // Integer division: a cell 100 wide gives a radius of 16, so each dot spans about a third
        // of its cell.
        dotRadius = cellWidth / 3 / 2;
        setMeasuredDimension(viewWidth, viewHeight);

        //rect
        rectBounds = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
        //dividerLines
        dividerLines = new float[4 * 5];
        // Five vertical dividers, stored as x0,y0,x1,y1 quadruples for drawLines; with cellWidth
        // 100 they sit at x = 100, 200, 300, 400 and 500.
        for (int i = 0; i < 5; i++) {
            dividerLines[4 * i] = cellWidth * (i + 1);
            dividerLines[4 * i + 1] = 0;
            dividerLines[4 * i + 2] = cellWidth * (i + 1);
            dividerLines[4 * i + 3] = viewHeight;
        }
        //dot
        dotCenterX = new float[6];
        // Dots sit mid-cell, e.g. at 50, 150, 250, 350, 450 and 550 for cellWidth 100.
        for (int j = 0; j < 6; j++) {
            dotCenterX[j] = cellWidth * (0.5f + j);
        }
        dotCenterY = viewHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rectBounds, cornerRadius, cornerRadius, borderPaint); //画外边框
        canvas.drawLines(dividerLines, borderPaint);
        // The i < 6 bound keeps the index inside the six-entry dotCenterX array.
        for (int i = 0; i < this.getText().length() && i < 6; i++) {
            canvas.drawCircle(dotCenterX[i], dotCenterY, dotRadius, dotPaint);  //画密码点
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event other than the final up is consumed here without reaching the base class, so
        // presses and drags never move the cursor or start a selection.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 将点击位置移到文本末尾，使整条都可以点击
            event.setLocation(getWidth(), event.getY());
            super.onTouchEvent(event);
            return super.onTouchEvent(event);
        }
        return true;
    }
}
