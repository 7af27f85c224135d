/*
 * Presenter for one loan order list. It builds the status-filtered order service once and returns
 * that same object as the paged loader, so the status the fragment sets on loanOrderService
 * decides which orders load.
 */
package com.solmero.lender.ui.presentation.order.loan;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.domain.service.ServiceFactory;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;
import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;
import com.solmero.lender.ui.presentation.base.ListPresenter;
import com.solmero.uibinder.TaskFactory;

public final class LoanOrderListPresenter extends ListPresenter<LoanOrderListView, LoanOrder> {
    /**
     * Package-visible so the fragment can set the status on it; assigned once, in the constructor.
     */
    IGetLoanOrderListByStatus loanOrderService;

    public LoanOrderListPresenter(TaskFactory taskFactory, ServiceLocator serviceLocator) {
        super(taskFactory, serviceLocator);

        ServiceFactory.getInstance();
        // repositoryManager and service come from the base presenter set up by super.
        loanOrderService = ServiceFactory.create(IGetLoanOrderListByStatus.class, repositoryManager, service);
    }

    @Override
    public final PagedAsyncLoader<ListValue<LoanOrder>> getDataSource() {
        return loanOrderService;
    }
}
