/*
 * Holds one note record from a lender's trade-history search, filled from a JSON object.
 * deserialize copies every field from the key of the same name through JsonHelper, picking the
 * typed reader by field type: getString for dates, statuses and labels, getDouble for amounts,
 * fees and rates, getInt or getLong for ids and counts, and getBoolean for flags. Nothing else
 * writes the fields, and each getter returns its field unchanged, so callers must run deserialize
 * first. Until then the getters return Java defaults: null, 0, 0.0 or false.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

/**
 * Final class whose methods are all final, so the key-to-field mapping in deserialize cannot be
 * overridden; it declares no constructor, so the implicit no-argument one creates an empty record
 * for deserialize to fill.
 */
public final class SearchLenderTradeHistoryContentNotes implements JSONDeserializable {
	/**
	 * Fixed version number for Java serialization: a stream written under a different value fails
	 * to read back with InvalidClassException, so change it only when older stored forms must be
	 * rejected.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * deserialize method.
	 * @param json
	 * @throws JSONException
	 */
	@Override
	public final void deserialize(JSONObject json) throws JSONException {
		// Each key string matches its field name exactly, case included; renaming a field leaves
		// the key it reads unchanged, and it is the key that has to match the payload.
		issuedDate = JsonHelper.getString(json, "issuedDate");
		// The steps do not depend on each other, but if any call throws, the fields assigned above
		// it already hold new values while those below keep their old ones, leaving a partly
		// updated record.
		interestReceived = JsonHelper.getDouble(json, "interestReceived");
		// loanTimeRemaining is the only long field, read with getLong so values beyond the int
		// range are kept; it stays a raw number with no unit conversion here.
		loanTimeRemaining = JsonHelper.getLong(json, "loanTimeRemaining");
		loanType = JsonHelper.getString(json, "loanType");
		grade = JsonHelper.getString(json, "grade");
		// The key keeps the leading capitals of PPPprincipal, matching the field and its getter
		// getPPPprincipal.
		PPPprincipal = JsonHelper.getDouble(json, "PPPprincipal");
		// loanId is read as an int, as are tradeCount, borrowerAid, remainingPaymentsCount and
		// loanLength.
		loanId = JsonHelper.getInt(json, "loanId");
		tradeOutstandingPrincipal = JsonHelper.getDouble(json, "tradeOutstandingPrincipal");
		outstandingPrincipal = JsonHelper.getDouble(json, "outstandingPrincipal");
		mtlPayment = JsonHelper.getDouble(json, "mtlPayment");
		tradeCount = JsonHelper.getInt(json, "tradeCount");
		accruedInterest = JsonHelper.getDouble(json, "accruedInterest");
		loanAppAmount = JsonHelper.getDouble(json, "loanAppAmount");
		creditTrend = JsonHelper.getString(json, "creditTrend");
		paymentStatusText = JsonHelper.getString(json, "paymentStatusText");
		investment = JsonHelper.getDouble(json, "investment");
		// contractDate, like every date in this class, stays the raw string from the payload: no
		// parsing or format check happens, so code that compares or sorts dates must parse them
		// itself.
		contractDate = JsonHelper.getString(json, "contractDate");
		tradeCreateDate = JsonHelper.getString(json, "tradeCreateDate");
		loanStatus = JsonHelper.getString(json, "loanStatus");
		loanClass = JsonHelper.getString(json, "loanClass");
		loanAmount = JsonHelper.getDouble(json, "loanAmount");
		// selected is read from the payload like the other flags; the class has no setters, so
		// nothing here changes it afterwards.
		selected = JsonHelper.getBoolean(json, "selected");
		nonProfitLoan = JsonHelper.getBoolean(json, "nonProfitLoan");
		principalReceived = JsonHelper.getDouble(json, "principalReceived");
		autoInvestOrder = JsonHelper.getBoolean(json, "autoInvestOrder");
		borrowerAid = JsonHelper.getInt(json, "borrowerAid");
		tradeStatus = JsonHelper.getString(json, "tradeStatus");
		paymentMethod = JsonHelper.getString(json, "paymentMethod");
		tradeExpirationDate = JsonHelper.getString(json, "tradeExpirationDate");
		// Amounts such as slFeesReceived and lateFeesReceived are doubles, so sums across many
		// records can show binary rounding errors in the last digits.
		slFeesReceived = JsonHelper.getDouble(json, "slFeesReceived");
		unfundedAmount = JsonHelper.getDouble(json, "unfundedAmount");
		statusSummary = JsonHelper.getString(json, "statusSummary");
		paymentMethodLabel = JsonHelper.getString(json, "paymentMethodLabel");
		lateFeesReceived = JsonHelper.getDouble(json, "lateFeesReceived");
		overdueAmount = JsonHelper.getDouble(json, "overdueAmount");
		inListing = JsonHelper.getBoolean(json, "inListing");
		purpose = JsonHelper.getString(json, "purpose");
		paymentsReceived = JsonHelper.getDouble(json, "paymentsReceived");
		tradeAskingPrice = JsonHelper.getDouble(json, "tradeAskingPrice");
		noProcFeeLoan = JsonHelper.getBoolean(json, "noProcFeeLoan");
		collateralizedLoan = JsonHelper.getBoolean(json, "collateralizedLoan");
		remainingPaymentsCount = JsonHelper.getInt(json, "remainingPaymentsCount");
		accruedSLFee = JsonHelper.getDouble(json, "accruedSLFee");
		name = JsonHelper.getString(json, "name");
		// fundedPercentage and intRate are stored as sent, with no scaling between fractions and
		// percentages.
		fundedPercentage = JsonHelper.getDouble(json, "fundedPercentage");
		transferableLoan = JsonHelper.getBoolean(json, "transferableLoan");
		loanLength = JsonHelper.getInt(json, "loanLength");
		serviceFee = JsonHelper.getDouble(json, "serviceFee");
		tradeBuyDate = JsonHelper.getString(json, "tradeBuyDate");
		tradeAccruedInterest = JsonHelper.getDouble(json, "tradeAccruedInterest");
		intRate = JsonHelper.getDouble(json, "intRate");
		interestEarned = JsonHelper.getDouble(json, "interestEarned");
		guaranteedLoan = JsonHelper.getBoolean(json, "guaranteedLoan");
		tradeable = JsonHelper.getBoolean(json, "tradeable");
		securitized = JsonHelper.getBoolean(json, "securitized");
		// Last key read; a new payload field needs a field declaration, a line in this method and
		// a getter, as each existing one has.
		borrowerGender = JsonHelper.getString(json, "borrowerGender");
	}
	
