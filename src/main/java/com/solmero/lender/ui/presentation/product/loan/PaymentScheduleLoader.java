/*
 * List presenter that gets payment schedule items from a paged loader built for productId. Each
 * getDataSource call creates a new PaymentScheduleService from the repository manager and service
 * locator, bound to the current productId, so productId must be set before the data source is
 * requested.
 */
package com.solmero.lender.ui.presentation.product.loan;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.ProductLoanPaymentScheduleItem;
import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.service.ServiceFactory;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;
import com.solmero.lender.domain.service.loan.PaymentScheduleService;
import com.solmero.lender.ui.presentation.base.ListPresenter;
import com.solmero.lender.ui.presentation.base.ListView2;
import com.solmero.uibinder.TaskFactory;

final class PaymentScheduleLoader
    extends ListPresenter<ListView2<ProductLoanPaymentScheduleItem, PaymentScheduleLoader>, ProductLoanPaymentScheduleItem> {

  /**
   * Not set by the constructor; it is read each time a data source is created and passed to
   * withLoanId.
   */
  long productId;

  PaymentScheduleLoader(TaskFactory taskFactory,
      ServiceLocator serviceLocator) {
    super(taskFactory, serviceLocator);
  }

  @Override
  public PagedAsyncLoader<ListValue<ProductLoanPaymentScheduleItem>> getDataSource() {
    ServiceFactory.getInstance();
    // Returns the service's paged loader for this id, producing ListValue pages of schedule items.
    return ServiceFactory.create(PaymentScheduleService.class,
        repositoryManager, service)
        .withLoanId(productId);
  }
}
