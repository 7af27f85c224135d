/*
 * A smaller row for the folding container of a bill row. It hides the fold checkbox and sets the
 * title and both amounts to the sub-item font size and colour. Its prefix setters add a plus to a
 * positive first amount and a minus to a positive second amount. The inherited setAmount1 and
 * setAmount2 still write plain formatted values.
 */
package com.solmero.lender.ui.newui.monthlyBill.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.solmero.lender.format.SpanUtils;

import solmero.com.R;

public class MonthlyItemLayoutSubItem extends MonthlyItemLayout{

    public MonthlyItemLayoutSubItem(Context context) {
        super(context);
        initView();
    }

    public MonthlyItemLayoutSubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MonthlyItemLayoutSubItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MonthlyItemLayoutSubItem(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
    @SuppressLint("SetTextI18n")
    public void setAmount1WithPrefix(Double amount) {
        double r;
        if(amount == null) {
            r = 0.0;
        } else {
            r = amount;
        }
        txtAmount1.setText((r > 0 ? "+" : "") + SpanUtils.Formatters.getAmountFormatter().format(r));
    }

    @SuppressLint("SetTextI18n")
    public void setAmount2WithPrefix(Double amount) {
        double r;
        if(amount == null) {
            r = 0.0;
        } else {
            r = amount;
        }
        txtAmount2.setText((r > 0 ? "-" : "") + SpanUtils.Formatters.getAmountFormatter().format(r));
    }

    private void initView() {
        // INVISIBLE rather than GONE keeps the checkbox's space, so the text in this row sits at
        // the same horizontal positions as in a row that shows the button.
        hideFoldButton();

        applySubItemStyle(txtTitle);
        applySubItemStyle(txtAmount1);
        applySubItemStyle(txtAmount2);
    }

    private void applySubItemStyle(TextView txt) {
        // getDimension already returns pixels, so the size is applied in pixels; passing a scaled
        // unit would scale it a second time.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimension(R.dimen.monthly_subitem_font));
        txt.setTextColor(getResources().getColor(R.color.dr4_0_c4));
    }
}
