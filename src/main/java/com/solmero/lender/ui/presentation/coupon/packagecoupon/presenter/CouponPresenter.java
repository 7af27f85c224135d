/*
 * Loads a user's coupons page by page and hands each result to a CouponView. The first page comes
 * from the transfer service as a coupon model, which also carries the coupon centers and tips.
 * Later pages come from the local repository by status and page number, and they reuse the center
 * flag and tips remembered from the first page. Each result first resets the view, then shows
 * either the coupons or the centers with tips. Calling loadCoupons(status) before the paged
 * overload is therefore needed for those values to be set.
 */
package com.solmero.lender.ui.presentation.coupon.packagecoupon.presenter;

import android.content.Context;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.CouponList;
import com.solmero.lender.domain.model.coupon.CenterModel;
import com.solmero.lender.domain.model.coupon.CouponModel;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

import java.util.ArrayList;

public final class CouponPresenter extends BasePresenter {

    /**
     * Written only when a first-page model arrives; until then they stay false and null, and later
     * pages pass them on unchanged.
     */
    private boolean hasCenters;
    private String tips;
    private CouponView view;
    private Context context;

    public CouponPresenter(Context context, TaskFactory uiBinder, ServiceLocator locator, CouponView view) {
        super(uiBinder, locator);
        this.view = view;
        this.context = context;
    }

    /**
     * The int is passed as the page number by loadCoupons(status, page).
     */
    private CouponList queryCouponList(String status, int type) {
        return repositoryManager.getLocalRepository().getCouponList(status, type);
    }

    public final void loadCouponList(final String status, final int type) {
        TaskBuilder<CouponList> builder = uiBinder.newTaskBuilder();
        builder.setWork(() -> queryCouponList(status, type))
                .setResultCallback(this::onCouponListLoaded)
                .setErrorHandler(this::onCouponListError);
        builder.runSilently();
    }

    private void onCouponListLoaded(CouponList couponList) {
        view.resetView();
        view.showCoupons(couponList.getCoupons(), hasCenters, tips);
    }

    /**
     * A failed page shows no centers but keeps the first page's tips.
     */
    private boolean onCouponListError(Throwable e) {
        view.resetView();
        view.showCentersWithTips(null, tips);
        return false;
    }

    private CouponModel queryCouponModel(String status) {
        return service.getTransferService().findCoupon(status);
    }

    public final void loadCouponModel(final String status) {
        uiBinder.createWith(() -> queryCouponModel(status))
                .setResultCallback(this::onCouponModelLoaded)
                .setErrorHandler(CouponPresenter::onError)
                .runDefault();
    }

    @SuppressWarnings("unchecked")
    private void onCouponModelLoaded(CouponModel couponModel) {
        // A null model resets the view and shows neither centers nor tips, and it leaves the
        // remembered flag and tips untouched.
        if (couponModel == null) {
            view.resetView();
            view.showCentersWithTips(null, null);
            return;
        }

        // The centers are copied into an ArrayList to match the view's signature; a null list
        // becomes empty, which makes hasCenters false.
        ArrayList<CenterModel> centers = new ArrayList<>();
        if (couponModel.getCenterList() != null) {
            centers.addAll(couponModel.getCenterList());
        }
        hasCenters = !CollectionUtils.isEmpty(centers);
        tips = couponModel.getTips();

        CouponList couponList = couponModel.getCoupons();
        // Coupons win when there is at least one; otherwise the centers are shown with the tips,
        // and that list may be empty.
        if (couponList != null && !CollectionUtils.isEmpty(couponList.getCoupons())) {
            view.resetView();
            view.showCoupons(couponList.getCoupons(), hasCenters, tips);
        } else {
            view.resetView();
            view.showCentersWithTips(centers, tips);
        }
    }

    private ArrayList queryCenterList() {
        return service.getTransferService().getCouponCenters();
    }

    public final void loadCenterList() {
        // No error handler is set for this load, unlike the two coupon loads.
        uiBinder.createWith(this::queryCenterList)
                .setResultCallback(this::onCenterListLoaded)
                .runDefault();
    }

    @SuppressWarnings("unchecked")
    private void onCenterListLoaded(ArrayList centers) {
        view.showCenters(centers);
    }

    /** The first page with the centers or tips; later pages only the coupons. */
    public final void loadCoupons(String status) {
        loadCouponModel(status);
    }

    public final void loadCoupons(String status, int page) {
        loadCouponList(status, page);
    }

    public final void requestCouponCenter() {
        loadCenterList();
    }

    /**
     * Ignores the error and returns false.
     */
    private static boolean onError(Throwable e) {
        return false;
    }
}
