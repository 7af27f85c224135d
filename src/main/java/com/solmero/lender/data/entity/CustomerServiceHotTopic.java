/*
 * Describes one popular customer-service topic: a full and a shortened subject, a reply count and
 * a URL for the app, readable only through getters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class CustomerServiceHotTopic implements Entity {
    private static final long serialVersionUID = 1L;
    private String subject;
    /**
     * An int, so it reads 0 when never set.
     */
    private int replies;
    private String appUrl;
    private String simpleSubject;

    public String getSubject() {
        return subject;
    }

    public int getReplies() {
        return replies;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getSimpleSubject() {
        return simpleSubject;
    }
}