	/**
	 * Get issuedDate.
	 * @return
	 */
	public final String getIssuedDate() {
		// Returns the stored reference directly; it is null until deserialize has run.
		return issuedDate;
	}
	
	/**
	 * Get interestReceived.
	 * @return
	 */
	public final double getInterestReceived() {
		return interestReceived;
	}
	
	/**
	 * Get loanTimeRemaining.
	 * @return
	 */
	public final long getLoanTimeRemaining() {
		// Returned as a long; narrowing it to int at a call site can overflow for values above
		// 2147483647.
		return loanTimeRemaining;
	}
	
	/**
	 * Get loanType.
	 * @return
	 */
	public final String getLoanType() {
		return loanType;
	}
	
	/**
	 * Get grade.
	 * @return
	 */
	public final String getGrade() {
		return grade;
	}
	
	/**
	 * Get PPPprincipal.
	 * @return
	 */
	public final double getPPPprincipal() {
		return PPPprincipal;
	}
	
	/**
	 * Get loanId.
	 * @return
	 */
	public final int getLoanId() {
		return loanId;
	}
	
	/**
	 * Get tradeOutstandingPrincipal.
	 * @return
	 */
	public final double getTradeOutstandingPrincipal() {
		return tradeOutstandingPrincipal;
	}
	
	/**
	 * Get outstandingPrincipal.
	 * @return
	 */
	public final double getOutstandingPrincipal() {
		return outstandingPrincipal;
	}
	
	/**
	 * Get mtlPayment.
	 * @return
	 */
	public final double getMtlPayment() {
		return mtlPayment;
	}
	
	/**
	 * Get tradeCount.
	 * @return
	 */
	public final int getTradeCount() {
		// Returned as read; no count is derived from other fields here.
		return tradeCount;
	}

