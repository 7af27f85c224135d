/*
 * Plain value holder for an app string, a name string and a boolean flag, readable only through
 * getters; no field here carries a JSON annotation or a setter.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class EnableGotoTransferListEntity implements Entity {

    private static final long serialVersionUID = 1L;
    private String app;
    private String name;
    private boolean value;

    public String getApp() {
        return app;
    }

    public String getName() {
        return name;
    }

    public boolean isValue() {
        return value;
    }

}
