/*
 * A bill row that colours its two amounts differently and marks them with signs: the first gets a
 * leading plus and the second a leading minus whenever the value is above zero. The colours are
 * set after the base constructor has bound the views.
 */
package com.solmero.lender.ui.newui.monthlyBill.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.solmero.lender.format.SpanUtils;

import solmero.com.R;

public class MonthlyItemLayoutOG extends MonthlyItemLayout{

    public MonthlyItemLayoutOG(Context context) {
        super(context);
        initView();
    }

    public MonthlyItemLayoutOG(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MonthlyItemLayoutOG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MonthlyItemLayoutOG(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        txtAmount1.setTextColor(getResources().getColor(R.color.product_linechart_fillcolor));
        txtAmount2.setTextColor(getResources().getColor(R.color.drPrimary));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setAmount1(Double amount) {
        double r;
        if(amount == null) {
            r = 0.0;
        } else {
            r = amount;
        }
        // For 12.5 the text is "+" followed by the formatted 12.5; zero, null and negative values
        // get no added sign.
        txtAmount1.setText((r > 0 ? "+" : "") + SpanUtils.Formatters.getAmountFormatter().format(r));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setAmount2(Double amount) {
        double r;
        if(amount == null) {
            r = 0.0;
        } else {
            r = amount;
        }
        // A positive value is shown with a minus, so 3 becomes "-" followed by the formatted 3.
        txtAmount2.setText((r > 0 ? "-" : "") + SpanUtils.Formatters.getAmountFormatter().format(r));
    }
}
