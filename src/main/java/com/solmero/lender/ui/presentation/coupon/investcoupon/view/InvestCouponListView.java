/*
 * Receives the threshold entity and the ordered coupon list from InvestCouponListPresenter once a
 * load succeeds.
 */
package com.solmero.lender.ui.presentation.coupon.investcoupon.view;

import com.solmero.lender.data.entity.invest.CouponInvestAmountThresholdEntity;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;

import java.util.List;

public interface InvestCouponListView {

    void onCouponsLoaded(CouponInvestAmountThresholdEntity threshold, List<InvestCouponModel> coupons);

}
