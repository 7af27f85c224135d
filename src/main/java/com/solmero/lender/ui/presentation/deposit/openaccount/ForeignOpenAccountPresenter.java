/*
 * Runs the foreign-user account-opening requests as background tasks from the base presenter's
 * task builder and passes the results to the held ForeignOpenAccountView. loadCertificateTypes
 * reads the certificate type list from the deposit repository and hands it to the view.
 * submitOpenAccount encrypts the real name, certificate number and bank card with RsaEncryptor and
 * then calls createDeposit. It forwards the returned DepositEntity on success. One specific
 * ErrorMessage instead becomes a certificate-verification prompt.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.text.TextUtils;

import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.data.entity.deposit.ForeignCertificateTypeEntity;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.presentation.mvp.Presenter;

public class ForeignOpenAccountPresenter extends Presenter {
    /**
     * Receives every callback; the two success handlers skip delivery when it is null.
     */
    private ForeignOpenAccountView view;

    public ForeignOpenAccountPresenter(ForeignOpenAccountView view) {
        this.view = view;
    }

    protected final void loadCertificateTypes() {
        // Only a success handler is attached here, so a failed load never reaches the view.
        newTaskBuilder().<ForeignCertificateTypeEntity>work(() -> fetchCertificateTypes()).
                onSuccess(this::onCertificateTypesLoaded).
                execute();
    }

    private static ForeignCertificateTypeEntity fetchCertificateTypes() {
        return ServiceLocator.Holder.INSTANCE.repositories.getDepositRepository2().getForeignCertificateType();
    }

    private void onCertificateTypesLoaded(final ForeignCertificateTypeEntity entity) {
        if (view != null) {
            view.onCertificateTypesLoaded(entity);
        }
    }

    protected final void submitOpenAccount(String realName, String certificateNo,
                                           String certificateType, String bankCard, String bankName) {
        newTaskBuilder().<DepositEntity>work(() -> requestOpenAccount(realName, certificateNo, certificateType, bankCard, bankName)).
                onSuccess(this::onOpenAccountSuccess).
                onError(this::handleOpenAccountError).
                execute();
    }

    private static DepositEntity requestOpenAccount(String realName, String certificateNo, String certificateType,
                                                    String bankCard, String bankName) {
        // The semicolon-separated first argument lists the same three fields that are passed
        // RSA-encrypted; certificateType and bankName go through as plain text.
        return ServiceLocator.Holder.INSTANCE.repositories.getDepositRepository2().createDeposit(
                "realName;certificateNo;bankCard",
                RsaEncryptor.encrypt(realName), RsaEncryptor.encrypt(certificateNo), certificateType,
                RsaEncryptor.encrypt(bankCard), bankName);
    }

    private void onOpenAccountSuccess(final DepositEntity entity) {
        if (view != null) {
            view.onDepositSuccess(entity);
        }
    }

    /**
     * Returns true only for an ErrorMessage whose code is 10003 and whose error code equals
     * "19710090", after asking the view for certificate verification. Every other throwable,
     * including other ErrorMessage codes, returns false and is left unhandled here.
     */
    private boolean handleOpenAccountError(Throwable e) {
        if (e instanceof ErrorMessage) {
            ErrorMessage error = (ErrorMessage) e;
            if (error.getCode() == 10003 &&
                    TextUtils.equals("19710090", error.getErrorCode())) {
                view.onCertificateVerifyRequired();
                return true;
            }
        }
        return false;
    }
}
