/*
 * Text view that renders one coupon tag for an investment record: an interest-rate tag, a
 * deduction-amount tag, or nothing for any other coupon type.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.solmero.android.util.common.Strings;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.tuanmanager.services.record.entity.TuanInvestRecordEntity;

import solmero.com.R;

import skin.support.content.res.SkinCompatResources;

public class InvestRecordTagTextView extends AppCompatTextView {

    public InvestRecordTagTextView(Context context) {
        super(context);
    }

    public InvestRecordTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvestRecordTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Size and padding are set on every call, so a reused view looks the same each time: a single
     * line at 12sp with 2dp of top and bottom padding, which is 6px at density 3.
     */
    public void setInvesTags(TuanInvestRecordEntity.TuanInvestCoupon couponBean) {
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        // Interest coupons format the rate as a plain amount into the tuan_record_interest string;
        // colors come from SkinCompatResources so the active skin applies.
        if (Strings.isEqual(couponBean.getCouponType(), "INTEREST_COUPON")) {
            setVisibility(VISIBLE);
            setBackgroundResource(R.drawable.plan_interest_tag_background);
            CharSequence rate = NumberFormats.formatPlainAmount(getContext(), couponBean.getRate());
            setTextColor(SkinCompatResources.getColor(getContext(), R.color.dr4_0_c21));
            setText(getContext().getResources().getString(R.string.tuan_record_interest, rate));
        } else if (Strings.isEqual(couponBean.getCouponType(), "DEDUCT_COUPON")) {
            setVisibility(VISIBLE);
            setBackgroundResource(R.drawable.plan_deduce_tag_background);
            // Deduct coupons format the amount with the shared amount formatter into the
            // tuan_record_deduce string.
            final double deductAmount = couponBean.getDeductAmount();
            String tuanAmount = SpanUtils.Formatters.getAmountFormatter().formatAmount(deductAmount);
            setTextColor(SkinCompatResources.getColor(getContext(), R.color.dr4_0_c22));
            setText(getContext().getResources().getString(R.string.tuan_record_deduce, tuanAmount));
        } else {
            // INVISIBLE rather than GONE keeps the space the tag takes up in its parent.
            setVisibility(INVISIBLE);
        }
    }

}
