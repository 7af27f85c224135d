/*
 * Models a page of coupon expiry messages. totalRecords is the count sent with the response, and
 * list holds this response's messages, each with text and a url.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProductCouponExpiredWarning implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("totalRecords")
    private long totalRecords;

    @JsonProperty("list")
    private List<ProductCouponExpiredMessage> list;

    public long getTotalRecords() {
        return totalRecords;
    }

    public List<ProductCouponExpiredMessage> getList() {
        return list;
    }

    /**
     * Extends Content instead of implementing Entity like its outer class, so it inherits whatever
     * Content defines in addition to message and url.
     */
    public static class ProductCouponExpiredMessage extends Content {
        private static final long serialVersionUID = 1L;

        @JsonProperty("message")
        private String message;

        @JsonProperty("url")
        private String url;

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }
    }
}
