/*
 * Data holder for one held loan note, bound by Jackson field by field and read through getters,
 * with no logic of its own. Amounts and rates are doubles and counts and ids are longs. The two
 * dates stay raw strings, so any parsing or formatting falls to the caller. UserLoanNotes holds a
 * list of these.
 */
package com.solmero.lender.data.entity.order;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 持有中债权.
 */
public class UserLoanNotesDetail implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * 投资ID.
     */
    @JsonProperty
    private long orderId;
    /**
     * 借款ID.
     */
    @JsonProperty
    private long loanId;
    /**
     * loan名称.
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
     * 交易ID.
     */
    @JsonProperty
    private long tradeId;
    /**
     * 投资时间.
     */
    @JsonProperty
    private String investmentDate;
    /**
     * 投资金额.
     */
    @JsonProperty
    private double investment;
    /**
     * 自动投资订单.
     */
    @JsonProperty
    private boolean autoInvestOrder;
    /**
     * Committed金额.
     */
    @JsonProperty
    private double committedAmount;
    /**
     * funded百分比.
     */
    @JsonProperty
    private double fundedPercentage;
    /**
     * loan_length.
     */
    @JsonProperty
    private long loanLength;
    /**
     * loan 状态(OPEN, FUNDING, COMMITTED, CANCELED, CLOSED, REPAID, PBRP, INITIAL,
     * COMPLETED, NOT PUBLISHED, DEFAULTED, RESUBMITTED, QUERYING, RECALLED,
     * MODIFIED, LATEPAYMENT, NA).
     */
    @JsonProperty
    private String loanStatus;
    /**
     * loan 状态文本.
     */
    @JsonProperty
    private String paymentStatusText;
    /**
     * 一直持有到债权结束收到的利息.
     */
    @JsonProperty
    private double longerestReceived;
    /**
     * 已获利息.
     */
    @JsonProperty
    private double longerestEarned;
    /**
     * 剩余本金.
     */
    @JsonProperty
    private double outstandingPrincipal;
    /**
     * 下一期回款金额.
     */
    @JsonProperty
    private double nextPayment;
    /**
     * 下一期回款日期.
     */
    @JsonProperty
    private String nextPaymentDate;
    /**
     * loan 剩余的时间.
     */
    @JsonProperty
    private long loanTimeRemaining;
    /**
     * 剩余多少次还款.
     */
    @JsonProperty
    private long remainingPaymentsCount;
    /**
     * 债权已经转让次数.
     */
    @JsonProperty
    private long tradeCount;

    /**
     * This boolean getter uses a get prefix rather than is; Jackson still maps it to the
     * autoInvestOrder property.
     */
    public boolean getAutoInvestOrder() {
        return autoInvestOrder;
    }

    public double getCommittedAmount() {
        return committedAmount;
    }

    public double getFundedPercentage() {
        return fundedPercentage;
    }

    public double getIntRate() {
        return intRate;
    }

    /**
     * Returns longerestEarned. Its annotation names no key, so Jackson binds this field from a
     * JSON key spelled longerestEarned, not interestEarned.
     */
    public double getInterestEarned() {
        return longerestEarned;
    }

    /**
     * Same pattern as getInterestEarned: the value comes from the key longerestReceived.
     */
    public double getInterestReceived() {
        return longerestReceived;
    }

    public double getInvestment() {
        return investment;
    }

    /**
     * Returned exactly as received, and null when the key is absent, unlike the long timestamps
     * used in other entities.
     */
    public String getInvestmentDate() {
        return investmentDate;
    }

    public String getLoanClass() {
        return loanClass;
    }

    public long getLoanId() {
        return loanId;
    }

    public long getLoanLength() {
        return loanLength;
    }

    /**
     * One of the status words listed on the field, as a raw string; nothing here checks it against
     * that list.
     */
    public String getLoanStatus() {
        return loanStatus;
    }

    public long getLoanTimeRemaining() {
        return loanTimeRemaining;
    }

    public String getName() {
        return name;
    }

    public double getNextPayment() {
        return nextPayment;
    }

    /**
     * A raw string like investmentDate; no parsing happens here.
     */
    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    public long getOrderId() {
        return orderId;
    }

    public double getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    /**
     * Comes from the separate paymentStatusText key, described as the loan status text; it is not
     * derived from getLoanStatus.
     */
    public String getPaymentStatusText() {
        return paymentStatusText;
    }

    public long getRemainingPaymentsCount() {
        return remainingPaymentsCount;
    }

    public long getTradeCount() {
        return tradeCount;
    }

    public long getTradeId() {
        return tradeId;
    }

}
