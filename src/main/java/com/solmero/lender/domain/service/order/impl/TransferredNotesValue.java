/*
 * Holds one converted page of transferred note items together with the service that produced it.
 */
package com.solmero.lender.domain.service.order.impl;

import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.model.vm.order.LoanOrder;

import java.util.List;

final class TransferredNotesValue implements ListValue<LoanOrder> {

    final TransferredNotesService owner;
    final List<LoanOrder> items;

    TransferredNotesValue(TransferredNotesService owner, List<LoanOrder> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final List<LoanOrder> getItems() {
        return items;
    }

    @Override
    public final boolean isFull() {
        // Full when the item count reaches the owner's current pageSize, e.g. 10 of 10 is full.
        return items.size() >= owner.pageSize;
    }

    @Override
    public final int getTotalCount() {
        // Always -1; no total is reported.
        return -1;
    }
}
