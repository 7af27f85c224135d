/*
 * Holds one note row from a sell-note detail search response, fills it from a JSONObject in
 * deserialize, and hands each value back through a getter. deserialize reads each JSON key,
 * spelled exactly like its field, through the typed JsonFieldReader helpers. The one exception is
 * tradeStatus, which goes through JSONObject.optString with an empty-string fallback. There are no
 * setters, so the fields change only when deserialize runs again, and each run overwrites all of
 * them. Before the first call every field keeps its Java default: 0 for numbers, false for flags
 * and null for strings.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

/**
 * Declared final, so no subclass can override the getters or add state. Every value an instance
 * carries comes from deserialize.
 */
public final class SearchSellNoteDetailContentNotes implements JSONDeserializable {
    /**
     * Fixed version tag for Java serialization; deserialize never reads it.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The upper-case name mirrors the JSON key "LPDStatus" exactly. It is a separate key from
     * lpdType, and the two are read and kept apart.
     */
    private String LPDStatus;
    private double accruedInterest;
    private double accruedSLFee;
    private boolean autoInvestOrder;
    private int borrowerAid;
    private String borrowerGender;
    private String borrowerLastName;
    private String borrowerUsername;
    private boolean collateralizedLoan;
    private double committedAmount;
    private String contractDate;
    private String creditTrend;
    private double fundedPercentage;
    private String grade;
    private boolean guaranteedLoan;
    private boolean inListing;
    private double intRate;
    private double interestEarned;
    private double interestReceived;
    private double investment;
    private String investmentDate;
    private String issuedDate;
    private double lateFeesReceived;
    private double loanAmount;
    private double loanAppAmount;
    private String loanClass;
    private int loanId;
    private int loanLength;
    private String loanMaturity;
    private String loanStatus;
    /**
     * The only long field, so values beyond the int range fit. No unit conversion is applied; the
     * number is kept as the server sends it.
     */
    private long loanTimeRemaining;
    private String loanType;
    private String lpdType;
    private double mtlPayment;
    private String name;
    private String nextPaymentDate;
    private String nextPaymentDateForLenders;
    private boolean noProcFeeLoan;
    private boolean nonProfitLoan;
    private int noteId;
    private int orderId;
    private double originalAmount;
    private double outstandingPrincipal;
    private double overdueAmount;
    private String paymentMethod;
    private String paymentMethodLabel;
    private String paymentStatusText;
    private double paymentsReceived;
    private double principalReceived;
    private String purpose;
    private double remainingAccruedInterest;
    private int remainingPaymentsCount;
    private boolean securitized;
    /**
     * Filled from the JSON like the other fields, not from local selection state. No setter exists
     * to change it afterwards.
     */
    private boolean selected;
    private double serviceFee;
    private double slFeesReceived;
    private String statusSummary;
    private double tradeAccruedInterest;
    private int tradeCount;
    private double tradeOutstandingPrincipal;
    /**
     * Read through optString rather than JsonFieldReader, so when the key is absent it holds ""
     * rather than null.
     */
    private String tradeStatus;
    private boolean tradeable;
    private boolean transferableLoan;
    private double unfundedAmount;

