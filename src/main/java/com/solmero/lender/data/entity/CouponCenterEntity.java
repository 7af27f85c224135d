package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

/**
 * An entry of the coupon centre: icon, title, text and the page it opens.
 */
public class CouponCenterEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private String icon;
    private String title;
    private String content;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
