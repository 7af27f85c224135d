/*
 * Tracks the chosen coupon and the entered amount and checks the amount against an interest
 * coupon's floating amount bounds, writing any error into the amount input. It registers itself as
 * the coupon fragment's listener, so a new selection rechecks the last amount, while
 * onAmountChanged records the amount, passes it to the fragment and validates it. getCouponId
 * hands the selection on, with -1 meaning none.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.lender.data.entity.invest.CouponType;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.domain.model.invest2.InvestAmountDetail;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.ui.presentation.coupon.investcoupon.view.InvestCouponFragment;
import com.solmero.lender.ui.presentation.coupon.investcoupon.view.OnCouponSelectedListener;
import com.solmero.widget.LenderNumDecimalEditText;

import solmero.com.R;

import java.math.BigDecimal;

final class InvestCouponHelper implements OnCouponSelectedListener {

    InvestCouponFragment couponFragment;
    private InvestCouponModel coupon;
    private BigDecimal amount;
    private Activity activity;
    private LenderNumDecimalEditText amountInput;

    long planId;
    long transferId;
    long strategyId;
    InvestAmountDetail investDetail;

    /**
     * Looks up the amount input and the coupon fragment by id, so the layout and fragment must
     * already exist; setting the fragment's listener replaces any listener it had.
     */
    public InvestCouponHelper(FragmentActivity activity) {
        this.activity = activity;
        this.amountInput = (LenderNumDecimalEditText) activity.findViewById(R.id.collectionInvestAmount);
        this.couponFragment = (InvestCouponFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.investCoupon);
        this.couponFragment.listener = this;
    }

    @Override
    public final void onCouponSelected(InvestCouponModel coupon) {
        this.coupon = coupon;
        validateAmount(amount);
    }

    public final long getCouponId() {
        return coupon != null ? coupon.getCouponId() : -1;
    }

    /**
     * Returns true and clears the error when no coupon is chosen or the coupon is not an interest
     * coupon; otherwise the low bound is checked first and the high bound only after it, and the
     * first failure shows its message with the formatted bound and returns false.
     */
    private boolean validateAmount(BigDecimal amount) {
        if (coupon == null) {
            amountInput.setErrorMessage("");
            return true;
        }
        // check 加息券限额 优惠券可使用金额
        if (coupon.getType() == CouponType.INTEREST_COUPON) {
            // A missing low bound counts as zero; a missing high bound means no upper limit.
            BigDecimal low = coupon.getFloatAmountLowBoundary() == null
                    ? BigDecimal.ZERO : coupon.getFloatAmountLowBoundary();
            BigDecimal high = coupon.getFloatAmountHighBoundary() == null
                    ? BigDecimal.ZERO : coupon.getFloatAmountHighBoundary();
            if (BigDecimalUtils.isGreaterThan(low, amount)) {
                amountInput.setErrorMessage(activity.getString(
                        R.string.investment_couponInterestLowAmount,
                        Formatters.getAmountFormatter().format(low.doubleValue())
                ));
                return false;
            } else if (coupon.getFloatAmountHighBoundary() != null
                    && BigDecimalUtils.isGreaterThan(amount, high)) {
                amountInput.setErrorMessage(activity.getString(
                        R.string.investment_couponInterestMaxAmount,
                        Formatters.getAmountFormatter().format(high.doubleValue())
                ));
                return false;
            }
        }
        amountInput.setErrorMessage("");
        return true;
    }

    public final boolean onAmountChanged(BigDecimal amount) {
        // Stored so a later coupon selection can revalidate the same amount without new input.
        this.amount = amount;
        couponFragment.setInvestAmount(amount);
        return validateAmount(amount);
    }
}
