/*
 * Builds one vertical bill row from an inflated content layout with a title, two amounts and a
 * checkbox that folds a nested container of sub-rows. After inflating, initView binds the
 * annotated fields and wires the checkbox to show or hide layoutSubItems. The amount setters
 * format doubles with the shared amount formatter and treat null as zero. Subclasses run their own
 * setup after this constructor, restyling the protected fields and calling the final hide and
 * remove methods.
 */
package com.solmero.lender.ui.newui.monthlyBill.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.format.SpanUtils;

import solmero.com.R;

public class MonthlyItemLayout extends LinearLayout{

    public MonthlyItemLayout(Context context) {
        super(context);
        initView();
    }

    public MonthlyItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MonthlyItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MonthlyItemLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot set to true, so the content's views become direct children of
        // this layout.
        inflater.inflate(R.layout.activity_monthly_bill_item_content, this, true);

        ViewBinder.bind(this, this);

        btnFold.setOnCheckedChangeListener((buttonView, b) -> onFoldChanged(buttonView, b));
    }

    @Res(R.id.txtTitle)
    protected TextView txtTitle;
    @Res(R.id.txtAmount1)
    protected TextView txtAmount1;
    @Res(R.id.txtAmount2)
    protected TextView txtAmount2;
    @Res(R.id.btnFold)
    private CheckBox btnFold;
    @Res(R.id.layoutSubItems)
    public ViewGroup layoutSubItems;
    @Res(R.id.layoutAmount2)
    private View layoutAmount2;

    private void onFoldChanged(CompoundButton buttonView, boolean b) {
        // Checked shows the sub-rows; unchecked uses GONE so they take no space in the row.
        if(b) {
            layoutSubItems.setVisibility(View.VISIBLE);
        } else {
            layoutSubItems.setVisibility(View.GONE);
        }
    }

    public void setTitle(CharSequence text) {
        txtTitle.setText(text);
    }

    public void setTitle(int res) {
        txtTitle.setText(res);
    }

    /**
     * A null amount is shown as the formatted zero rather than left blank.
     */
    public void setAmount1(Double amount) {
        double r = 0.0;
        if(amount != null) {
            r = amount;
        }
        txtAmount1.setText(SpanUtils.Formatters.getAmountFormatter().format(r));
    }

    public void setAmount2(Double amount) {
        double r = 0.0;
        if(amount != null) {
            r = amount;
        }
        txtAmount2.setText(SpanUtils.Formatters.getAmountFormatter().format(r));
    }

    /**
     * The int overloads take a string resource id, which TextView.setText(int) resolves; the value
     * is not a number to format.
     */
    public void setAmount1(int res) {
        txtAmount1.setText(res);
    }

    public void setAmount2(int res) {
        txtAmount2.setText(res);
    }

    /**
     * INVISIBLE keeps the button's space in the layout, while removeFoldButton uses GONE and frees
     * that space.
     */
    public final void hideFoldButton() {
        btnFold.setVisibility(View.INVISIBLE);
    }

    protected final void removeFoldButton() {
        btnFold.setVisibility(View.GONE);
    }

    protected final void removeAmount2Layout() {
        layoutAmount2.setVisibility(View.GONE);
    }
}
