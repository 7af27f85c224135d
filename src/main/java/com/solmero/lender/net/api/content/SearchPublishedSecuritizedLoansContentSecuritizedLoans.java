package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFields;

/**
 * Item of a published securitized-loan search. Fields are set only by deserialize and there are no
 * setters, so before it runs every getter returns false, 0 or null.
 */
@SuppressWarnings("UnusedDeclaration")
public final class SearchPublishedSecuritizedLoansContentSecuritizedLoans implements
        JSONDeserializable {

    /**
     * If instances are stored with Java serialization, changing this value makes forms stored
     * earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private boolean alreadyOwned;

    private double amountInCart;

    private boolean cashGuranteed;

    private boolean collateralizedLoan;

    private String collectionFrequency;

    private double committedAmount;

    private String cpDueD;

    private String cpStatus;

    private String creditTrend;

    private boolean dailyPaidLoan;

    private int duration;

    private String grade;

    private boolean guaranteedLoan;

    private boolean inCart;

    private double intRate;

    private double investment;

    private boolean isTradeOwner;

    private String listingEndDate;

    private String listingStartDate;

    private long listingTimeLeft;

    private double loanAmount;

    private String loanClass;

    private int loanId;

    private int loanMaturity;

    private String loanStatus;

    private String loanStatusText;

    private String loanTitle;

    private String loanType;

    private String name;

    private boolean noProcFeeLoan;

    private boolean nonProfitLoan;

    private String noteBuyDate;

    private int noteId;

    private double noteSize;

    private String npDueD;

    private int orderId;

    private double outstandingPrincipal;

    private int ownerAid;

    private int paymentCollectionFrequency;

    private String paymentMethod;

    private double paymentsRecieved;

    private double principalRecieved;

    private String purpose;

    private double remainingAccruedInterest;

    private int remainingPaymentCount;

    private double rpa;

    private double salePrice;

    private boolean selected;

    private long totalListingTime;

    private int tradeId;

    private String tradeStatus;

    private boolean weeklyPaidLoan;

    @Override
    public void deserialize(final JSONObject object) throws JSONException {
        // Fields are assigned in this order. If a JsonFields call throws, the fields above it
        // already hold the new values and those below keep their old ones. A reused instance can
        // then mix two responses.
        this.paymentCollectionFrequency =
                JsonFields.getInt(object, "paymentCollectionFrequency");
        this.loanType = JsonFields.getString(object, "loanType");
        this.grade = JsonFields.getString(object, "grade");
        this.cashGuranteed = JsonFields.getBoolean(object, "cashGuranteed");
        this.loanTitle = JsonFields.getString(object, "loanTitle");
        this.npDueD = JsonFields.getString(object, "npDueD");
        this.rpa = JsonFields.getDouble(object, "rpa");
        this.collateralizedLoan =
                JsonFields.getBoolean(object, "collateralizedLoan");
        // Each reader call matches its field's type. listingTimeLeft and totalListingTime are the
        // only long fields, so changing either type means changing its getLong call too.
        this.listingTimeLeft = JsonFields.getLong(object, "listingTimeLeft");
        this.remainingPaymentCount =
                JsonFields.getInt(object, "remainingPaymentCount");
        this.duration = JsonFields.getInt(object, "duration");
        this.principalRecieved =
                JsonFields.getDouble(object, "principalRecieved");
        this.creditTrend = JsonFields.getString(object, "creditTrend");
        this.investment = JsonFields.getDouble(object, "investment");
        this.alreadyOwned = JsonFields.getBoolean(object, "alreadyOwned");
        this.loanStatusText = JsonFields.getString(object, "loanStatusText");
        this.loanStatus = JsonFields.getString(object, "loanStatus");
        this.loanClass = JsonFields.getString(object, "loanClass");
        this.loanAmount = JsonFields.getDouble(object, "loanAmount");
        this.purpose = JsonFields.getString(object, "purpose");
        this.selected = JsonFields.getBoolean(object, "selected");
        this.remainingAccruedInterest =
                JsonFields.getDouble(object, "remainingAccruedInterest");
        this.dailyPaidLoan = JsonFields.getBoolean(object, "dailyPaidLoan");
        this.isTradeOwner = JsonFields.getBoolean(object, "isTradeOwner");
        this.nonProfitLoan = JsonFields.getBoolean(object, "nonProfitLoan");
        this.paymentsRecieved =
                JsonFields.getDouble(object, "paymentsRecieved");
        this.tradeStatus = JsonFields.getString(object, "tradeStatus");
        this.paymentMethod = JsonFields.getString(object, "paymentMethod");
        // This is a separate string key, distinct from the int "paymentCollectionFrequency" read
        // first. Both are kept.
        this.collectionFrequency =
                JsonFields.getString(object, "collectionFrequency");
        this.orderId = JsonFields.getInt(object, "orderId");
        this.noteBuyDate = JsonFields.getString(object, "noteBuyDate");
        this.cpDueD = JsonFields.getString(object, "cpDueD");
        this.cpStatus = JsonFields.getString(object, "cpStatus");
        // Date values stay as the raw strings from the response. Nothing here parses them or
        // checks their format.
        this.listingStartDate = JsonFields.getString(object, "listingStartDate");
        this.loanId = JsonFields.getInt(object, "loanId");
        this.outstandingPrincipal =
                JsonFields.getDouble(object, "outstandingPrincipal");
        this.noteSize = JsonFields.getDouble(object, "noteSize");
        this.noProcFeeLoan = JsonFields.getBoolean(object, "noProcFeeLoan");
        this.noteId = JsonFields.getInt(object, "noteId");
        this.name = JsonFields.getString(object, "name");
        this.tradeId = JsonFields.getInt(object, "tradeId");
        this.totalListingTime = JsonFields.getLong(object, "totalListingTime");
        this.ownerAid = JsonFields.getInt(object, "ownerAid");
        this.weeklyPaidLoan = JsonFields.getBoolean(object, "weeklyPaidLoan");
        this.salePrice = JsonFields.getDouble(object, "salePrice");
        this.intRate = JsonFields.getDouble(object, "intRate");
        this.loanMaturity = JsonFields.getInt(object, "loanMaturity");
        this.listingEndDate = JsonFields.getString(object, "listingEndDate");
        this.committedAmount = JsonFields.getDouble(object, "committedAmount");
        this.guaranteedLoan = JsonFields.getBoolean(object, "guaranteedLoan");
        this.amountInCart = JsonFields.getDouble(object, "amountInCart");
        this.inCart = JsonFields.getBoolean(object, "inCart");
    }

    /**
     * Boolean getters here use the get prefix, for example getIsTradeOwner. SecuritizedLoan uses
     * is instead, so the two classes cannot share call sites by name.
     */
    public boolean getAlreadyOwned() {
        return this.alreadyOwned;
    }

    public double getAmountInCart() {
        return this.amountInCart;
    }

    public boolean getCashGuranteed() {
        return this.cashGuranteed;
    }

    public boolean getCollateralizedLoan() {
        return this.collateralizedLoan;
    }

    public String getCollectionFrequency() {
        return this.collectionFrequency;
    }

    public double getCommittedAmount() {
        return this.committedAmount;
    }

    public String getCpDueD() {
        return this.cpDueD;
    }

    public String getCpStatus() {
        return this.cpStatus;
    }

    public String getCreditTrend() {
        return this.creditTrend;
    }

    public boolean getDailyPaidLoan() {
        return this.dailyPaidLoan;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getGrade() {
        return this.grade;
    }

    public boolean getGuaranteedLoan() {
        return this.guaranteedLoan;
    }

    public boolean getInCart() {
        return this.inCart;
    }

    public double getIntRate() {
        return this.intRate;
    }

    public double getInvestment() {
        return this.investment;
    }

    public boolean getIsTradeOwner() {
        return this.isTradeOwner;
    }

    public String getListingEndDate() {
        return this.listingEndDate;
    }

    public String getListingStartDate() {
        return this.listingStartDate;
    }

    public long getListingTimeLeft() {
        return this.listingTimeLeft;
    }

    public double getLoanAmount() {
        return this.loanAmount;
    }

    public String getLoanClass() {
        return this.loanClass;
    }

    public int getLoanId() {
        return this.loanId;
    }

    public int getLoanMaturity() {
        return this.loanMaturity;
    }

    public String getLoanStatus() {
        return this.loanStatus;
    }

    public String getLoanStatusText() {
        return this.loanStatusText;
    }

    public String getLoanTitle() {
        return this.loanTitle;
    }

    public String getLoanType() {
        return this.loanType;
    }

    public String getName() {
        return this.name;
    }

    public boolean getNoProcFeeLoan() {
        return this.noProcFeeLoan;
    }

    public boolean getNonProfitLoan() {
        return this.nonProfitLoan;
    }

    public String getNoteBuyDate() {
        return this.noteBuyDate;
    }

    public int getNoteId() {
        return this.noteId;
    }

    public double getNoteSize() {
        return this.noteSize;
    }

    public String getNpDueD() {
        return this.npDueD;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public double getOutstandingPrincipal() {
        return this.outstandingPrincipal;
    }

    public int getOwnerAid() {
        return this.ownerAid;
    }

    public int getPaymentCollectionFrequency() {
        return this.paymentCollectionFrequency;
    }

    public String getPaymentMethod() {
        return this.paymentMethod;
    }

    public double getPaymentsRecieved() {
        return this.paymentsRecieved;
    }

    public double getPrincipalRecieved() {
        return this.principalRecieved;
    }

    public String getPurpose() {
        return this.purpose;
    }

    public double getRemainingAccruedInterest() {
        return this.remainingAccruedInterest;
    }

    public int getRemainingPaymentCount() {
        return this.remainingPaymentCount;
    }

    public double getRpa() {
        return this.rpa;
    }

    public double getSalePrice() {
        return this.salePrice;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public long getTotalListingTime() {
        return this.totalListingTime;
    }

    public int getTradeId() {
        return this.tradeId;
    }

    public String getTradeStatus() {
        return this.tradeStatus;
    }

    public boolean getWeeklyPaidLoan() {
        return this.weeklyPaidLoan;
    }

}