	/**
	 * Get accruedInterest.
	 * @return
	 */
	public final double getAccruedInterest() {
		return accruedInterest;
	}
	
	/**
	 * Get loanAppAmount.
	 * @return
	 */
	public final double getLoanAppAmount() {
		return loanAppAmount;
	}

	/**
	 * Get creditTrend.
	 * @return
	 */
	public final String getCreditTrend() {
		return creditTrend;
	}

	/**
	 * Get paymentStatusText.
	 * @return
	 */
	public final String getPaymentStatusText() {
		return paymentStatusText;
	}
	
	/**
	 * Get investment.
	 * @return
	 */
	public final double getInvestment() {
		return investment;
	}

	/**
	 * Get contractDate.
	 * @return
	 */
	public final String getContractDate() {
		return contractDate;
	}

	/**
	 * Get tradeCreateDate.
	 * @return
	 */
	public final String getTradeCreateDate() {
		return tradeCreateDate;
	}

	/**
	 * Get loanStatus.
	 * @return
	 */
	public final String getLoanStatus() {
		return loanStatus;
	}

	/**
	 * Get loanClass.
	 * @return
	 */
	public final String getLoanClass() {
		return loanClass;
	}

	/**
	 * Get loanAmount.
	 * @return
	 */
	public final double getLoanAmount() {
		return loanAmount;
	}

	/**
	 * Get selected.
	 * @return
	 */
	public final boolean getSelected() {
		// Returns false both when the payload gave false and when deserialize has not run; the two
		// cases cannot be told apart here.
		return selected;
	}

	/**
	 * Get nonProfitLoan.
	 * @return
	 */
	public final boolean getNonProfitLoan() {
		return nonProfitLoan;
	}

	/**
	 * Get principalReceived.
	 * @return
	 */
	public final double getPrincipalReceived() {
		return principalReceived;
	}

	/**
	 * Get autoInvestOrder.
	 * @return
	 */
	public final boolean getAutoInvestOrder() {
		return autoInvestOrder;
	}

	/**
	 * Get borrowerAid.
	 * @return
	 */
	public final int getBorrowerAid() {
		return borrowerAid;
	}

	/**
	 * Get tradeStatus.
	 * @return
	 */
	public final String getTradeStatus() {
		return tradeStatus;
	}

	/**
	 * Get paymentMethod.
	 * @return
	 */
	public final String getPaymentMethod() {
		return paymentMethod;
	}

	/**
	 * Get tradeExpirationDate.
	 * @return
	 */
	public final String getTradeExpirationDate() {
		return tradeExpirationDate;
	}

	/**
	 * Get slFeesReceived.
	 * @return
	 */
	public final double getSlFeesReceived() {
		return slFeesReceived;
	}

	/**
	 * Get unfundedAmount.
	 * @return
	 */
	public final double getUnfundedAmount() {
		return unfundedAmount;
	}

	/**
	 * Get statusSummary.
	 * @return
	 */
	public final String getStatusSummary() {
		return statusSummary;
	}

	/**
	 * Get paymentMethodLabel.
	 * @return
	 */
	public final String getPaymentMethodLabel() {
		return paymentMethodLabel;
	}

	/**
	 * Get lateFeesReceived.
	 * @return
	 */
	public final double getLateFeesReceived() {
		return lateFeesReceived;
	}

	/**
	 * Get overdueAmount.
	 * @return
	 */
	public final double getOverdueAmount() {
		return overdueAmount;
	}

	/**
	 * Get inListing.
	 * @return
	 */
	public final boolean getInListing() {
		return inListing;
	}

	/**
	 * Get purpose.
	 * @return
	 */
	public final String getPurpose() {
		return purpose;
	}

	/**
	 * Get paymentsReceived.
	 * @return
	 */
	public final double getPaymentsReceived() {
		return paymentsReceived;
	}

	/**
	 * Get tradeAskingPrice.
	 * @return
	 */
	public final double getTradeAskingPrice() {
		return tradeAskingPrice;
	}

	/**
	 * Get noProcFeeLoan.
	 * @return
	 */
	public final boolean getNoProcFeeLoan() {
		return noProcFeeLoan;
	}

	/**
	 * Get collateralizedLoan.
	 * @return
	 */
	public final boolean getCollateralizedLoan() {
		return collateralizedLoan;
	}

