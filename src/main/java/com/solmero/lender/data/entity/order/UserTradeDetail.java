/*
 * Data holder for one note a user has listed for sale, bound by Jackson from field-named keys and
 * read through getters; UserTrades wraps a list of these. It shares ids, rate, class and status
 * with UserLoanNotesDetail. It adds sale price, accrued interest and listing time, and its status
 * text comes from loanStatusText.
 */
package com.solmero.lender.data.entity.order;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 挂单债权.
 */
public class UserTradeDetail implements Entity {

    private static final long serialVersionUID = 1L;
    /**
     * 订单ID.
     */
    @JsonProperty
    private long orderId;
    /**
     * Loan id.
     */
    @JsonProperty
    private long loanId;
    /**
     * 借款名称.
     */
    @JsonProperty
    private String name;
    /**
     * 利率.
     */
    @JsonProperty
    private double intRate;
    /**
     * 债权类型.
     */
    @JsonProperty
    private String loanClass;
    /**
     * 交易Id.
     */
    @JsonProperty
    private long tradeId;
    /**
     * loan状态(OPEN, FUNDING, COMMITTED, CANCELED, CLOSED, REPAID, PBRP,
     * INITIAL, COMPLETED, NOT PUBLISHED, DEFAULTED, RESUBMITTED, QUERYING,
     * RECALLED, MODIFIED, LATEPAYMENT, NA).
     */
    @JsonProperty
    private String loanStatus;
    /**
     * 成交价格.
     */
    @JsonProperty
    private double salePrice;
    /**
     * 待赚利息.
     */
    @JsonProperty
    private double remainingAccruedInterest;
    /**
     * 剩余本金.
     */
    @JsonProperty
    private double outstandingPrincipal;
    /**
     * Bound from the JSON key npDueD and kept as a raw string; no conversion is done here.
     */
    @JsonProperty
    private String npDueD;
    /**
     * 挂单剩余时间.
     */
    @JsonProperty
    private long listingTimeLeft;
    /**
     * 剩余还款次数.
     */
    @JsonProperty
    private long remainingPaymentCount;
    /**
     * loan状态文本.
     */
    @JsonProperty
    private String loanStatusText;

    public double getIntRate() {
        return intRate;
    }

    /**
     * A long as received; this class does not say which time unit it counts in, and does not
     * update it as time passes.
     */
    public long getListingTimeLeft() {
        return listingTimeLeft;
    }

    public String getLoanClass() {
        return loanClass;
    }

    public long getLoanId() {
        return loanId;
    }

    /**
     * The raw status word from the list on the field; null when absent.
     */
    public String getLoanStatus() {
        return loanStatus;
    }

    public String getLoanStatusText() {
        return loanStatusText;
    }

    public String getName() {
        return name;
    }

    public String getNpDueD() {
        return npDueD;
    }

    public long getOrderId() {
        return orderId;
    }

    public double getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    public double getRemainingAccruedInterest() {
        return remainingAccruedInterest;
    }

    /**
     * This class uses the singular remainingPaymentCount, while UserLoanNotesDetail uses
     * remainingPaymentsCount, and the JSON keys differ the same way.
     */
    public long getRemainingPaymentCount() {
        return remainingPaymentCount;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public long getTradeId() {
        return tradeId;
    }

}
