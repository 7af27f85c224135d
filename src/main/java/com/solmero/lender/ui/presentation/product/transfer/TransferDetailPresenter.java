/*
 * Runs the detail screen and start of investing for a transfer item on top of the product-detail
 * presenter. loadDetail fetches the detail in a task, stores its risk info and asks the view to
 * refresh, or shows an error dialog on failure. startInvestFlow chains login, product permission
 * and risk checks as callbacks, so each step runs only after the one before passes, and it ends by
 * navigating to the invest screen.
 */
package com.solmero.lender.ui.presentation.product.transfer;

import android.app.Activity;
import android.content.Context;

import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.ui.presentation.product.detail.ProductDetailPresenter;
import com.solmero.uibinder.Work;

/**
 * 转让项目Presenter.
 */
@SuppressWarnings("WeakerAccess")
public class TransferDetailPresenter extends ProductDetailPresenter {
    /**
     * The same view passed to super, kept as TransferView so updateDetail and navigateToInvest can
     * be called.
     */
    TransferView view2;

    public TransferDetailPresenter(Context context, TransferView view) {
        super(context, view);
        this.view2 = view;
    }

    final void loadDetail(long id) {
        this.<ProductDetail>newTaskBuilder()
                .setWork(() -> requestQuota(id))
                .setResultCallback(this::onDetailLoaded)
                .setErrorHandler(this::onPosterError)
                .runDefault();
    }

    private static ProductDetail requestQuota(long id) {
        return ServiceLocator.instance.repositories.getProductRepository().getProductDetail(id);
    }

    /**
     * A null detail or a missing view leaves riskInfo and the view unchanged.
     */
    private void onDetailLoaded(ProductDetail detail) {
        if (view2 != null && detail != null) {
            riskInfo = detail.getRiskInfo();
            view2.updateDetail();
        }
    }

    private boolean onPosterError(Throwable error) {
        if (view2 != null) {
            view2.showErrorDialog();
        }
        return false;
    }

    @Override
    public final void startInvestFlow(long id, Activity activity) {
        requireLogin(() -> checkQuota(id, activity));
    }

    private void checkQuota(long id, Activity activity) {
        verifyProductPermission(id, true, () -> checkRiskThenProceed(activity, id));
    }

    private void checkRiskThenProceed(Activity activity, long id) {
        checkRisk(activity, this::proceedToInvest, id);
    }

    private void proceedToInvest() {
        view2.navigateToInvest();
    }
}
