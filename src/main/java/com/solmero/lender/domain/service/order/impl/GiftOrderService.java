/*
 * Loads one page of gift plan orders from the bank card repository and turns it into a list value
 * that can be paged. createTask makes the repository fetch the task's work, using the inherited
 * pageIndex and pageSize, and convert receives that result and maps each order to a GiftPlanItem.
 * The resulting value refers back to this service to judge fullness.
 */
package com.solmero.lender.domain.service.order.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.order.GiftPlanOrder;
import com.solmero.lender.domain.model.vm.order.OrderItem;
import com.solmero.lender.domain.model.vm.order.impl.GiftPlanItem;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.order.GiftOrderList;
import com.solmero.uibinder.TaskBuilder;

import java.util.ArrayList;
import java.util.List;

public final class GiftOrderService extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<OrderItem>> implements GiftOrderList {

    public GiftOrderService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    @Override
    public final com.solmero.lender.domain.model.vm.display.ListValue<OrderItem> convert(Object input) throws Throwable {
        ListEntity<GiftPlanOrder> planOrders = (ListEntity<GiftPlanOrder>) input;
        List<OrderItem> items = new ArrayList<>();

        // A total of zero or less skips the list, so the result holds no items.
        if (planOrders.getTotalRecords() > 0) {
            for (GiftPlanOrder planOrder : planOrders.getList()) {
                items.add(new GiftPlanItem(planOrder));
            }
        }
        return new GiftOrderValue(this, items);
    }

    private Object fetchGiftOrders() {
        // pageIndex and pageSize are read when the task's work runs, so they must be set before
        // execution.
        return repositories.getBankCardRepository().getGiftPlanOrders(pageIndex, pageSize);
    }

    @Override
    public final TaskBuilder createTask() {
        return executor.newTask().setWork(
                this::fetchGiftOrders
        );
    }
}
