/*
 * Carries one plan note as Jackson decodes it from JSON: ids, amounts, rates, earnings and status
 * text. Every field is read-only after decoding except interestCouponInUse, which also has a
 * setter so the client can change it locally.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 计划贷的note信息
 *
 */
public class PlanNote extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive fields missing from the JSON keep their Java defaults. A false, 0 or 0.0 therefore
     * reads the same as a value the server really sent.
     */
    @JsonProperty
    private boolean autoInvestOrder;

    @JsonProperty
    private double committedAmount;

    @JsonProperty
    private double intRate;

    @JsonProperty
    private boolean interestCouponInUse;

    @JsonProperty
    private double interestEarned;

    @JsonProperty
    private double interestReceived;

    @JsonProperty
    private double investment;

    /**
     * Arrives as a String, unlike the numeric ids, so callers must parse it themselves if they
     * need a date.
     */
    @JsonProperty
    private String investmentDate;

    @JsonProperty
    private long loanId;

    @JsonProperty
    private String loanStatus;

    @JsonProperty
    private double minPartialTransferAmount;

    @JsonProperty
    private String name;

    @JsonProperty
    private long orderId;

    @JsonProperty
    private String paymentStatusText;

    @JsonProperty
    private double serviceFeeRate;

    @JsonProperty
    private int totalLoanNumber;

    @JsonProperty
    private long tradeId;

    @JsonProperty
    private double yesterdayEarnings;

    public double getCommittedAmount() {
        return committedAmount;
    }

    public double getIntRate() {
        return intRate;
    }

    public double getInterestEarned() {
        return interestEarned;
    }

    public double getInterestReceived() {
        return interestReceived;
    }

    public double getInvestment() {
        return investment;
    }

    public String getInvestmentDate() {
        return investmentDate;
    }

    public long getLoanId() {
        return loanId;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public double getMinPartialTransferAmount() {
        return minPartialTransferAmount;
    }

    public String getName() {
        return name;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getPaymentStatusText() {
        return paymentStatusText;
    }

    public double getServiceFeeRate() {
        return serviceFeeRate;
    }

    public int getTotalLoanNumber() {
        return totalLoanNumber;
    }

    public long getTradeId() {
        return tradeId;
    }


    public double getYesterdayEarnings() {
        return yesterdayEarnings;
    }

    public boolean isAutoInvestOrder() {
        return autoInvestOrder;
    }

    public boolean isInterestCouponInUse() {
        return interestCouponInUse;
    }

    /**
     * Changes only this in-memory copy and sends nothing to the server. A PlanNote decoded from
     * fresh JSON carries the server's value again.
     */
    public void setInterestCouponInUse(boolean interestCouponInUse) {
        this.interestCouponInUse = interestCouponInUse;
    }
}
