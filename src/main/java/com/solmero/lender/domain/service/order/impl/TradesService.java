/*
 * Loads one page of the user's trades from the bank card repository and maps each trade detail to
 * a loan order item. createTask makes the fetch the task's work, and convert receives its result
 * and wraps the items with a back reference to this service. LoanNotesService creates and
 * configures it for the SELLING status.
 */
package com.solmero.lender.domain.service.order.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.order.UserTradeDetail;
import com.solmero.lender.data.entity.order.UserTrades;
import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.domain.model.vm.order.impl.UserTradeItem;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;
import com.solmero.uibinder.TaskBuilder;

import java.util.ArrayList;
import java.util.List;

public final class TradesService extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<LoanOrder>> implements IGetLoanOrderListByStatus {

    /**
     * Not sent to the repository; it is only attached to each converted item.
     */
    private STATUS status;

    public TradesService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    @Override
    public final void setStatus (STATUS status) {
        this.status = status;
    }

    @Override
    public final com.solmero.lender.domain.model.vm.display.ListValue<LoanOrder> convert(Object input) throws Throwable {
        UserTrades userTrades = (UserTrades) input;
        List<LoanOrder> items = new ArrayList<LoanOrder>();

        for (UserTradeDetail tradeDetail : userTrades.getNotes()) {
            // Every detail in the response becomes one item tagged with the current status.
            items.add(new UserTradeItem(tradeDetail, status));
        }
        return new TradesValue(this, items);
    }

    private Object fetchUserTrades() {
        // pageIndex and pageSize are read when the work runs, so they must be set first.
        return repositories.getBankCardRepository().getUserTrades(pageIndex, pageSize);
    }

    @Override
    public final TaskBuilder createTask() {
        return executor.newTask().setWork(
                this::fetchUserTrades
        );
    }
}
