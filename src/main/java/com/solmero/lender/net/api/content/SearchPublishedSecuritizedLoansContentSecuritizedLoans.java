/*
 * Holds one loan entry from a published securitized-loan search result: deserialize copies each of
 * the 52 fields from the JSON key of the same name through JsonHelper, and the getters return the
 * stored values unchanged. Nothing is computed, converted or validated here, so dates, statuses
 * and codes stay as the strings received. Until deserialize has run, every getter returns the Java
 * default for its type (false, 0, 0.0 or null). deserialize declares JSONException; if a read
 * fails partway, fields assigned earlier in the method keep their new values and the rest keep
 * their old ones.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

/**
 * Declared final, so deserialize alone decides which keys are read; SecuritizedLoan covers a
 * subset of the same keys but uses different read rules and accessor names.
 */
@SuppressWarnings("UnusedDeclaration")
public final class SearchPublishedSecuritizedLoansContentSecuritizedLoans implements
        JSONDeserializable {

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

    /**
     * Like listingStartDate and noteBuyDate, this is kept as the exact string from the response;
     * this class never parses it, so any format handling belongs to the caller.
     */
    private String listingEndDate;

    private String listingStartDate;

    /**
     * Held as a long, as is totalListingTime, and these two are the only values read through
     * JsonHelper.getLong, so large counts are not narrowed to int.
     */
    private long listingTimeLeft;

    private double loanAmount;

    private String loanClass;

    private int loanId;

    private int loanMaturity;

    private String loanStatus;

    private String loanStatusText;

    private String loanTitle;

    /**
     * A raw string here: SecuritizedLoan.getLoanType turns the same key into a LoanType and falls
     * back to null, but getLoanType in this class returns the text as read, unknown values
     * included.
     */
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

    /**
     * An int that is independent of the String collectionFrequency, which is read from a different
     * key; nothing in this class keeps the two in step.
     */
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

    /**
     * Reads keys in an order unrelated to the field declarations; no read depends on another, so
     * lines can be reordered or added freely. Each key string must match the response spelling
     * exactly, including cashGuranteed, paymentsRecieved and principalRecieved: changing a key
     * here alone makes that field read a different key. Unlike SecuritizedLoan.deserialize, object
     * is passed to JsonHelper without a null check first.
     */
    @Override
    public void deserialize(final JSONObject object) throws JSONException {
        this.paymentCollectionFrequency =
                JsonHelper.getInt(object, "paymentCollectionFrequency");
        this.loanType = JsonHelper.getString(object, "loanType");
        this.grade = JsonHelper.getString(object, "grade");
        this.cashGuranteed = JsonHelper.getBoolean(object, "cashGuranteed");
        this.loanTitle = JsonHelper.getString(object, "loanTitle");
        this.npDueD = JsonHelper.getString(object, "npDueD");
        this.rpa = JsonHelper.getDouble(object, "rpa");
        this.collateralizedLoan =
                JsonHelper.getBoolean(object, "collateralizedLoan");
        this.listingTimeLeft = JsonHelper.getLong(object, "listingTimeLeft");
        this.remainingPaymentCount =
                JsonHelper.getInt(object, "remainingPaymentCount");
        this.duration = JsonHelper.getInt(object, "duration");
        this.principalRecieved =
                JsonHelper.getDouble(object, "principalRecieved");
        this.creditTrend = JsonHelper.getString(object, "creditTrend");
        this.investment = JsonHelper.getDouble(object, "investment");
        this.alreadyOwned = JsonHelper.getBoolean(object, "alreadyOwned");
        this.loanStatusText = JsonHelper.getString(object, "loanStatusText");
        this.loanStatus = JsonHelper.getString(object, "loanStatus");
        this.loanClass = JsonHelper.getString(object, "loanClass");
        this.loanAmount = JsonHelper.getDouble(object, "loanAmount");
        this.purpose = JsonHelper.getString(object, "purpose");
        // selected, inCart and amountInCart are copied like every other field; the class has no
        // setters, so only another deserialize call changes them.
        this.selected = JsonHelper.getBoolean(object, "selected");
        this.remainingAccruedInterest =
                JsonHelper.getDouble(object, "remainingAccruedInterest");
        this.dailyPaidLoan = JsonHelper.getBoolean(object, "dailyPaidLoan");
        this.isTradeOwner = JsonHelper.getBoolean(object, "isTradeOwner");
        this.nonProfitLoan = JsonHelper.getBoolean(object, "nonProfitLoan");
        this.paymentsRecieved =
                JsonHelper.getDouble(object, "paymentsRecieved");
        this.tradeStatus = JsonHelper.getString(object, "tradeStatus");
        this.paymentMethod = JsonHelper.getString(object, "paymentMethod");
        this.collectionFrequency =
                JsonHelper.getString(object, "collectionFrequency");
        this.orderId = JsonHelper.getInt(object, "orderId");
        this.noteBuyDate = JsonHelper.getString(object, "noteBuyDate");
        this.cpDueD = JsonHelper.getString(object, "cpDueD");
        this.cpStatus = JsonHelper.getString(object, "cpStatus");
        this.listingStartDate = JsonHelper.getString(object, "listingStartDate");
        this.loanId = JsonHelper.getInt(object, "loanId");
        this.outstandingPrincipal =
                JsonHelper.getDouble(object, "outstandingPrincipal");
        this.noteSize = JsonHelper.getDouble(object, "noteSize");
        this.noProcFeeLoan = JsonHelper.getBoolean(object, "noProcFeeLoan");
        this.noteId = JsonHelper.getInt(object, "noteId");
        this.name = JsonHelper.getString(object, "name");
        this.tradeId = JsonHelper.getInt(object, "tradeId");
        this.totalListingTime = JsonHelper.getLong(object, "totalListingTime");
        this.ownerAid = JsonHelper.getInt(object, "ownerAid");
        this.weeklyPaidLoan = JsonHelper.getBoolean(object, "weeklyPaidLoan");
        this.salePrice = JsonHelper.getDouble(object, "salePrice");
        this.intRate = JsonHelper.getDouble(object, "intRate");
        this.loanMaturity = JsonHelper.getInt(object, "loanMaturity");
        this.listingEndDate = JsonHelper.getString(object, "listingEndDate");
        this.committedAmount = JsonHelper.getDouble(object, "committedAmount");
        this.guaranteedLoan = JsonHelper.getBoolean(object, "guaranteedLoan");
        this.amountInCart = JsonHelper.getDouble(object, "amountInCart");
        this.inCart = JsonHelper.getBoolean(object, "inCart");
    }

    /**
     * Boolean accessors here use the get prefix, whereas SecuritizedLoan exposes its flags as
     * isCollateralizedLoan, isSelected and so on, so code moved between the two types must change
     * its call names.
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

    /**
     * The name comes from the isTradeOwner field and key, giving getIsTradeOwner; SecuritizedLoan
     * reads the same key but returns it from isTradeOwner().
     */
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

    /**
     * weeklyPaidLoan and dailyPaidLoan come from separate keys, and no check here stops both from
     * being true.
     */
    public boolean getWeeklyPaidLoan() {
        return this.weeklyPaidLoan;
    }

}
