/*
 * Loads suitable invest coupons for the inline coupon picker and holds the static rules that pick
 * one coupon for an invest amount. The load methods run a task through the fund service and pass
 * the threshold entity and the suitable coupons to the view. selectBestCoupon filters coupons with
 * isApplicable, scores them with effectiveBenefit and breaks ties by type and end date;
 * selectDefaultCoupon is the fallback when no amount is known. A threshold rate lowers the minimum
 * amounts a coupon needs, so the same coupon can pass with that rate and fail with zero.
 */
package com.solmero.lender.ui.presentation.coupon.investcoupon.presenter;

import android.util.Pair;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.data.entity.invest.CouponInvestAmountThresholdEntity;
import com.solmero.lender.data.entity.invest.CouponType;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.coupon.investcoupon.view.InvestCouponView;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InvestCouponSelectPresenter extends Presenter {

    private InvestCouponView view;

    public InvestCouponSelectPresenter(InvestCouponView view) {
        this.view = view;
    }

    public final void loadCouponsByTerm(long projectId, long investTerm, long loanId, BigDecimal amount) {
        newTaskBuilder()
                .work((Work<Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity>>) () -> fetchCouponsByTerm(projectId, investTerm, loanId))
                .onSuccess(couponWrapper -> onTermCouponsLoaded(amount, couponWrapper))
                .execute();
    }

    private static Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> fetchCouponsByTerm(long projectId, long investTerm,
            long loanId) {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.INSTANCE.services.getFundService().getInvestCouponsByProduct(projectId, loanId);
    }

    private void onTermCouponsLoaded(BigDecimal amount, Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> wrapper) {
        showCoupons(wrapper);
    }

    public final void loadCoupons(long projectId, BigDecimal amount) {
        newTaskBuilder()
                .work((Work<Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity>>) () -> fetchCoupons(projectId))
                .onSuccess(couponWrapper -> onCouponsLoaded(amount, couponWrapper))
                .execute();
    }

    private static Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> fetchCoupons(long projectId) {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.INSTANCE.services.getFundService().getInvestCoupons(projectId);
    }

    private void onCouponsLoaded(BigDecimal amount, Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> wrapper) {
        showCoupons(wrapper);
    }

    /**
     * Unlike the list presenter, keeps the server order and only drops coupons whose isSuitable is
     * false; a null list becomes empty.
     */
    private void showCoupons(Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> result) {
        ArrayList<InvestCouponModel> coupons = new ArrayList<>();
        if (result.first != null) {
            for (InvestCouponModel coupon : result.first) {
                if (coupon.isSuitable()) {
                    coupons.add(coupon);
                }
            }
        }
        if (view != null) {
            view.onCouponsLoaded(result.second, coupons);
        }
    }

    /**
     * Returns null for a null or empty list, and the only coupon when there is one, without
     * checking it against the amount. With a null amount it returns the default pick. Otherwise it
     * returns the applicable coupon with the largest effectiveBenefit, or null if none applies.
     */
    public static InvestCouponModel selectBestCoupon(BigDecimal amount,
            List<InvestCouponModel> investCoupons, BigDecimal zxfThresholdRate) {
        if (investCoupons == null || investCoupons.isEmpty()) {
            return null;
        }
        if (investCoupons.size() == 1) {
            return investCoupons.get(0);
        }

        if (amount == null) {
            return selectDefaultCoupon(investCoupons);
        }

        // Only deduct and interest coupons can qualify; coupons of any other type are skipped.
        List<InvestCouponModel> applicableCoupons = new ArrayList<>();
        for (InvestCouponModel coupon : investCoupons) {
            switch (coupon.getType()) {
                case DEDUCT_COUPON:
                    if (isApplicable(amount, coupon, zxfThresholdRate)) {
                        applicableCoupons.add(coupon);
                    }
                    break;
                case INTEREST_COUPON:
                    if (isApplicable(amount, coupon, zxfThresholdRate)) {
                        applicableCoupons.add(coupon);
                    }
                    break;
                default:
                    break;
            }
        }
        if (applicableCoupons.isEmpty()) {
            return null;
        }
        InvestCouponModel bestCoupon = null;
        for (InvestCouponModel coupon : applicableCoupons) {
            if (bestCoupon == null) {
                bestCoupon = coupon;
            } else {
                // Example: a deduct coupon worth 50 against an interest coupon scoring 41.07 keeps
                // the deduct coupon; at equal scores the tie rules below apply.
                BigDecimal bestMoney = effectiveBenefit(amount, coupon, zxfThresholdRate);
                BigDecimal bestCouponMoney = effectiveBenefit(amount, bestCoupon, zxfThresholdRate);
                // A strictly larger benefit replaces the best. On a tie where the best is a deduct
                // coupon and the candidate an interest coupon, no branch matches and the deduct
                // coupon stays.
                if (BigDecimalUtils.isGreaterThan(bestMoney, bestCouponMoney)) {
                    bestCoupon = coupon;
                } else if (BigDecimalUtils.isEqual(bestMoney, bestCouponMoney)) {
                    // 优惠相同时：抵扣券优先于加息券，同类型取更早到期的
                    if (bestCoupon.getType() == CouponType.INTEREST_COUPON
                            && coupon.getType() == CouponType.DEDUCT_COUPON) {
                        bestCoupon = coupon;
                    } else if (bestCoupon.getType() == coupon.getType()
                            && coupon.getEndDate() < bestCoupon.getEndDate()) {
                        // On same-type ties with equal end dates the earlier-listed coupon stays,
                        // since only a strictly smaller end date replaces it.
                        bestCoupon = coupon;
                    }
                }

            }
        }
        return bestCoupon;
    }

    /**
     * Tracks the interest coupon with the highest rate and the deduct coupon with the highest
     * deduct amount, and returns the deduct one whenever any deduct coupon exists. On equal values
     * the first one seen is kept, and an empty list gives null.
     */
    public static InvestCouponModel selectDefaultCoupon(List<InvestCouponModel> investCoupons) {
        if (investCoupons == null) {
            return null;
        }
        InvestCouponModel highInterestCoupon = null;
        InvestCouponModel highDeductCoupon = null;
        for (InvestCouponModel coupon : investCoupons) {
            switch (coupon.getType()) {
                case INTEREST_COUPON:
                    if (highInterestCoupon == null) {
                        highInterestCoupon = coupon;
                    } else if (DoubleMath.isGreaterThan(coupon.getRate(), highInterestCoupon.getRate())) {
                        highInterestCoupon = coupon;
                    }
                    break;
                // A deduct coupon with a null deduct amount never displaces an earlier pick.
                case DEDUCT_COUPON:
                    if (highDeductCoupon == null) {
                        highDeductCoupon = coupon;
                    } else if (coupon.getDeductAmount() != null && BigDecimalUtils
                            .isGreaterThan(coupon.getDeductAmount(), highDeductCoupon.getDeductAmount())) {
                        highDeductCoupon = coupon;
                    }
                    break;
                default:
                    break;
            }
        }
        return highDeductCoupon != null ? highDeductCoupon : highInterestCoupon;
    }

    /**
     * A null amount is never applicable, and a null rate counts as zero. The rate scales only the
     * lower limits: with rate 0.1 and a minimum of 10000, amounts from 9000 up pass, while with
     * rate zero 10000 is needed. An interest coupon's upper boundary is checked unscaled, and a
     * null boundary means no limit on that side. Types other than deduct and interest are never
     * applicable.
     */
    public static boolean isApplicable(BigDecimal amount, InvestCouponModel coupon, BigDecimal zxfThresholdRate) {
        if (amount == null) {
            return false;
        }
        if (zxfThresholdRate == null) {
            zxfThresholdRate = BigDecimal.ZERO;
        }

        switch (coupon.getType()) {
            case DEDUCT_COUPON:
                return coupon.getInvestMinimumAmount() == null || BigDecimalUtils.isGreaterOrEqual(amount,
                        BigDecimalUtils.multiply(BigDecimalUtils.subtract(BigDecimal.ONE, zxfThresholdRate),
                                coupon.getInvestMinimumAmount()));
            case INTEREST_COUPON:
                return (coupon.getFloatAmountLowBoundary() == null
                        || BigDecimalUtils.isGreaterOrEqual(amount,
                        BigDecimalUtils.multiply(BigDecimalUtils.subtract(BigDecimal.ONE, zxfThresholdRate),
                                coupon.getFloatAmountLowBoundary())))
                        && (coupon.getFloatAmountHighBoundary() == null
                        || BigDecimalUtils.isLessOrEqual(amount, coupon.getFloatAmountHighBoundary()));
        }
        return false;
    }

    /**
     * Returns the deduct amount for an applicable deduct coupon and the accrued interest for an
     * applicable interest coupon. An inapplicable deduct coupon falls through to the interest
     * case, fails the same check again and ends at ZERO, as do other types.
     */
    private static BigDecimal effectiveBenefit(BigDecimal amount, InvestCouponModel coupon,
            BigDecimal zxfThresholdRate) {
        switch (coupon.getType()) {
            case DEDUCT_COUPON:
                if (isApplicable(amount, coupon, zxfThresholdRate)) {
                    return coupon.getDeductAmount();
                }
            case INTEREST_COUPON:
                if (isApplicable(amount, coupon, zxfThresholdRate)) {
                    // 优惠金额 = 计息金额 * 年化收益 * 使用期限 / 365.25
                    BigDecimal interestBase = coupon.getFloatAmountLowBoundary() == null
                            ? amount : amount.max(coupon.getFloatAmountLowBoundary());
                    return BigDecimalUtils.divide(BigDecimalUtils.multiply(BigDecimalUtils
                                    .multiply(interestBase,
                                            BigDecimal.valueOf(coupon.getRate())),
                            BigDecimal.valueOf(coupon.getPeriod())),
                            BigDecimal.valueOf(365.25), 10);
                }
            default:
                return BigDecimal.ZERO;

        }
    }

}
