/*
 * Screen contract for CouponPresenter: reset before each result, then show coupons with whether
 * centers exist and the tips, show centers with tips, or show centers alone.
 */
package com.solmero.lender.ui.presentation.coupon.packagecoupon.presenter;

import com.solmero.lender.data.entity.CouponList;
import com.solmero.lender.domain.model.coupon.CenterModel;
import com.solmero.lender.ui.presentation.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface CouponView extends MvpView {

    void resetView();

    void showCoupons(List<CouponList.Coupon> couponList, boolean hasCenters, String tips);

    void showCentersWithTips(ArrayList<CenterModel> centers, String tips);

    void showCenters(ArrayList<CenterModel> centers);

    void onLoadFinished();

    void showEmptyView(ArrayList<CenterModel> centers, String tips);

    void openCouponCenter(ArrayList<CenterModel> centers);

}
