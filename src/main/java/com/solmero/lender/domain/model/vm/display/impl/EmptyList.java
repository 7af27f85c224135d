package com.solmero.lender.domain.model.vm.display.impl;

import com.solmero.lender.domain.model.vm.display.ListValue;

import java.util.ArrayList;
import java.util.List;

/**
 * An empty list implementation of {@link ListValue}.
 * @param <DATA> Usually an entity class but can be anything visible in the UI.
 */
public final class EmptyList<DATA> implements ListValue<DATA> {
    @Override
    public final List<DATA> getItems() {
        // Returns a new list on each call, so a caller adding to it never changes what other
        // callers get.
        return new ArrayList<>();
    }

    @Override
    public final boolean isFull() {
        return false;
    }

    @Override
    public final int getTotalCount() {
        return 0;
    }
}
