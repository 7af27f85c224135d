/*
 * Callbacks the foreign account-opening presenter uses to deliver loaded certificate types, a
 * created deposit, or a certificate-verification request.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.data.entity.deposit.ForeignCertificateTypeEntity;

public interface ForeignOpenAccountView {
    void onCertificateTypesLoaded(ForeignCertificateTypeEntity foreignCertificateTypeEntity);

    void onDepositSuccess(DepositEntity depositEntity);

    void onCertificateVerifyRequired();
}
