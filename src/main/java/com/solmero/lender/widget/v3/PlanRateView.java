/*
 * Compound LinearLayout showing a plan's progress bar and grade label, built from one of two
 * layouts chosen by the layoutMode attribute. setPlanInfo picks a progress drawable and text
 * colour from the grade letter and writes the same grade label into both text views. onSizeChanged
 * then keeps only one of the two labels, depending on whether the view is taller than one line of
 * text at tipHeight. Colours and drawables come from SkinCompatResources, and showBidingState
 * overrides the chart background and plan label.
 */
package com.solmero.lender.widget.v3;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import solmero.com.R;

import skin.support.content.res.SkinCompatResources;

public class PlanRateView extends LinearLayout {
    private TextView planClassText;
    private ProgressBar progressBar;
    private TextView tipClassText;
    private View tipDivider;
    private View dividerLine;
    private View planChartProgress;
    /**
     * Last grade passed to setPlanInfo and formatted by onSizeChanged; before any call it is the
     * char with code 0.
     */
    private char grade;
    /**
     * Read from attribute index 0 with a default of 1; 1 inflates plan_rate_layout, and any other
     * value inflates plan_rate_layout_right.
     */
    private int layoutMode;
    /**
     * Pixel value of the dr4_0_s3 dimension, used as a text size by onSizeChanged to compute the
     * height of one line.
     */
    private float tipHeight;

    public PlanRateView(Context context) {
        this(context, null);
    }

    public PlanRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanRateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public PlanRateView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    /**
     * All four constructors end here; both layouts go through the same findViewById calls, so the
     * ids looked up must exist in each.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PlanRateView);
        if (array != null) {
            this.layoutMode = array.getInt(0, 1);
            array.recycle();
        }
        if (this.layoutMode == 1) {
            inflate(context, R.layout.plan_rate_layout, this);
        } else {
            inflate(context, R.layout.plan_rate_layout_right, this);
        }
        this.tipClassText = (TextView) findViewById(R.id.txtTipClass);
        this.tipDivider = findViewById(R.id.dividerTipView);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.planClassText = (TextView) findViewById(R.id.txtPlanClass);
        this.dividerLine = findViewById(R.id.dividerLine);
        this.planChartProgress = findViewById(R.id.planChartProgress);
        this.tipHeight = getResources().getDimension(R.dimen.dr4_0_s3);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Taller than one text line: the tip label is blanked, both dividers turn white and the
        // line is hidden, leaving the plan label. Otherwise the tip shows the grade and the plan
        // label is cleared.
        if (h > measureTextHeight(this.tipHeight)) {
            this.tipDivider.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.drWhite));
            this.dividerLine.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.drWhite));
            this.tipClassText.setText("");
            this.dividerLine.setVisibility(View.INVISIBLE);
            return;
        }
        this.tipClassText.setText(getResources().getString(R.string.mPlans_gradePlan, new Object[]{String.valueOf(this.grade)}));
        this.planClassText.setText("");
        this.dividerLine.setVisibility(View.VISIBLE);
    }

    /**
     * Example: grade 'C' selects plan_rate_progress_c and colour dr4_0_c12, while 'A' and any
     * letter not listed, lowercase included, keep the _a drawable and dr4_0_c10.
     */
    public void setPlanInfo(int percentage, char grade) {
        this.grade = grade;
        int processDrawable = R.drawable.plan_rate_progress_a;
        switch (grade) {
            case 'B':
                processDrawable = R.drawable.plan_rate_progress_b;
                break;
            case 'C':
                processDrawable = R.drawable.plan_rate_progress_c;
                break;
            case 'D':
                processDrawable = R.drawable.plan_rate_progress_d;
                break;
            case 'E':
                processDrawable = R.drawable.plan_rate_progress_e;
                break;
            case 'F':
                processDrawable = R.drawable.plan_rate_progress_f;
                break;
        }
        this.progressBar.setProgressDrawable(SkinCompatResources.getDrawable(getContext(), processDrawable));
        // ProgressBar clamps the value to its 0..max range, so out-of-range percentages show as an
        // empty or full bar.
        this.progressBar.setProgress(percentage);
        int textColor = R.color.dr4_0_c10;
        switch (grade) {
            case 'B':
                textColor = R.color.dr4_0_c11;
                break;
            case 'C':
                textColor = R.color.dr4_0_c12;
                break;
            case 'D':
                textColor = R.color.dr4_0_c13;
                break;
            case 'E':
                textColor = R.color.dr4_0_c14;
                break;
            case 'F':
                textColor = R.color.dr4_0_c15;
                break;
        }
        // Turns the colour id into a skin-aware colour int, which the tip text and the divider
        // line share.
        textColor = SkinCompatResources.getColor(getContext(), textColor);
        this.tipClassText.setTextColor(textColor);
        this.dividerLine.setBackgroundColor(textColor);
        String planText = getResources().getString(R.string.mPlans_gradePlan, new Object[]{String.valueOf(grade)});
        // Both labels get the text; the next onSizeChanged clears one of them.
        this.planClassText.setText(planText);
        this.tipClassText.setText(planText);
    }

    /**
     * Line height is descent minus ascent, and ascent is negative: for example, ascent -28 and
     * descent 7 give 35 pixels.
     */
    public static float measureTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Switches the chart to the bidding look with a new background and a new plan label text and
     * colour; the grade colours set earlier on the tip and the line stay.
     */
    public final void showBidingState() {
        this.planChartProgress.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.dr4_0_c2));
        this.planClassText.setText(R.string.requestUtils_biding);
        this.planClassText.setTextColor(SkinCompatResources.getColor(getContext(), R.color.dr4_0_c4));
    }
}