    /**
     * Assigns every field once from the JSON key of the same name. The order does not follow the
     * declarations, but the reads are independent of one another, so it can be rearranged freely.
     * If a read throws, the exception propagates at that point: fields already assigned keep their
     * new values and the rest keep their old ones, leaving a half-updated object.
     */
    @Override
    public final void deserialize(final JSONObject o) throws JSONException {
        this.issuedDate = JsonFieldReader.readString(o, "issuedDate");
        this.interestReceived = JsonFieldReader.readDouble(o, "interestReceived");
        // readLong matches the long field. Using readInt here would narrow the value.
        this.loanTimeRemaining = JsonFieldReader.readLong(o, "loanTimeRemaining");
        this.loanType = JsonFieldReader.readString(o, "loanType");
        this.grade = JsonFieldReader.readString(o, "grade");
        this.loanId = JsonFieldReader.readInt(o, "loanId");
        this.nextPaymentDateForLenders = JsonFieldReader.readString(o, "nextPaymentDateForLenders");
        this.tradeOutstandingPrincipal = JsonFieldReader.readDouble(o, "tradeOutstandingPrincipal");
        this.outstandingPrincipal = JsonFieldReader.readDouble(o, "outstandingPrincipal");
        this.lpdType = JsonFieldReader.readString(o, "lpdType");
        this.mtlPayment = JsonFieldReader.readDouble(o, "mtlPayment");
        this.tradeCount = JsonFieldReader.readInt(o, "tradeCount");
        this.accruedInterest = JsonFieldReader.readDouble(o, "accruedInterest");
        this.originalAmount = JsonFieldReader.readDouble(o, "originalAmount");
        this.loanAppAmount = JsonFieldReader.readDouble(o, "loanAppAmount");
        this.creditTrend = JsonFieldReader.readString(o, "creditTrend");
        this.paymentStatusText = JsonFieldReader.readString(o, "paymentStatusText");
        this.investment = JsonFieldReader.readDouble(o, "investment");
        this.contractDate = JsonFieldReader.readString(o, "contractDate");
        this.loanStatus = JsonFieldReader.readString(o, "loanStatus");
        this.transferableLoan = JsonFieldReader.readBoolean(o, "transferableLoan");
        this.loanAmount = JsonFieldReader.readDouble(o, "loanAmount");
        this.selected = JsonFieldReader.readBoolean(o, "selected");
        this.remainingAccruedInterest = JsonFieldReader.readDouble(o, "remainingAccruedInterest");
        this.investmentDate = JsonFieldReader.readString(o, "investmentDate");
        this.nonProfitLoan = JsonFieldReader.readBoolean(o, "nonProfitLoan");
        this.principalReceived = JsonFieldReader.readDouble(o, "principalReceived");
        this.autoInvestOrder = JsonFieldReader.readBoolean(o, "autoInvestOrder");
        this.borrowerAid = JsonFieldReader.readInt(o, "borrowerAid");
        // The key keeps its upper-case spelling. Changing this string would read a different JSON
        // key.
        this.LPDStatus = JsonFieldReader.readString(o, "LPDStatus");
        this.nextPaymentDate = JsonFieldReader.readString(o, "nextPaymentDate");
        this.committedAmount = JsonFieldReader.readDouble(o, "committedAmount");
        this.borrowerLastName = JsonFieldReader.readString(o, "borrowerLastName");
        this.orderId = JsonFieldReader.readInt(o, "orderId");
        this.unfundedAmount = JsonFieldReader.readDouble(o, "unfundedAmount");
        this.statusSummary = JsonFieldReader.readString(o, "statusSummary");
        this.borrowerUsername = JsonFieldReader.readString(o, "borrowerUsername");
        this.paymentMethodLabel = JsonFieldReader.readString(o, "paymentMethodLabel");
        this.lateFeesReceived = JsonFieldReader.readDouble(o, "lateFeesReceived");
        this.overdueAmount = JsonFieldReader.readDouble(o, "overdueAmount");
        this.inListing = JsonFieldReader.readBoolean(o, "inListing");
        this.purpose = JsonFieldReader.readString(o, "purpose");
        this.paymentsReceived = JsonFieldReader.readDouble(o, "paymentsReceived");
        this.noProcFeeLoan = JsonFieldReader.readBoolean(o, "noProcFeeLoan");
        this.noteId = JsonFieldReader.readInt(o, "noteId");
        this.securitized = JsonFieldReader.readBoolean(o, "securitized");
        this.remainingPaymentsCount = JsonFieldReader.readInt(o, "remainingPaymentsCount");
        this.accruedSLFee = JsonFieldReader.readDouble(o, "accruedSLFee");
        this.name = JsonFieldReader.readString(o, "name");
        this.paymentMethod = JsonFieldReader.readString(o, "paymentMethod");
        this.fundedPercentage = JsonFieldReader.readDouble(o, "fundedPercentage");
        this.loanClass = JsonFieldReader.readString(o, "loanClass");
        this.loanLength = JsonFieldReader.readInt(o, "loanLength");
        this.serviceFee = JsonFieldReader.readDouble(o, "serviceFee");
        this.slFeesReceived = JsonFieldReader.readDouble(o, "slFeesReceived");
        this.tradeAccruedInterest = JsonFieldReader.readDouble(o, "tradeAccruedInterest");
        this.intRate = JsonFieldReader.readDouble(o, "intRate");
        this.loanMaturity = JsonFieldReader.readString(o, "loanMaturity");
        this.interestEarned = JsonFieldReader.readDouble(o, "interestEarned");
        this.guaranteedLoan = JsonFieldReader.readBoolean(o, "guaranteedLoan");
        this.tradeable = JsonFieldReader.readBoolean(o, "tradeable");
        this.collateralizedLoan = JsonFieldReader.readBoolean(o, "collateralizedLoan");
        this.borrowerGender = JsonFieldReader.readString(o, "borrowerGender");
        // optString returns the "" fallback when the key is missing, so getTradeStatus gives "" in
        // that case rather than null.
        this.tradeStatus = o.optString("tradeStatus", "");
    }

