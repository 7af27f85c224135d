package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

/**
 * A topic of the customer service centre and the page it opens.
 */
public class CustomerServiceTag implements Entity {

    private static final long serialVersionUID = 1L;

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
