/*
 * Network entity carrying a single avatar URL, exposed only through getUrl.
 */
package com.solmero.lender.v3.bean;

import com.solmero.android.network.Entity;

public class Avatar implements Entity {

    private String url;

    public String getUrl() {
        return url;
    }
}
