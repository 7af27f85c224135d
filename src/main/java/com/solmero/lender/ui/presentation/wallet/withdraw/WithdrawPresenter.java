/*
 * Drives the withdrawal screen. loadModel fetches the withdraw model through the statistics
 * service and hands it to the view. submitWithdraw logs an analytics request, gets a data entity
 * from the deposit repository using the amount and a bank-specific callback URL, and passes the
 * entity's string payload to the view along with the bank id.
 */
package com.solmero.lender.ui.presentation.wallet.withdraw;

import com.solmero.android.domain.service.DomainServices;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.lender.domain.model.wallet.WithdrawModel;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

public final class WithdrawPresenter extends BasePresenter {

  /**
   * Set once in the constructor; handleResult checks it for null before calling the view.
   */
  private WithdrawView view;

  public WithdrawPresenter(TaskFactory taskFactory, ServiceLocator locator, WithdrawView view) {
    super(taskFactory, locator);
    this.view = view;
  }

  /**
   * fetchModel is registered as the task's work step and showModel as its result step before
   * start(), so showModel receives whatever fetchModel returned.
   */
  public final void loadModel() {
    uiBinder.newTaskBuilder()
        .doWork((Work<WithdrawModel>) this::fetchModel)
        .onResult(this::showModel)
        .start();
  }

  private WithdrawModel fetchModel() {
    return this.service.getStatisticsService().loadWithdrawModel();
  }

  private void showModel(WithdrawModel model) {
    this.view.showModel(model);
  }

  public final void submitWithdraw(final double amount , final String bankId) {
    AnalyticsTracker.logRequest("B1290", "P1079");
    uiBinder.newTaskBuilder()
            .doWork((Work<DataEntity>) () -> requestWithdraw(amount, bankId))
            .onResult(entity -> handleResult(bankId, entity))
            .start();
  }

  /**
   * Static, so it reads no presenter state; it reaches the repository through the DomainServices
   * holder after calling SingletonHolder.getInstance(), whose return value is discarded.
   */
  private static DataEntity requestWithdraw(double amount, String bankId) {
    SingletonHolder.getInstance();
    return DomainServices.Holder.instance.repositories
            .getDepositRepository2()
            .fetchDataEntity(amount ,
                AppConfigurator.buildBankCallbackUrl(bankId));
  }

  /**
   * The entity's data is cast to String and shown with the bank id that was submitted.
   */
  private void handleResult(String id,DataEntity entity) {
    if (this.view != null) {
      this.view.showResult((String)entity.getData(),id);
    }
  }
}
