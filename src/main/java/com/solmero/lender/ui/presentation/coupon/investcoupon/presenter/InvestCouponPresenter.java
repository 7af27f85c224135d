package com.solmero.lender.ui.presentation.coupon.investcoupon.presenter;

import android.util.Pair;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.invest.CouponInvestAmountThresholdEntity;
import com.solmero.lender.domain.model.coupon.CenterModel;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.coupon.CouponModels;
import com.solmero.lender.ui.presentation.investment.plan.view.CouponListListener;
import com.solmero.uibinder.TaskFactory;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Loads the coupons usable for one investment, and the coupon centre entries, for the coupon
 * pick screen.
 */
public final class InvestCouponPresenter extends BasePresenter {

    public CouponListListener view;

    /** The coupon centre entries of the last load; empty until one succeeds. */
    public ArrayList<CenterModel> centers = new ArrayList<>();

    public InvestCouponPresenter(TaskFactory uiBinder, ServiceLocator app) {
        super(uiBinder, app);
    }

    /**
     * A transfer package (collection) asks for the package's coupons by its strategy id, a plan
     * for the plan's coupons; transferId is not needed for either.
     */
    public final void loadCoupons(long planId, long transferId, long strategyId, BigDecimal amount, boolean collection,
                                  boolean open) {
        uiBinder.<Pair<ArrayList<InvestCouponModel>, ArrayList<CenterModel>>>newTaskBuilder()
                .setWork(() -> fetchCoupons(planId, strategyId, collection))
                .setResultCallback(result -> showCoupons(result, amount, open))
                .runDefault();
    }

    private Pair<ArrayList<InvestCouponModel>, ArrayList<CenterModel>> fetchCoupons(long planId, long strategyId,
                                                                                  boolean collection) {
        Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> coupons = collection
                ? service.getFundService().getInvestCouponsByProduct(planId, strategyId)
                : service.getFundService().getInvestCoupons(planId);
        ArrayList<CenterModel> centerList;
        try {
            centerList = service.getTransferService().getCouponCenters();
        } catch (RuntimeException e) {
            // The coupon centre only adds a way to get more coupons; the list shows without it.
            centerList = new ArrayList<>();
        }
        return Pair.create(coupons.first, centerList);
    }

    /** Only coupons suitable for this product are listed: applicable at this amount first, best first. */
    private void showCoupons(Pair<ArrayList<InvestCouponModel>, ArrayList<CenterModel>> result, BigDecimal amount,
                             boolean open) {
        ArrayList<InvestCouponModel> suitable = new ArrayList<>();
        if (result.first != null) {
            for (InvestCouponModel coupon : result.first) {
                if (coupon.isSuitable()) {
                    suitable.add(coupon);
                }
            }
        }
        ArrayList<InvestCouponModel> coupons = new ArrayList<>(CouponModels.filterApplicableCoupons(amount, suitable));
        coupons.addAll(CouponModels.collectUnsuitableCoupons(amount, suitable));
        centers = result.second != null ? result.second : new ArrayList<>();
        if (view != null) {
            view.showCoupons(coupons, centers, open);
        }
    }
}
