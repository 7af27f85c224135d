/*
 * Holds a note's data in private fields that Jackson fills directly through @JsonProperty, each
 * matched to the JSON property of the same name. There is no hand-written parsing and there are no
 * setters, only getters that return the fields. A property missing from the JSON leaves its field
 * at the Java default: 0, false or null.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Note data, filled by Jackson from its JSON properties.
 */
public final class NoteContent extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private double remainingAccruedInterest;

    /**
     * Kept as a raw long; unlike the news dates, nothing here formats it.
     */
    @JsonProperty
    private long expirationTime;

    @JsonProperty
    private String tradeStatus;

    @JsonProperty
    private int loanLength;

    /**
     * minPricePct, maxPricePct, feePct and expireDays use the same names as the fields of
     * SearchSellNoteDetailContentInfo, but they are filled by Jackson here rather than through
     * JsonFieldReader.
     */
    @JsonProperty
    private double minPricePct;

    @JsonProperty
    private int expireDays;

    /**
     * Declared long here, while LoanInfo in the payment calendar stores its loanId as an int.
     */
    @JsonProperty
    private long loanId;

    @JsonProperty
    private double maxPricePct;

    @JsonProperty
    private double feePct;

    @JsonProperty
    private int tradeId;

    @JsonProperty
    private String loanStatus;

    @JsonProperty
    private int remainingPaymentsCount;

    /**
     * The boolean fields are read through getters with the "is" prefix, isTradeable and
     * isTradeOwner.
     */
    @JsonProperty
    private boolean tradeable;

    @JsonProperty
    private double salePrice;

    @JsonProperty
    private long orderId;

    @JsonProperty
    private long investment;

    @JsonProperty
    private boolean tradeOwner;

    @JsonProperty
    private long listingTimeLeft;

    @JsonProperty
    private String name;

    @JsonProperty
    private double outstandingPrincipal;

    @JsonProperty
    private String paymentStatusText;

    @JsonProperty
    private long investmentDate;

    public long getExpirationTime() {
        return expirationTime;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public double getFeePct() {
        return feePct;
    }

    public long getInvestment() {
        return investment;
    }

    public long getInvestmentDate() {
        return investmentDate;
    }

    public long getListingTimeLeft() {
        return listingTimeLeft;
    }

    public long getLoanId() {
        return loanId;
    }

    public int getLoanLength() {
        return loanLength;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public double getMaxPricePct() {
        return maxPricePct;
    }

    public double getMinPricePct() {
        return minPricePct;
    }

    public String getName() {
        return name;
    }

    public long getOrderId() {
        return orderId;
    }

    public double getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    public String getPaymentStatusText() {
        return paymentStatusText;
    }

    public double getRemainingAccruedInterest() {
        return remainingAccruedInterest;
    }

    public int getRemainingPaymentsCount() {
        return remainingPaymentsCount;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getTradeId() {
        return tradeId;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public boolean isTradeOwner() {
        return tradeOwner;
    }

    public boolean isTradeable() {
        return tradeable;
    }
}
