/*
 * Carries the values for selling one held loan. These cover the price bounds as percentages, the
 * fee percentage, expiry values, the principal and interest still owed, and the current trade's
 * id, status and flags. None of its fields carry annotations, so how they get filled depends on
 * the deserializer's defaults for private fields. The class offers no setters and no constructor
 * arguments.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class LoanSellEntity implements Entity {
    private long expireDays;
    private long expireTime;
    /**
     * orderId and tradeId are ints here while loanId is a long, so values copied between these and
     * long-typed ids need a cast.
     */
    private int orderId;
    private double feePct;
    private double investment;
    private long investmentDate;
    private long listingTimeLeft;
    private long loanId;
    /**
     * minPricePct and maxPricePct are stored as given. Nothing here checks that the minimum is not
     * above the maximum or that salePrice lies between them.
     */
    private double maxPricePct;
    private double minPricePct;
    private double outstandingPrincipal;
    private String paymentStatusText;
    private double remainingAccruedInterest;
    private int remainingPaymentsCount;
    private double salePrice;
    private int tradeId;
    private boolean tradeable;
    private boolean tradeOwner;
    private String tradeStatus;

    public long getExpireDays() {
        return expireDays;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public double getFeePct() {
        return feePct;
    }

    public double getInvestment() {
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

    public double getMaxPricePct() {
        return maxPricePct;
    }

    public double getMinPricePct() {
        return minPricePct;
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

    public boolean isTradeOwner() {
        return tradeOwner;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public boolean isTradeable() {
        return tradeable;
    }

}
