package com.solmero.lender.domain.model.vm.display.impl;

import com.solmero.lender.domain.model.vm.display.ListValue;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of {@link ListValue} that has a limit.
 * @param <DATA> Usually an entity class but can be anything visible in the UI.
 */
public final class LimitedList<DATA> implements ListValue<DATA> {
    private List<DATA> items;
    private int limit;

    public LimitedList(List<DATA> items, int limit) {
        // The given list is kept, not copied, so later changes to it show here. A null list
        // becomes empty.
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.limit = limit;
    }

    @Override
    public final List<DATA> getItems() {
        return items;
    }

    @Override
    public final boolean isFull() {
        // A limit of zero or less makes the list full even when it is empty.
        return items.size() >= limit;
    }

    @Override
    public final int getTotalCount() {
        // Always -1, never the item count.
        return -1;
    }
}
