package com.solmero.lender.ui.presentation.product.transfer;

import android.content.Context;

import com.solmero.android.common.EventBusHelper;
import com.solmero.lender.data.entity.invest.InvestEntity;
import com.solmero.lender.data.entity.invest.TransferInvestTipEntity;
import com.solmero.lender.framework.provider.ServiceProvider;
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

    protected final void showTransferTip(String planName) {
        newTaskBuilder()
                .call((Work<TransferInvestTipEntity>) () -> queryQualificationStatus())
                .onSuccess(entity -> showTip(planName, entity))
                .start();
    }

    private static TransferInvestTipEntity queryQualificationStatus() {
        return ServiceProvider.get().services.dataServices.investService().getTransferInvestTip();
    }

    private void showTip(String planName, TransferInvestTipEntity entity) {
        if (callback != null && entity != null) {
            callback.showTip(entity.getDebtsTransfer().replace("{planName}", planName));
        }
    }

    private InvestEntity queryMatchCounts() {
        return ServiceProvider.get().services.dataServices.investService()
                .investTransfer(productId, loanId, planId2, amount2);
    }

    @Override
    public final void submitInvest() {
        Work.create(this::queryMatchCounts)
                .onSuccess(this::onInvestSubmitted)
                .onError(this::onInvestError)
                .start();
    }

    private void onInvestSubmitted(InvestEntity entity) {
        long orderId = entity.getOrderId();
        view.setInvestParams(orderId, amount2, entity.getInvestDate());
    }

    private boolean onInvestError(Throwable error) {
        return error instanceof ErrorMessage && handleErrorMessage((ErrorMessage) error);
    }

    @Override
    public final boolean needsConfirmation() {
        return false;
    }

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
