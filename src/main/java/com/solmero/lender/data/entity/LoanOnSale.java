/*
 * Holds one loan listing as Jackson reads it from a server response, with read-only values for the
 * listing's loan, its sale terms and its ownership flags. Every field carries a bare
 * @JsonProperty, so each one binds to the JSON key spelled exactly like the field. The class
 * exposes only getters, so Jackson is the one writer of its state. Fields missing from the
 * response keep Java defaults: zero for numbers, false for flags and null for strings.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoanOnSale implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * A bare annotation binds the key named after the field, so renaming any field here also
     * renames the JSON key it reads. Names such as principalRecieved must stay spelled as they are
     * to keep reading the same key.
     */
    @JsonProperty
    private long loanId;

    @JsonProperty
    private long orderId;

    @JsonProperty
    private String loanType;

    @JsonProperty
    private String loanTitle;

    @JsonProperty
    private String loanClass;

    @JsonProperty
    private double intRate;

    @JsonProperty
    private double committedAmount;

    @JsonProperty
    private String loanStatus;

    @JsonProperty
    private double principalRecieved;

    @JsonProperty
    private int remainingPaymentCount;

    @JsonProperty
    private double salePrice;

    /**
     * The listing start and end values are held as doubles, not longs, so any caller that turns
     * them into time values has to convert them first.
     */
    @JsonProperty
    private double listingStartDate;

    @JsonProperty
    private double listingEndDate;

    @JsonProperty
    private int tradeId;

    @JsonProperty
    private double noteSize;

    @JsonProperty
    private double loanAmount;

    @JsonProperty
    private int loanMaturity;

    @JsonProperty
    private int ownerAid;

    @JsonProperty
    private String paymentMethod;

    @JsonProperty
    private double remainingAccruedInterest;

    /**
     * The keys isTradeOwner and tradeOwner are bound to two separate fields, and each keeps
     * whatever its own key supplied.
     */
    @JsonProperty
    private boolean isTradeOwner;

    @JsonProperty
    private boolean alreadyOwned;

    @JsonProperty
    private boolean dailyPaid;

    @JsonProperty
    private boolean weeklyPaid;

    @JsonProperty
    private boolean collateralized;

    @JsonProperty
    private boolean cashGuaranteed;

    @JsonProperty
    private boolean transferable;

    @JsonProperty
    private String subTypeText;

    @JsonProperty
    private String loanTypeText;

    @JsonProperty
    private String description;

    @JsonProperty
    private int duration;

    @JsonProperty
    private double outstandingPrincipal;

    @JsonProperty
    private long listingTimeLeft;

    @JsonProperty
    private long totalListingTime;

    @JsonProperty
    private String loanStatusText;

    @JsonProperty
    private String name;

    @JsonProperty
    private boolean tradeOwner;

    @JsonProperty
    private boolean guaranteed;

    @JsonProperty
    private double npDueD;



    public long getLoanId() {
        return loanId;
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * String getters return null when the key was missing or null in the response, so check before
     * calling methods on the result.
     */
    public String getLoanType() {
        return loanType;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    public String getLoanClass() {
        return loanClass;
    }

    public double getIntRate() {
        return intRate;
    }

    public double getCommittedAmount() {
        return committedAmount;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public double getPrincipalRecieved() {
        return principalRecieved;
    }

    public int getRemainingPaymentCount() {
        return remainingPaymentCount;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getListingStartDate() {
        return listingStartDate;
    }

    public double getListingEndDate() {
        return listingEndDate;
    }

    public int getTradeId() {
        return tradeId;
    }

    public double getNoteSize() {
        return noteSize;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public int getLoanMaturity() {
        return loanMaturity;
    }

    public int getOwnerAid() {
        return ownerAid;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public double getRemainingAccruedInterest() {
        return remainingAccruedInterest;
    }

    public boolean isAlreadyOwned() {
        return alreadyOwned;
    }

    /**
     * Returns the field bound from the isTradeOwner key, not the one bound from tradeOwner.
     */
    public boolean isTradeOwner() {
        return isTradeOwner;
    }

    public boolean isDailyPaid() {
        return dailyPaid;
    }

    public boolean isWeeklyPaid() {
        return weeklyPaid;
    }

    public boolean isCollateralized() {
        return collateralized;
    }

    public boolean isCashGuaranteed() {
        return cashGuaranteed;
    }

    public boolean isGuaranteed() {
        return guaranteed;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public String getSubTypeText() {
        return subTypeText;
    }

    public String getLoanTypeText() {
        return loanTypeText;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public double getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    public long getListingTimeLeft() {
        return listingTimeLeft;
    }

    public long getTotalListingTime() {
        return totalListingTime;
    }

    public String getLoanStatusText() {
        return loanStatusText;
    }

    public String getName() {
        return name;
    }

    public double getNpDueD() {
        return npDueD;
    }
}
