/*
 * Drives investing in a transfer item on top of the generic invest presenter. It registers on the
 * event bus only between onAttach and onDetach. showTransferTip fetches a template, fills in the
 * plan name and passes it to the callback. submitInvest sends the stored product, loan, plan and
 * amount to the invest repository in a task. It then gives the view the returned order id and date
 * along with the amount.
 */
package com.solmero.lender.ui.presentation.product.transfer;

import android.content.Context;

import com.solmero.android.common.EventBusHelper;
import com.solmero.lender.data.entity.invest.InvestEntity;
import com.solmero.lender.data.entity.invest.TransferInvestTipEntity;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.ui.presentation.investment.plan.presenter.InvestPresenter;
import com.solmero.lender.ui.presentation.investment.plan.view.InvestView;
import com.solmero.uibinder.Work;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转让投资
 */

public class TransferInvestPresenter extends InvestPresenter {
    /**
     * These four values are read only when submitInvest runs the request.
     */
    long productId;
    long loanId;
    long planId2;
    double amount2;
    TransferTipCallback callback;

    public TransferInvestPresenter(Context context, InvestView view, TransferTipCallback callback) {
        super(context, view);
        this.callback = callback;
    }

    @Override
    public final void onAttach() {
        EventBusHelper.register(this);
    }

    @Override
    public final void onDetach() {
        EventBusHelper.unregister(this);
    }

    /**
     * Every "{planName}" is replaced. The template "Buy {planName}" with "Plan A" gives "Buy Plan
     * A". A null result or callback shows nothing.
     */
    protected final void showTransferTip(String planName) {
        this.<TransferInvestTipEntity>newTaskBuilder()
                .setWork(() -> queryQualificationStatus())
                .setResultCallback(entity -> showTip(planName, entity))
                .runDefault();
    }

    private static TransferInvestTipEntity queryQualificationStatus() {
        return ServiceLocator.instance.repositories.getInvestRepository().getTransferInvestTip();
    }

    private void showTip(String planName, TransferInvestTipEntity entity) {
        if (callback != null && entity != null) {
            callback.showTip(entity.getDebtsTransfer().replace("{planName}", planName));
        }
    }

    private InvestEntity queryMatchCounts() {
        return ServiceLocator.instance.repositories.getInvestRepository()
                .getInvestWithCoupon(productId, loanId, planId2, amount2);
    }

    @Override
    public final void submitInvest() {
        this.<InvestEntity>newTaskBuilder().setWork(this::queryMatchCounts)
                .setResultCallback(this::onInvestSubmitted)
                .setErrorHandler(this::onInvestError)
                .runDefault();
    }

    private void onInvestSubmitted(InvestEntity entity) {
        long orderId = entity.getOrderId();
        // The amount passed on is the one submitted, not a value taken from the response.
        view.setInvestParams(orderId, amount2, entity.getInvestDate());
    }

    private boolean onInvestError(Throwable error) {
        // Only ErrorMessage failures reach handleErrorMessage. Any other error returns false.
        return error instanceof ErrorMessage && handleErrorMessage((ErrorMessage) error);
    }

    @Override
    public final boolean needsConfirmation() {
        return false;
    }

    /**
     * Product 12 and loan 34 give {"productId":12,"loanId":34}.
     */
    public static JSONObject queryInvestModel(long productId, long loanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productId);
            jsonObject.put("loanId", loanId);
        } catch (JSONException e) {
            // keys are constant, cannot fail
        }
        return jsonObject;
    }
}
