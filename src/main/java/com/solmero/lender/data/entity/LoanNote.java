/*
 * Holds one loan note as read from JSON: order, loan and trade ids, investment, outstanding
 * principal and remaining accrued interest. It also holds the price bounds and fee, sale price,
 * payment and status texts, counts of remaining payments and loan length, time values, and the
 * tradeOwner and tradeable flags. Every value is stored as received and exposed only through
 * getters, with nothing computed here. Missing numbers read as 0 and missing flags as false.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoanNote implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private double minPricePct;
    @JsonProperty
    private double feePct;
    @JsonProperty
    private double maxPricePct;
    @JsonProperty
    private long orderId;
    @JsonProperty
    private long loanId;
    @JsonProperty
    private int tradeId;
    /**
     * investment is a whole-number long, while outstandingPrincipal and the other amounts are
     * doubles, so any arithmetic that mixes them widens to double.
     */
    @JsonProperty
    private long investment;
    @JsonProperty
    private double outstandingPrincipal;
    @JsonProperty
    private double remainingAccruedInterest;
    /**
     * investmentDate, listingTimeLeft and expirationTime are plain longs, and this class does no
     * conversion on them.
     */
    @JsonProperty
    private long investmentDate;
    @JsonProperty
    private double salePrice;
    @JsonProperty
    private String name;
    @JsonProperty
    private String paymentStatusText;
    @JsonProperty
    private int remainingPaymentsCount;
    @JsonProperty
    private String tradeStatus;
    @JsonProperty
    private int loanLength;
    @JsonProperty
    private int expireDays;
    @JsonProperty
    private boolean tradeOwner;
    @JsonProperty
    private String loanStatus;
    @JsonProperty
    private long listingTimeLeft;
    @JsonProperty
    private boolean tradeable;
    @JsonProperty
    private long expirationTime;

    /**
     * The three percentage values come back exactly as received; nothing here scales them or
     * relates one to another.
     */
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

    public String getPaymentStatusText() {
        return paymentStatusText;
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

    public int getTradeId() {
        return tradeId;
    }

    public boolean isTradeOwner() {
        return tradeOwner;
    }

    public long getListingTimeLeft() {
        return listingTimeLeft;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public boolean isTradeable() {
        return tradeable;
    }
}
