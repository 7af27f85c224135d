/*
 * Treats a string-keyed map as a holder of a single value and returns that value.
 */
package com.solmero.lender.data.entity;

import com.solmero.lender.data.datasource.api.entity.GodEntity;

import java.util.HashMap;

@Deprecated
public final class PrimitiveEntity<T> extends HashMap<String, T> implements GodEntity {
    private static final long serialVersionUID = 1L;

    public final T getPrimitiveData() {
        if (this.isEmpty()) {
            return null;
        }

        // HashMap iteration order is unspecified, so with more than one entry the returned value
        // is not fixed. A key mapped to null also returns null.
        return get(this.keySet().iterator().next());
    }
}
