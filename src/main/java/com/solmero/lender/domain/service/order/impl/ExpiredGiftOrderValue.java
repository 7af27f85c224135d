/*
 * Holds one converted page of expired gift order items together with the service that produced it.
 */
package com.solmero.lender.domain.service.order.impl;

import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.model.vm.order.ExpiredGiftOrderItem;

import java.util.List;

final class ExpiredGiftOrderValue implements ListValue<ExpiredGiftOrderItem> {

    final ExpiredGiftOrderService owner;
    final List<ExpiredGiftOrderItem> items;

    ExpiredGiftOrderValue(ExpiredGiftOrderService owner, List<ExpiredGiftOrderItem> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final List<ExpiredGiftOrderItem> getItems() {
        return items;
    }

    @Override
    public final boolean isFull() {
        // Compares with the owner's current pageSize, e.g. 20 items against a page size of 20 is
        // full, 15 is not.
        return items.size() >= owner.pageSize;
    }

    @Override
    public final int getTotalCount() {
        // Always -1; this value never reports a total.
        return -1;
    }
}
