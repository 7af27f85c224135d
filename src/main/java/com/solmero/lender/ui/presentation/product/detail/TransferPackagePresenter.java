/*
 * Presents a transfer package screen. It loads the package detail and submits a transfer with a
 * password on background tasks, reporting each outcome to a TransferPackageView. Submission errors
 * are mapped by their string error code to specific view calls, and one code starts a follow-up
 * task that fetches the qualification test status and forwards its counts. Each view callback
 * first copies the view field into a local and does nothing when it is null.
 */
package com.solmero.lender.ui.presentation.product.detail;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.network.ErrorMessageLoader;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.VoidEntity;
import com.solmero.lender.domain.model.product.ProductTransferPackageDetailModel;
import com.solmero.lender.domain.service.product.ProductService;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferPackagePresenter extends Presenter {
    private TransferPackageView view;

    TransferPackagePresenter(TransferPackageView view) {
        this.view = view;
    }

    /**
     * start receives one of the same two fixed priority values that ProductDetailPresenter uses,
     * chosen by highPriority.
     */
    final void loadTransferDetail(final long productId, final String transferId,
                                  final String loanId,
                                  final boolean flag, final String transferPayType,
                                  final boolean highPriority) {
        newTaskBuilder()
                .work((Work<ProductTransferPackageDetailModel>) () -> requestTransferDetail(productId,
                        transferId, loanId, flag, transferPayType))
                .onSuccess(this::applyTransferDetail)
                .onError(this::handleTransferDetailError)
                .start(highPriority ? 100663296 : 2013265920);
    }

    /**
     * All five arguments are forwarded unchanged to ProductService.getTransferPackageDetail.
     */
    private static ProductTransferPackageDetailModel requestTransferDetail(final long productId,
                                                                           final String transferId,
                                                                           final String loanId,
                                                                           final boolean flag,
                                                                           final String
                                                                                   transferPayType) {
        SingletonHolder.getInstance();
        ServiceLocator.instance.services.getWithdrawService();
        return ProductService.getTransferPackageDetail(productId, transferId, loanId, flag,
                transferPayType);
    }

    private void applyTransferDetail(ProductTransferPackageDetailModel detail) {
        TransferPackageView theView = view;

        if (theView == null) {
            return;
        }

        theView.showTransferDetail(detail);
    }

    /**
     * A failed load is reported as showTransferDetail(null), so the view must accept null. False
     * is returned whether or not a view is present.
     */
    private boolean handleTransferDetailError(Throwable error) {
        TransferPackageView theView = view;
        if (theView == null) {
            return false;
        }

        theView.showTransferDetail(null);
        return false;
    }

    final void submitTransfer(final String password) {
        newTaskBuilder()
                .work((Work<VoidEntity>) () -> requestTransfer(password))
                .onSuccess(this::onTransferSubmitted)
                .onError(this::handleTransferError)
                .start();
    }

    /**
     * The password is forwarded unchanged to the repository's getVoidResult call.
     */
    private static VoidEntity requestTransfer(String password) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories
                .getProductRepository()
                .getVoidResult(password);
    }

    private void onTransferSubmitted(VoidEntity voidEntity) {
        TransferPackageView theView = view;

        if (theView == null) {
            return;
        }

        theView.onTransferSuccess();
    }

    /**
     * Returns true when the view is gone or a known code was handled. Returns false for errors
     * that are not ErrorMessage, an empty error code, or any code outside the switch. Example:
     * "19710087" calls showTransferRestricted and returns true.
     */
    private boolean handleTransferError(Throwable ex) {
        TransferPackageView theView = view;
        if (theView == null) {
            return true;
        }

        if (ex instanceof ErrorMessage) {
            ErrorMessage em = (ErrorMessage) ex;
            if (StringUtils.isEmpty(em.getErrorCode())) {
                return false;
            }

            switch (em.getErrorCode()) {
                // These three codes show the text ErrorMessageLoader maps to the code, not the
                // error's own message.
                case "1041023":
                case "1181020":
                case "1041024":
                    theView.showTransferErrorMessage(ErrorMessageLoader.getMessage(em
                            .getErrorCode()));
                    return true;

                case "19710087":
                    theView.showTransferRestricted();
                    return true;

                case "19710078":
                    theView.showTransferLocked();
                    return true;

                // Returns true at once, but the view is only updated when the second task delivers
                // its result through notifyUserQualification.
                case "16501114":
                    final QualificationCallback callback = this::notifyQualificationStatus;
                    newTaskBuilder()
                            .work((Work<QualificationTestStatusContent>) () -> requestQualificationTest())
                            .onSuccess(content ->
                                    notifyUserQualification(callback, content))
                            .start();
                    return true;

                case "16501111":
                    theView.showRiskWarning();
                    return true;
            }
        }
        return false;
    }

    /**
     * Re-reads the view at delivery time, because the qualification task completes after
     * handleTransferError has returned.
     */
    private void notifyQualificationStatus(int remainingCount, int riskType) {
        TransferPackageView theView = view;
        if (theView != null) {
            theView.showQualificationStatus(remainingCount, riskType);
        }
    }

    private static QualificationTestStatusContent requestQualificationTest() {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories
                .getMiscRepository()
                .fetchQualificationTestStatus();
    }

    /**
     * Unpacks remainingCount and riskType from the status content and passes them to the callback,
     * if one is given.
     */
    private static void notifyUserQualification(QualificationCallback callBack,
                                                QualificationTestStatusContent statusContent) {
        if (callBack != null) {
            callBack.userQualification(statusContent.getRemainingCount(),
                    statusContent.getRiskType());
        }
    }

    interface QualificationCallback {
        void userQualification(int remainingCount, int riskType);
    }

    /**
     * JSONException is swallowed, so a partly filled object may be returned. With org.json, a null
     * value removes the key, so a null id is simply absent.
     */
    public static JSONObject buildTransferParams(String productId, String transferId,
                                                 String strategyId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productId);
            jsonObject.put("transferId", transferId);
            jsonObject.put("strategyId", strategyId);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }
}
