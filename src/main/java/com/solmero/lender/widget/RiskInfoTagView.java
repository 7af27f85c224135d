/*
 * A small tag that draws a rounded outline, centred text and a short stem below it, all in one
 * colour chosen at inflation from six colour resources. Coordinates and the wrap-content size are
 * fixed pixel values, while the text size scales with the display's font density. The view stays
 * GONE until setRiskText supplies text, which redraws it and shows it.
 */
package com.solmero.lender.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import solmero.com.R;

/**
 * 风险标签的样式
 */
public class RiskInfoTagView extends View {
    Paint borderPaint = new Paint();
    Paint textPaint = new Paint();
    Paint linePaint = new Paint();

    private Context context;

    /**
     * The default colour when no attribute picks another, and the only colour for views built from
     * code.
     */
    int colorRes = R.color.risk_A;

    /**
     * The styleable value indexes this array, so it must be 0 to 5.
     */
    int[] colorResIds = {
            R.color.risk_A,
            R.color.risk_B,
            R.color.risk_C,
            R.color.risk_D,
            R.color.risk_E,
            R.color.risk_F
    };

    private String riskText = "";

    public RiskInfoTagView(Context context) {
        super(context);
        this.context = context;
        setVisibility(GONE);
    }

    public RiskInfoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.RiskInfoTagView);

        // Reads the first attribute of the RiskInfoTagView styleable, defaulting to 0, the first
        // colour.
        int index = styled.getInt(0, 0);
        styled.recycle();

        colorRes = colorResIds[index];

        setVisibility(GONE);
    }

    public RiskInfoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.RiskInfoTagView);

        int index = styled.getInt(0, 0);
        styled.recycle();

        colorRes = colorResIds[index];

        setVisibility(GONE);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 外边框
        borderPaint.setColor(getResources().getColor(colorRes));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setAntiAlias(true);
        // The outline spans x 4 to 70 and y 4 to 47, so its centre x is (4 + 70) / 2 = 37, where
        // both the text and the stem are drawn.
        canvas.drawRoundRect(new RectF(4, 4, 70, 47), 20, 20, borderPaint);

        // 画文字
        textPaint.setColor(getResources().getColor(colorRes));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted to pixels and rounded: with a scaledDensity of 3, 12 × 3 + 0.5 = 36.5,
        // which becomes 36.
        int size = (int) (12 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        textPaint.setTextSize(size);
        textPaint.setStrokeWidth(3);
        textPaint.setAntiAlias(true);
        canvas.drawText(riskText, 37, 36, textPaint);

        // 画线
        linePaint.setColor(getResources().getColor(colorRes));
        linePaint.setStrokeWidth(5);
        // The stem runs from the outline's bottom edge (y 47) to y 62, the bottom of the
        // wrap-content height.
        canvas.drawLine(37, 47, 37, 62, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A wrap-content width becomes 74 px and a wrap-content height becomes 62 px, while the
        // other dimension takes its measure spec size; with neither set to wrap-content, the super
        // measurement stands.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(74, 62);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(74, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, 62);
        }
    }

    public void setRiskText(String riskText) {
        this.riskText = riskText;
        invalidate();
        // The tag becomes visible the first time text is set.
        setVisibility(VISIBLE);
    }
}