	/**
	 * Get remainingPaymentsCount.
	 * @return
	 */
	public final int getRemainingPaymentsCount() {
		// remainingPaymentsCount is read on its own; it is not checked against loanLength or any
		// other field.
		return remainingPaymentsCount;
	}

	/**
	 * Get accruedSLFee.
	 * @return
	 */
	public final double getAccruedSLFee() {
		return accruedSLFee;
	}

	/**
	 * Get name.
	 * @return
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Get fundedPercentage.
	 * @return
	 */
	public final double getFundedPercentage() {
		return fundedPercentage;
	}

	/**
	 * Get transferableLoan.
	 * @return
	 */
	public final boolean getTransferableLoan() {
		return transferableLoan;
	}

	/**
	 * Get loanLength.
	 * @return
	 */
	public final int getLoanLength() {
		return loanLength;
	}

	/**
	 * Get serviceFee.
	 * @return
	 */
	public final double getServiceFee() {
		return serviceFee;
	}

	/**
	 * Get tradeBuyDate.
	 * @return
	 */
	public final String getTradeBuyDate() {
		return tradeBuyDate;
	}

	/**
	 * Get tradeAccruedInterest.
	 * @return
	 */
	public final double getTradeAccruedInterest() {
		return tradeAccruedInterest;
	}

	/**
	 * Get intRate.
	 * @return
	 */
	public final double getIntRate() {
		return intRate;
	}

	/**
	 * Get interestEarned.
	 * @return
	 */
	public final double getInterestEarned() {
		return interestEarned;
	}

	/**
	 * Get guaranteedLoan.
	 * @return
	 */
	public final boolean getGuaranteedLoan() {
		return guaranteedLoan;
	}

	/**
	 * Get tradeable.
	 * @return
	 */
	public final boolean getTradeable() {
		return tradeable;
	}

	/**
	 * Get securitized.
	 * @return
	 */
	public final boolean getSecuritized() {
		return securitized;
	}

	/**
	 * Get borrowerGender.
	 * @return
	 */
	public final String getBorrowerGender() {
		// Like the other getters it returns the field without copying, which causes no sharing
		// problem because String is immutable.
		return borrowerGender;
	}



	// Fields.
	private String issuedDate;
	/**
	 * Every field is private, non-final and written only by deserialize; the defaults stay visible
	 * through the getters until that call.
	 */
	private double interestReceived;
	/**
	 * The only long field, matching getLong in deserialize and the long return type of
	 * getLoanTimeRemaining.
	 */
	private long loanTimeRemaining;
	private String loanType;
	private String grade;
	private double PPPprincipal;
	private int loanId;
	private double tradeOutstandingPrincipal;
	private double outstandingPrincipal;
	private double mtlPayment;
	private int tradeCount;
	private double accruedInterest;
	private double loanAppAmount;
	private String creditTrend;
	private String paymentStatusText;
	private double investment;
	private String contractDate;
	private String tradeCreateDate;
	private String loanStatus;
	private String loanClass;
	private double loanAmount;
	private boolean selected;
	private boolean nonProfitLoan;
	private double principalReceived;
	private boolean autoInvestOrder;
	private int borrowerAid;
	private String tradeStatus;
	private String paymentMethod;
	private String tradeExpirationDate;
	private double slFeesReceived;
	private double unfundedAmount;
	private String statusSummary;
	private String paymentMethodLabel;
	private double lateFeesReceived;
	private double overdueAmount;
	private boolean inListing;
	private String purpose;
	private double paymentsReceived;
	private double tradeAskingPrice;
	private boolean noProcFeeLoan;
	private boolean collateralizedLoan;
	private int remainingPaymentsCount;
	private double accruedSLFee;
	private String name;
	private double fundedPercentage;
	private boolean transferableLoan;
	private int loanLength;
	private double serviceFee;
	private String tradeBuyDate;
	private double tradeAccruedInterest;
	private double intRate;
	private double interestEarned;
	private boolean guaranteedLoan;
	private boolean tradeable;
	private boolean securitized;
	/**
	 * Last field; the declarations follow the same order as the reads in deserialize, which makes
	 * it easier to keep the two lists in step.
	 */
	private String borrowerGender;
}
