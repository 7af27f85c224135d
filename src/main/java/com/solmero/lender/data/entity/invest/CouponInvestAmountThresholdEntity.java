/*
 * Holds the entries under the list key, each a name with a boolean value and an optional
 * customFieldJson object carrying a BigDecimal rate. The nested Content class is declared here and
 * differs from the network Content type used by other entities.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠券投资门槛实体
 */

public class CouponInvestAmountThresholdEntity implements Entity {
    @JsonProperty("list")
    private List<Content> list;

    public List<Content> getList() {
        return list;
    }

    public static class Content implements Entity {

        @JsonProperty("name")
        private String name;

        @JsonProperty("value")
        private boolean value;

        @JsonProperty("customFieldJson")
        private CustomFieldJson customFieldJson;

        public String getName() {
            return name;
        }

        public boolean isValue() {
            return value;
        }

        public CustomFieldJson getCustomFieldJson() {
            return customFieldJson;
        }

        public static class CustomFieldJson implements Entity {
            @JsonProperty("rate")
            private BigDecimal rate;

            /**
             * Null when the object lacks a rate key.
             */
            public BigDecimal getRate() {
                return rate;
            }
        }

    }
}
