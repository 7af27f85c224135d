package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

/**
 * A key and its value, as the server lists them (e.g. a plan id and its name).
 */
public class KeyValueEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
