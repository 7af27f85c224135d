package com.solmero.lender.data.datasource.api.entity.v2;

import com.solmero.lender.data.datasource.api.entity.GodEntity;

import java.util.HashMap;

/**
 * A map entity whose data is the value of its first key.
 */
public final class SingletonEntity<T> extends HashMap<String, T> implements GodEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the value of whichever key the HashMap iterates first, so with several keys the
     * choice is unspecified; returns null when the map is empty.
     */
    public final T getData() {
        return isEmpty() ? null : get(keySet().iterator().next());
    }
}
