/*
 * View contract for the expired gift order list; onOrderSelected receives the plan id of the first
 * loaded item.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import com.solmero.lender.domain.model.vm.order.ExpiredGiftOrderItem;
import com.solmero.lender.ui.presentation.base.ListView2;

public interface GiftPlanListView extends ListView2<ExpiredGiftOrderItem, GiftPlanListPresenter> {
    void onOrderSelected(long orderId);
}
