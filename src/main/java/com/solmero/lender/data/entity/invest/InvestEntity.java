/*
 * Holds the result of a successful investment, the new order's id and the invest date as a long,
 * each 0 when absent.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 投资成功实体
 */

public class InvestEntity implements Entity {

    private static final long serialVersionUID = 1L;
    @JsonProperty
    private long orderId;
    @JsonProperty
    private long investDate;

    public long getOrderId() {
        return orderId;
    }

    public long getInvestDate() {
        return investDate;
    }
}
