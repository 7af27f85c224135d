package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFields;

/**
 * One entry of a lender's trade history search result. Fields are filled only by deserialize and
 * there are no setters. A newly constructed instance holds Java defaults (null strings, 0 numbers,
 * false booleans) until deserialize runs.
 */
public final class SearchLenderTradeHistoryContentNotes implements JSONDeserializable {
	/**
	 * Java serialization checks this value when reading a stored instance, so changing it makes
	 * earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * deserialize method.
	 * @param json
	 * @throws JSONException
	 */
	@Override
	public final void deserialize(JSONObject json) throws JSONException {
		// Each quoted key must match the response key exactly, case included. Renaming a field or
		// getter does not change what is read. No assignment depends on another, so their order
		// carries no meaning. If a JsonFields call throws, the method stops at once: fields
		// assigned before it keep their new values and the rest keep what they held, so a failed
		// call can leave a mix of old and new data. Calling this again on the same instance
		// overwrites every field.
		issuedDate = JsonFields.getString(json, "issuedDate");
		// Money amounts are kept as double, so they carry binary rounding; for example, 0.1 + 0.2
		// gives 0.30000000000000004. Round before display or before comparing for equality.
		interestReceived = JsonFields.getDouble(json, "interestReceived");
		// This is the only field read as long. Changing its type means changing the field, this
		// call and getLoanTimeRemaining together.
		loanTimeRemaining = JsonFields.getLong(json, "loanTimeRemaining");
		loanType = JsonFields.getString(json, "loanType");
		grade = JsonFields.getString(json, "grade");
		// The key keeps its three leading capitals and must stay "PPPprincipal" to match the
		// response. The getter name getPPPprincipal follows the same spelling.
		PPPprincipal = JsonFields.getDouble(json, "PPPprincipal");
		loanId = JsonFields.getInt(json, "loanId");
		tradeOutstandingPrincipal = JsonFields.getDouble(json, "tradeOutstandingPrincipal");
		outstandingPrincipal = JsonFields.getDouble(json, "outstandingPrincipal");
		mtlPayment = JsonFields.getDouble(json, "mtlPayment");
		tradeCount = JsonFields.getInt(json, "tradeCount");
		accruedInterest = JsonFields.getDouble(json, "accruedInterest");
		loanAppAmount = JsonFields.getDouble(json, "loanAppAmount");
		creditTrend = JsonFields.getString(json, "creditTrend");
		paymentStatusText = JsonFields.getString(json, "paymentStatusText");
		investment = JsonFields.getDouble(json, "investment");
		// The date fields (issuedDate, contractDate, tradeCreateDate, tradeExpirationDate,
		// tradeBuyDate) are stored as the raw strings received, with no parsing or format check.
		// Callers that need dates must parse whatever format arrives.
		contractDate = JsonFields.getString(json, "contractDate");
		tradeCreateDate = JsonFields.getString(json, "tradeCreateDate");
		loanStatus = JsonFields.getString(json, "loanStatus");
		loanClass = JsonFields.getString(json, "loanClass");
		loanAmount = JsonFields.getDouble(json, "loanAmount");
		selected = JsonFields.getBoolean(json, "selected");
		nonProfitLoan = JsonFields.getBoolean(json, "nonProfitLoan");
		principalReceived = JsonFields.getDouble(json, "principalReceived");
		autoInvestOrder = JsonFields.getBoolean(json, "autoInvestOrder");
		borrowerAid = JsonFields.getInt(json, "borrowerAid");
		tradeStatus = JsonFields.getString(json, "tradeStatus");
		paymentMethod = JsonFields.getString(json, "paymentMethod");
		tradeExpirationDate = JsonFields.getString(json, "tradeExpirationDate");
		slFeesReceived = JsonFields.getDouble(json, "slFeesReceived");
		unfundedAmount = JsonFields.getDouble(json, "unfundedAmount");
		statusSummary = JsonFields.getString(json, "statusSummary");
		paymentMethodLabel = JsonFields.getString(json, "paymentMethodLabel");
		lateFeesReceived = JsonFields.getDouble(json, "lateFeesReceived");
		overdueAmount = JsonFields.getDouble(json, "overdueAmount");
		inListing = JsonFields.getBoolean(json, "inListing");
		purpose = JsonFields.getString(json, "purpose");
		paymentsReceived = JsonFields.getDouble(json, "paymentsReceived");
		tradeAskingPrice = JsonFields.getDouble(json, "tradeAskingPrice");
		noProcFeeLoan = JsonFields.getBoolean(json, "noProcFeeLoan");
		collateralizedLoan = JsonFields.getBoolean(json, "collateralizedLoan");
		remainingPaymentsCount = JsonFields.getInt(json, "remainingPaymentsCount");
		accruedSLFee = JsonFields.getDouble(json, "accruedSLFee");
		name = JsonFields.getString(json, "name");
		fundedPercentage = JsonFields.getDouble(json, "fundedPercentage");
		transferableLoan = JsonFields.getBoolean(json, "transferableLoan");
		loanLength = JsonFields.getInt(json, "loanLength");
		serviceFee = JsonFields.getDouble(json, "serviceFee");
		tradeBuyDate = JsonFields.getString(json, "tradeBuyDate");
		tradeAccruedInterest = JsonFields.getDouble(json, "tradeAccruedInterest");
		intRate = JsonFields.getDouble(json, "intRate");
		interestEarned = JsonFields.getDouble(json, "interestEarned");
		guaranteedLoan = JsonFields.getBoolean(json, "guaranteedLoan");
		tradeable = JsonFields.getBoolean(json, "tradeable");
		securitized = JsonFields.getBoolean(json, "securitized");
		borrowerGender = JsonFields.getString(json, "borrowerGender");
	}
	
	/**
	 * Get issuedDate.
	 * @return
	 */
	public final String getIssuedDate() {
		// Like every getter here, this returns the value exactly as deserialize stored it, with no
		// default substituted. String getters return null before deserialize has run.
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
		return borrowerGender;
	}



	// Fields.
	private String issuedDate;
	/**
	 * Each field's type must match the JsonFields getter used for it in deserialize; for example,
	 * a double field is read with getDouble.
	 */
	private double interestReceived;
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
	private String borrowerGender;
}