    /**
     * Returns the value from the last deserialize call, or 0.0 if none has run.
     */
    public final double getAccruedInterest() {
        return this.accruedInterest;
    }

    public final double getAccruedSLFee() {
        return this.accruedSLFee;
    }

    /**
     * Boolean getters in this class use the get prefix rather than is, following the field names.
     */
    public final boolean getAutoInvestOrder() {
        return this.autoInvestOrder;
    }

    public final int getBorrowerAid() {
        return this.borrowerAid;
    }

    public final String getBorrowerGender() {
        return this.borrowerGender;
    }

    public final String getBorrowerLastName() {
        return this.borrowerLastName;
    }

    public final String getBorrowerUsername() {
        return this.borrowerUsername;
    }

    public final boolean getCollateralizedLoan() {
        return this.collateralizedLoan;
    }

    public final double getCommittedAmount() {
        return this.committedAmount;
    }

    public final String getContractDate() {
        return this.contractDate;
    }

    public final String getCreditTrend() {
        return this.creditTrend;
    }

    /**
     * Returned exactly as stored, with no scaling. Whether it is a fraction or a percent depends
     * on what the server sends.
     */
    public final double getFundedPercentage() {
        return this.fundedPercentage;
    }

    public final String getGrade() {
        return this.grade;
    }

    public final boolean getGuaranteedLoan() {
        return this.guaranteedLoan;
    }

    public final boolean getInListing() {
        return this.inListing;
    }

    /**
     * No conversion is applied here either, so the rate keeps whatever scale the response uses.
     */
    public final double getIntRate() {
        return this.intRate;
    }

    public final double getInterestEarned() {
        return this.interestEarned;
    }

    public final double getInterestReceived() {
        return this.interestReceived;
    }

    public final double getInvestment() {
        return this.investment;
    }

    public final String getInvestmentDate() {
        return this.investmentDate;
    }

    public final String getIssuedDate() {
        return this.issuedDate;
    }

    /**
     * Returns the field filled from the upper-case "LPDStatus" key, which is a separate value from
     * getLpdType.
     */
    public final String getLPDStatus() {
        return this.LPDStatus;
    }

    public final double getLateFeesReceived() {
        return this.lateFeesReceived;
    }

    public final double getLoanAmount() {
        return this.loanAmount;
    }

    public final double getLoanAppAmount() {
        return this.loanAppAmount;
    }

    public final String getLoanClass() {
        return this.loanClass;
    }

