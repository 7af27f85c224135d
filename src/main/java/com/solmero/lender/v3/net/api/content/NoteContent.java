/*
 * Response content for one note, a user's holding in a single loan, together with the fields of
 * any sale listing for it. Jackson fills each annotated field, and the class exposes them
 * read-only through getters. A key missing from the JSON leaves its field at the Java default: 0,
 * false or null.
 */
package com.solmero.lender.v3.net.api.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class NoteContent extends Content {
    private static final long serialVersionUID = 1L;
    /**
     * A long count of cents, so 12345 means 123.45 dollars; divide by 100 only when displaying, to
     * keep arithmetic exact.
     */
    @JsonProperty
    private long              investment;              // 此标的用户投资多少美元（美分）
    @JsonProperty
    private long              investmentDate;          // 投资某标的日期(精确到s)
    @JsonProperty
    private long              loanId;                  // 标的ID
    @JsonProperty
    private String            loanStatus;              // 标的状态
    @JsonProperty
    private String            name;                    // 标的名字
    @JsonProperty
    private long              orderId;                 // 待收ID
    @JsonProperty
    private int               remainingPaymentsCount;  // 剩余还款期(个月)
    @JsonProperty
    private int               loanLength;              // 标的期限(个月)
    /**
     * Unlike investment, these cent amounts are doubles, so they can hold fractions of a cent.
     */
    @JsonProperty
    private double            outstandingPrincipal;    // 待收本金(美分)
    @JsonProperty
    private double            remainingAccruedInterest;// 待收利息(美分)
    @JsonProperty
    private String            paymentStatusText;       // 还款状态
    @JsonProperty
    private double            feePct;
    @JsonProperty
    private int               expireDays;
    @JsonProperty
    private double            minPricePct;
    @JsonProperty
    private double            maxPricePct;
    /**
     * When the JSON omits these keys they read as 0 and false, indistinguishable from those values
     * sent explicitly.
     */
    @JsonProperty
    private int               tradeId;                 // 出售ID
    @JsonProperty
    private boolean           tradeOwner;              // 是否是债权发起人
    /**
     * Both are taken as given; no unit conversion or clock comparison happens in this class.
     */
    @JsonProperty
    private long              expirationTime;
    @JsonProperty
    private long              listingTimeLeft;

    // 卖价
    @JsonProperty
    private double            salePrice;
    @JsonProperty
    private String            tradeStatus;
    /**
     * False both when the JSON says so and when the key is absent.
     */
    @JsonProperty
    private boolean           tradeable;

    public double getMinPricePct() {
        return minPricePct;
    }

    public double getFeePct() {
        return feePct;
    }

    public double getMaxPricePct() {
        return maxPricePct;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public long getInvestment() {
        return investment;
    }

    public long getInvestmentDate() {
        return investmentDate;
    }

    public long getLoanId() {
        return loanId;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public String getName() {
        return name;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getRemainingPaymentsCount() {
        return remainingPaymentsCount;
    }

    public int getLoanLength() {
        return loanLength;
    }

    public double getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    public double getRemainingAccruedInterest() {
        return remainingAccruedInterest;
    }

    public String getPaymentStatusText() {
        return paymentStatusText;
    }

    public int getTradeId() {
        return tradeId;
    }

    public boolean isTradeOwner() {
        return tradeOwner;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public long getListingTimeLeft() {
        return listingTimeLeft;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public boolean isTradeable() {
        return tradeable;
    }
}
