/*
 * Runs a two-step account opening. It first verifies the SSN, account number and account name.
 * Only when the channel result is SUCCESS does it log an analytics click and start the deposit
 * request with the same three values. Outcomes reach a FourFactorsView as deposit success,
 * verification failure or account already exists.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.text.TextUtils;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.VerifyFourFactorsEntity;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.presentation.mvp.Presenter;

public class FourFactorsPresenter extends Presenter {

    private FourFactorsView view;

    public FourFactorsPresenter(FourFactorsView view) {
        this.view = view;
    }

    final void submitFourFactors(String ssn, String accountNumber, String accountName) {
        newTaskBuilder()
                .work(() -> requestFourFactorsVerification(ssn, accountNumber, accountName))
                .success(entity -> onFourFactorsVerified(ssn, accountNumber, accountName, entity))
                .start();
    }

    private static VerifyFourFactorsEntity requestFourFactorsVerification(String ssn, String accountNumber, String accountName) {
        SingletonHolder.getInstance();
        // Only accountNumber and accountName are RSA-encrypted; the SSN is sent as given, after
        // the fixed label string.
        return ServiceLocator.Holder.INSTANCE.repositories.getBannerRepository().verifyFourFactors("idNo;bankAccountNo", ssn, RsaEncryptor.encrypt(accountNumber), RsaEncryptor.encrypt(accountName));
    }

    private void onFourFactorsVerified(String ssn, String accountNumber, String accountName, VerifyFourFactorsEntity entity) {
        // Null data counts as failure, just like any channel result other than SUCCESS, and leads
        // to showVerificationFailed.
        if (entity.getData() != null && "SUCCESS".equals(entity.getData().getChannelResult())) {
            // four factors verified successfully
            AnalyticsTracker.logClick("B1216", "P1047");
            // The deposit task is started inside the verification callback, so it runs only after
            // a successful verification.
            newTaskBuilder()
                    .work(() -> requestDeposit(ssn, accountNumber, accountName))
                    .success(deposit -> onDepositSuccess(deposit))
                    .failure(error -> onDepositError(error))
                    .start();
        } else if (view != null) {
            view.showVerificationFailed();
        }
    }

    private static DepositEntity requestDeposit(String ssn, String accountNumber, String accountName) {
        SingletonHolder.getInstance();
        // The account values are encrypted again for this request, and the label string differs
        // from the one in the verification call. The callback URL comes from AppConfigurator.
        return ServiceLocator.Holder.INSTANCE.repositories.getDepositRepository2().submitDeposit("ssn;bankCard", ssn, RsaEncryptor.encrypt(accountNumber), RsaEncryptor.encrypt(accountName), AppConfigurator.buildBankCallbackUrl("https://www.company.example/h5/open/account"));
    }

    private void onDepositSuccess(DepositEntity deposit) {
        if (view != null) {
            view.showDepositSuccess(deposit);
        }
    }

    private boolean onDepositError(Throwable throwable) {
        if (throwable instanceof ErrorMessage) {
            ErrorMessage em = (ErrorMessage) throwable;
            // Only code 10003 together with error code 19710090 shows account exists and returns
            // true. Any other throwable, whether an ErrorMessage or not, returns false and leaves
            // the view untouched.
            if (em.getCode() == 10003 && TextUtils.equals("19710090", em.getErrorCode())) {
                if (view != null) {
                    view.showAccountExists();
                }
                return true;
            }
        }
        return false;
    }
}
