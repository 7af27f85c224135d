package com.solmero.lender.domain.model.vm.display;

import java.util.List;

/**
 * An interface defined for any list field that can be visible in the UI.
 * The data can be limited when shown.
 */
public interface ListValue<DATA> {
    /**
     * The list items.
     */
    List<DATA> getItems();

    /**
     * Whether the list has reached its limit.
     */
    boolean isFull();

    /**
     * The total count of the items.
     */
    int getTotalCount();
}
