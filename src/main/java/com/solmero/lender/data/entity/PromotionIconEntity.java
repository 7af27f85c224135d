/*
 * Describes one promotion button as a name and a link URL, both bound by Jackson from iconName and
 * iconURL.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <p>兑换专区公益和优惠券两个按钮
 */
public class PromotionIconEntity implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * These constants are the two iconName values named in the getter's doc. Writing
     * NAME_COUPON.equals(getIconName()) gives false instead of throwing when the name is null.
     */
    public static final String NAME_INSURANCE = "insurance";
    public static final String NAME_COUPON = "coupon";

    /**
     * 按钮
     */
    @JsonProperty("iconName")
    private String iconName;

    /**
     * 链接
     */
    @JsonProperty("iconURL")
    private String iconURL;

    /**
     * icon名称
     * @return insurance 或者 coupon
     */
    public String getIconName() {
        return iconName;
    }

    /**
     * 跳转地址
     * @return 跳转地址
     */
    public String getIconURL() {
        return iconURL;
    }
}
