/*
 * Asks the account-info service whether it is supported and hands the answer to an
 * AgreementStateView as a boolean. loadAgreementState builds one task: fetchAgreementState does
 * the work, onAgreementStateLoaded shows its result, and onAgreementStateError shows false, so the
 * view gets a value on both paths.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.presentation.mvp.Presenter;

final class AgreementStatePresenter extends Presenter {

    private AgreementStateView view;

    public AgreementStatePresenter(AgreementStateView view) {
        this.view = view;
    }

    final void loadAgreementState() {
        newTaskBuilder()
                .work(AgreementStatePresenter::fetchAgreementState)
                .success(this::onAgreementStateLoaded)
                .failure(this::onAgreementStateError)
                .start();
    }

    private static Boolean fetchAgreementState() {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.INSTANCE.services.getAccountInfoService().isSupported();
    }

    /**
     * A null view makes both callbacks no-ops, and the task result is dropped.
     */
    private void onAgreementStateLoaded(Boolean isAgreed) {
        if (view != null) {
            view.showAgreementState(isAgreed);
        }
    }

    private boolean onAgreementStateError(Throwable throwable) {
        if (view != null) {
            view.showAgreementState(false);
        }
        return false;
    }
}
