/*
 * Immutable string key and value: both fields are final and are assigned once in the constructor.
 */
package com.solmero.lender.domain.model.invest;

public final class StringPair {
    public final String key;
    public final String value;

    public StringPair(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
}
