package com.solmero.lender.util;

import java.util.ArrayList;

/**
 * Shared empty values handed back where a query has nothing to return.
 */
public final class EmptyHelper {

    /**
     * One shared empty list; callers must not add to it.
     */
    @SuppressWarnings("rawtypes")
    public static final ArrayList EMPTY_LIST = new ArrayList(0);

    private EmptyHelper() {
    }
}
