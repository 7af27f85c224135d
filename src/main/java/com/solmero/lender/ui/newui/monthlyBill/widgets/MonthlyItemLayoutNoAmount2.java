/*
 * A bill row with a single amount and no folding. Each constructor first runs the base setup, then
 * sets the second-amount block and the fold checkbox to GONE so that neither takes space.
 */
package com.solmero.lender.ui.newui.monthlyBill.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class MonthlyItemLayoutNoAmount2 extends MonthlyItemLayout{

    public MonthlyItemLayoutNoAmount2(Context context) {
        super(context);
        initView();
    }

    public MonthlyItemLayoutNoAmount2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MonthlyItemLayoutNoAmount2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MonthlyItemLayoutNoAmount2(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Because it is private, this method is separate from the base initView rather than an
     * override; it runs after the base constructor has bound the views.
     */
    private void initView() {
        removeAmount2Layout();
        removeFoldButton();
    }
}
