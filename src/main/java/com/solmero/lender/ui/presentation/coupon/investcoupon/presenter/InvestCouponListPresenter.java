/*
 * Loads the invest coupons for the coupon list dialog and orders them for display. Each public
 * load call runs a task that fetches a coupon list plus an amount-threshold entity from the fund
 * service. On success it passes both to showCoupons, which keeps only suitable coupons, orders
 * them and hands them with the threshold to the view. The by-term variant queries by project and
 * loan, the plain one by project only.
 */
package com.solmero.lender.ui.presentation.coupon.investcoupon.presenter;

import android.util.Pair;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.invest.CouponInvestAmountThresholdEntity;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.coupon.CouponModels;
import com.solmero.lender.ui.presentation.coupon.investcoupon.view.InvestCouponListView;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InvestCouponListPresenter extends Presenter {

    /**
     * Receives the results; when it is null, showCoupons builds the list but drops it.
     */
    private InvestCouponListView view;

    public InvestCouponListPresenter(InvestCouponListView view) {
        this.view = view;
    }

    public final void loadCouponsByTerm(long projectId, long investTerm, long loanId, BigDecimal amount) {
        // The work lambda produces the Pair, and onSuccess receives it together with the amount
        // captured here, which showCoupons later uses for ordering.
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
        showCoupons(wrapper, amount);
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
        showCoupons(wrapper, amount);
    }

    /**
     * Builds the list in two passes over the suitable coupons: first whatever
     * CouponModels.filterApplicableCoupons returns for this amount, then whatever
     * collectUnsuitableCoupons returns, so the first group appears above the second.
     */
    private void showCoupons(Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> result, BigDecimal amount) {

        ArrayList<InvestCouponModel> coupons = new ArrayList<>();

        ArrayList<InvestCouponModel> tempCoupons = new ArrayList<>();

        // A null coupon list is treated as empty, and the view is still told, with an empty list.
        if (result.first != null) {
            for (InvestCouponModel coupon : result.first) {
                if (coupon.isSuitable()) {
                    tempCoupons.add(coupon);
                }
            }
        }

        coupons.addAll(CouponModels.filterApplicableCoupons(amount, tempCoupons));
        coupons.addAll(CouponModels.collectUnsuitableCoupons(amount, tempCoupons));

        if (view != null) {
            view.onCouponsLoaded(result.second, coupons);
        }
    }

}
