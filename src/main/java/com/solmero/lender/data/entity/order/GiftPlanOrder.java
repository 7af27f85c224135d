/*
 * Plain data holder for one gift-plan order, read through getters. There are no setters, so
 * Jackson writes straight into the private annotated fields. Numeric fields stay zero and strings
 * stay null when a key is absent. The status string can be compared with the three STATUS
 * constants, whose values equal the transfer-status constants in PlanBondDetailEntity.TradeInfo.
 */
package com.solmero.lender.data.entity.order;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 定存宝类型.
 */
public class GiftPlanOrder implements Entity {

    private static final long serialVersionUID = 1L;
    /**
     * 持有中.
     */
    public static final String STATUS_HOLDING = "HOLDING";
    /**
     * 普通转让中.
     */
    public static final String STATUS_TRANSFERING = "TRANSFERING";
    /**
     * 债权转让中.
     */
    public static final String STATUS_PARITAL_TRANSFERING = "PARITAL_TRANSFERING";
    /**
     * planId.
     */
    @JsonProperty
    private long planId = 0;
    /**
     * lpId.
     */
    @JsonProperty
    private long lpId = 0;
    /**
     * 订单号.
     */
    @JsonProperty
    private String orderNo;
    /**
     * 商品名称.
     */
    @JsonProperty
    private String productName;
    /**
     * 投资金额.
     */
    @JsonProperty
    private double investmentAmount = 0;
    /**
     * 投资日期.
     */
    @JsonProperty
    private long investmentDate = 0;
    /**
     * 默认截图(URL).
     */
    @JsonProperty
    private String img;
    /**
     * 到期时间.
     */
    @JsonProperty
    private long dueTime;
    /**
     * 预期收益.
     */
    @JsonProperty
    private double expectedIncome = 0;
    /**
     * 投资期限.
     */
    @JsonProperty
    private long investmentTerm = 0;
    /**
     * 定存宝状态.
     */
    @JsonProperty
    private String status;
    /**
     * 截图URL.
     */
    @JsonProperty
    private String orderUrl;

    public long getPlanId() {
        return planId;
    }

    public long getLpId() {
        return lpId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public double getInvestmentAmount() {
        return investmentAmount;
    }

    /**
     * Null when the key is missing; getOrderUrl behaves the same way.
     */
    public String getImg() {
        return img;
    }

    public long getInvestmentDate() {
        return investmentDate;
    }

    /**
     * dueTime has no explicit initializer, but as a long it is still zero when the payload omits
     * it.
     */
    public long getDueTime() {
        return dueTime;
    }

    public double getExpectedIncome() {
        return expectedIncome;
    }

    public long getInvestmentTerm() {
        return investmentTerm;
    }

    /**
     * Compare with the STATUS constants using equals called on the constant, because this value is
     * null when the key is absent.
     */
    public String getStatus() {
        return status;
    }

    public String getOrderUrl() {
        return orderUrl;
    }
}