    /**
     * The identifiers loanId, noteId, orderId and borrowerAid are all int fields, so each holds at
     * most Integer.MAX_VALUE.
     */
    public final int getLoanId() {
        return this.loanId;
    }

    public final int getLoanLength() {
        return this.loanLength;
    }

    public final String getLoanMaturity() {
        return this.loanMaturity;
    }

    public final String getLoanStatus() {
        return this.loanStatus;
    }

    /**
     * The only getter that returns long. Storing the result in an int would truncate large values.
     */
    public final long getLoanTimeRemaining() {
        return this.loanTimeRemaining;
    }

    public final String getLoanType() {
        return this.loanType;
    }

    public final String getLpdType() {
        return this.lpdType;
    }

    public final double getMtlPayment() {
        return this.mtlPayment;
    }

    /**
     * Returns null if deserialize has not run yet.
     */
    public final String getName() {
        return this.name;
    }

    public final String getNextPaymentDate() {
        return this.nextPaymentDate;
    }

    public final String getNextPaymentDateForLenders() {
        return this.nextPaymentDateForLenders;
    }

    public final boolean getNoProcFeeLoan() {
        return this.noProcFeeLoan;
    }

    public final boolean getNonProfitLoan() {
        return this.nonProfitLoan;
    }

    public final int getNoteId() {
        return this.noteId;
    }

    public final int getOrderId() {
        return this.orderId;
    }

    public final double getOriginalAmount() {
        return this.originalAmount;
    }

    /**
     * Read from its own key and not derived from other fields. Its counterpart
     * getTradeOutstandingPrincipal comes from a different key, and nothing here relates the two.
     */
    public final double getOutstandingPrincipal() {
        return this.outstandingPrincipal;
    }

    public final double getOverdueAmount() {
        return this.overdueAmount;
    }

    public final String getPaymentMethod() {
        return this.paymentMethod;
    }

    public final String getPaymentMethodLabel() {
        return this.paymentMethodLabel;
    }

    public final String getPaymentStatusText() {
        return this.paymentStatusText;
    }

    public final double getPaymentsReceived() {
        return this.paymentsReceived;
    }

    public final double getPrincipalReceived() {
        return this.principalReceived;
    }

    public final String getPurpose() {
        return this.purpose;
    }

    public final double getRemainingAccruedInterest() {
        return this.remainingAccruedInterest;
    }

    public final int getRemainingPaymentsCount() {
        return this.remainingPaymentsCount;
    }

    public final boolean getSecuritized() {
        return this.securitized;
    }

    /**
     * Reflects the flag as sent in the JSON. Any local selection toggle needs state held outside
     * this class, since there is no setter.
     */
    public final boolean getSelected() {
        return this.selected;
    }

    public final double getServiceFee() {
        return this.serviceFee;
    }

    public final double getSlFeesReceived() {
        return this.slFeesReceived;
    }

    public final String getStatusSummary() {
        return this.statusSummary;
    }

    /**
     * Separate from getAccruedInterest and getRemainingAccruedInterest. Each of the three comes
     * straight from its own key, with no arithmetic between them.
     */
    public final double getTradeAccruedInterest() {
        return this.tradeAccruedInterest;
    }

    public final int getTradeCount() {
        return this.tradeCount;
    }

    public final double getTradeOutstandingPrincipal() {
        return this.tradeOutstandingPrincipal;
    }

    /**
     * Returns "" rather than null when deserialize ran on JSON without a tradeStatus key, so
     * callers comparing it can skip the null check in that case.
     */
    public String getTradeStatus() {
        return this.tradeStatus;
    }

    public final boolean getTradeable() {
        return this.tradeable;
    }

    public final boolean getTransferableLoan() {
        return this.transferableLoan;
    }

    /**
     * Like every getter here, a direct field read with no computation.
     */
    public final double getUnfundedAmount() {
        return this.unfundedAmount;
    }
}
