/*
 * Read-only holder for a finished gift-plan order. It adds quit time, obtained amount and counter
 * fee to the inherited order fields. Jackson fills all of them, and each stays zero when the
 * payload omits it.
 */
package com.solmero.lender.data.entity.order;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 过期定存宝类型.
 */
public class ExpiredGiftPlanOrder extends GiftPlanOrder implements Entity {

    private static final long serialVersionUID = 1L;
    /**
     * 退出时间.
     */
    @JsonProperty
    private long quitTime = 0;
    /**
     * 实际获得利息.
     */
    @JsonProperty
    private double obtainAmount = 0;
    /**
     * 手续费.
     */
    @JsonProperty
    private double counterFee = 0;

    public long getQuitTime() {
        return quitTime;
    }

    public double getObtainAmount() {
        return obtainAmount;
    }

    public double getCounterFee() {
        return counterFee;
    }
}
