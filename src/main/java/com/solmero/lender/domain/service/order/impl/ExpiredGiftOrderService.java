/*
 * Loads one page of expired gift plan orders from the bank card repository and turns it into a
 * list value that can be paged. createTask makes the repository fetch the task's work, using the
 * inherited pageIndex and pageSize, and convert receives that fetch result and maps each order to
 * an ExpiredGiftItem. The resulting value keeps a reference back to this service so it can compare
 * its size with the page size.
 */
package com.solmero.lender.domain.service.order.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.order.ExpiredGiftPlanOrder;
import com.solmero.lender.domain.model.vm.order.ExpiredGiftOrderItem;
import com.solmero.lender.domain.model.vm.order.impl.ExpiredGiftItem;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.order.ExpiredGiftOrderList;
import com.solmero.uibinder.TaskBuilder;

import java.util.ArrayList;
import java.util.List;

public final class ExpiredGiftOrderService extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<ExpiredGiftOrderItem>> implements ExpiredGiftOrderList {

    public ExpiredGiftOrderService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    @Override
    public final com.solmero.lender.domain.model.vm.display.ListValue<ExpiredGiftOrderItem> convert(Object input) throws Throwable {
        ListEntity<ExpiredGiftPlanOrder> planOrders = (ListEntity<ExpiredGiftPlanOrder>) input;
        List<ExpiredGiftOrderItem> items = new ArrayList<>();

        // Orders are read only when the reported total is positive; a zero total gives an empty
        // item list, whatever the list field holds.
        if (planOrders.getTotalRecords() > 0) {
            for (ExpiredGiftPlanOrder planOrder : planOrders.getList()) {
                items.add(new ExpiredGiftItem(planOrder));
            }
        }
        return new ExpiredGiftOrderValue(this, items);
    }

    private Object fetchExpiredGiftOrders() {
        // pageIndex and pageSize are read when the task's work runs, not when the task is built,
        // so they must be set before execution.
        return repositories.getBankCardRepository().getExpiredGiftPlanOrders(pageIndex, pageSize);
    }

    @Override
    public final TaskBuilder createTask() {
        return executor.newTask().setWork(
                this::fetchExpiredGiftOrders
        );
    }
}
