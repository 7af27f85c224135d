/*
 * Header row that shows an average limit and a maximum limit as text, inflated from the layout
 * returned by getLayoutId.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmero.com.R;

public class FundingLoanHeaderView extends LinearLayout {
    private TextView averageLimitView;
    private TextView maxLimitView;

    public FundingLoanHeaderView(Context context) {
        this(context, null);
    }

    public FundingLoanHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FundingLoanHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载本地视图
        inflate(getContext(), getLayoutId(), this);
        averageLimitView = (TextView) findViewById(R.id.tv_average_limit);
        maxLimitView = (TextView) findViewById(R.id.tv_max_limit);
    }

    public void setAverageLimit(CharSequence averageLimit) {
        averageLimitView.setText(averageLimit);
    }

    public void setMaxLimit(CharSequence maxLimit) {
        maxLimitView.setText(maxLimit);
    }


    /**
     * The constructor calls this, so a subclass override runs before the subclass's own fields are
     * set and must not rely on them. The layout it returns needs both tv_average_limit and
     * tv_max_limit for the setters to work.
     */
    protected int getLayoutId() {
        return R.layout.view_funding_loan_header;
    }
}
