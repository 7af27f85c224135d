/*
 * Pages expired gift orders through a loader built in the constructor from the inherited
 * repository manager and service. After each load it passes the first item's plan id to the view's
 * onOrderSelected, so a non-empty list always starts with its first entry selected.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.model.vm.order.ExpiredGiftOrderItem;
import com.solmero.lender.domain.service.ServiceFactory;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;
import com.solmero.lender.domain.service.order.ExpiredGiftOrderList;
import com.solmero.lender.ui.presentation.base.ListPresenter;
import com.solmero.uibinder.TaskFactory;

import java.util.List;

public final class GiftPlanListPresenter extends
        ListPresenter<GiftPlanListView, ExpiredGiftOrderItem> {
    private ExpiredGiftOrderList service2;

    public GiftPlanListPresenter(TaskFactory factory, ServiceLocator serviceLocator) {
        super(factory, serviceLocator);
        ServiceFactory.getInstance();
        service2 = ServiceFactory.create(ExpiredGiftOrderList.class, repositoryManager,
                service);
    }

    @Override
    public final void onDataLoaded(List<ExpiredGiftOrderItem> data) {
        super.onDataLoaded(data);
        // A null or empty result skips the selection call; the value passed is the plan id, even
        // though the view's parameter is named orderId.
        if (data != null && data.size() > 0) {
            view.onOrderSelected(data.get(0).getPlanId());
        }
    }

    @Override
    public final PagedAsyncLoader<ListValue<ExpiredGiftOrderItem>> getDataSource() {
        return service2;
    }
}
