/*
 * Runs the two requests behind DepositStatusActivity on the Presenter task builder and reports the
 * results through DepositStatusView. loadStatus fetches the account-status Payload and forwards it
 * together with the caller's status flag. loadDepositPage fetches the DepositEntity for the bank
 * page using the fixed callback address, and it turns one specific server error into
 * showOpenFrequentlyDialog.
 */
package com.solmero.lender.ui.presentation.deposit;

import android.text.TextUtils;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.presentation.mvp.Presenter;

/**
 * 存管状态管理Presenter.
 */
public class DepositStatusPresenter extends Presenter {
  //静默
  public static final String EXTRA_SILENCE = "extraSilence";

  /**
   * Intent key for the needDialog flag that DepositStatusActivity reads.
   */
  public static final String EXTRA_IS_NEED_DIALOG = "extraIsNeedDialog";

  /**
   * Used in two places: wrapped by AppConfigurator for the bank request, and passed unchanged to
   * the web page, which finishes when it reaches this address.
   */
  private static final String THIRD_PARTY_CALLBACK_URL = "https://www.lending.example/h5/open/account";

  private DepositStatusView view;

  public DepositStatusPresenter(DepositStatusView view) {
    this.view = view;
  }

  /**
   * silenced picks the first start flag regardless of status; otherwise true and false for status
   * each pick their own flag. status is also passed on as the first argument of
   * handleAccountStatus.
   */
  final void loadStatus(boolean silenced, boolean status) {
    newTaskBuilder().work(DepositStatusPresenter::fetchAccountStatus)
        .onSuccess((payload) -> notifyStatus(status, payload))
        .onError(this::notifyError)
        .start(silenced ? 2013265920 : status ? 100663296 : 100663297);
  }

  private static Payload fetchAccountStatus() {
    return ServiceLocator.Holder.INSTANCE.services.getInvestService()
        .getAccountStatus();
  }

  private void notifyStatus(boolean status, Payload payload) {
    view.handleAccountStatus(status, payload);
  }

  /**
   * Returns false; only handleLoadError returns true, and only in its frequent-open case.
   */
  private boolean notifyError(Throwable exception) {
    view.onError(exception);
    return false;
  }

  final void loadDepositPage() {
    newTaskBuilder().work(this::fetchDepositEntity)
        .onSuccess(this::showDepositPage)
        .onError(this::handleLoadError)
        .execute();
  }

  private DepositEntity fetchDepositEntity() {
    return ServiceLocator.Holder.INSTANCE.repositories
        .getDepositRepository2().getDepositStatus(AppConfigurator
            .buildBankCallbackUrl(THIRD_PARTY_CALLBACK_URL));
  }

  private void showDepositPage(DepositEntity depositEntity) {
    view.openDepositPage(THIRD_PARTY_CALLBACK_URL, depositEntity);
  }

  private boolean handleLoadError(Throwable throwable) {
    if (throwable instanceof ErrorMessage) {
      ErrorMessage errorMessage = (ErrorMessage) throwable;
      // Only code 10003 together with error code 19710090 shows the frequent-open dialog. Every
      // other failure goes to onError.
      if (errorMessage.getCode() == 10003 && TextUtils
          .equals("19710090", errorMessage.getErrorCode())) {
        view.showOpenFrequentlyDialog();
        return true;
      }
    }
    view.onError(throwable);
    return false;
  }

}
