/*
 * Holds one packaged-note record read from a JSON object: deserialize copies each key into the
 * private field of the same name through the JsonValues helpers, and the getters return those
 * fields unchanged. The class is final and has no setters, so deserialize is the only code that
 * writes the fields, and it assigns each one on every call with no condition. Until deserialize
 * runs, the getters return Java defaults: 0, 0.0, false or null. Calling it again with another
 * object replaces every value, so nothing from the earlier object remains.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

/**
 * Implementing JSONDeserializable lets code that holds that interface fill an instance from a
 * parsed object. The class declares no constructor, so an instance is created empty with the
 * default constructor and then passed to deserialize.
 */
public final class GetLenderPackagedNotesContentItems implements
				JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The field order here differs from the assignment order in deserialize. No assignment reads
	 * another field, so either order can be changed without affecting any value.
	 */
	private double accruedInterest;
	private double accruedSLFee;
	private double accumulativeEarnings;
	/**
	 * askingPrice and tradeAskingPrice come from two separate keys and are never combined or
	 * compared here. A value present under one key does not fill the other field.
	 */
	private double askingPrice;
	private boolean autoInvestOrder;
	private int borrowerAid;
	private String borrowerGender;
	private String borrowerLastName;
	private String borrowerUsername;
	private boolean collateralizedLoan;
	private double committedAmount;
	private String contractDate;
	private String creditTrend;
	private String expectedFinalPaymentDate;
	private double fundedPercentage;
	private String grade;
	private boolean guaranteedLoan;
	private boolean inListing;
	private double intRate;
	/**
	 * interestEarned and interestReceived are read from different keys, and this class does not
	 * derive one from the other. Each getter returns exactly what its own key supplied.
	 */
	private double interestEarned;
	private double interestReceived;
	private double investment;
	private String investmentDate;
	private int investorCount;
	private String issuedDate;
	/**
	 * The field name and its key string are both the upper-case "LPDStatus". org.json looks up
	 * keys case-sensitively, so this field and lpdType below read two distinct entries. If one key
	 * string were changed to match the other, both fields would read the same entry.
	 */
	private String LPDStatus;
	private double lateFeesReceived;
	private double loanAmount;
	private double loanAppAmount;
	private String loanClass;
	private int loanId;
	private int loanLength;
	private String loanMaturity;
	/**
	 * The only long field, and the only one paired with JsonValues.longValue. Narrowing it to int would not
	 * compile until that call changes too.
	 */
	private long loanTimeRemaining;
	private String loanStatus;
	private String loanType;
	/**
	 * Read from the lower-case key "lpdType", which is separate from "LPDStatus" above.
	 */
	private String lpdType;
	private double mtlPayment;
	private String name;
	private String nextPaymentDate;
	private String nextPaymentDateForLenders;
	private boolean noProcFeeLoan;
	private boolean nonProfitLoan;
	private double serviceFee;
	private int noteId;
	private int orderId;
	private double originalAmount;
	/**
	 * outstandingPrincipal and tradeOutstandingPrincipal are stored side by side from separate
	 * keys. Neither is computed from the other or checked against it.
	 */
	private double outstandingPrincipal;
	private double overdueAmount;
	private String paymentMethod;
	private String paymentMethodLabel;
	private double principalReceived;
	private String paymentStatus;
	private String paymentStatusText;
	private double paymentsReceived;
	private int portfolioId;
	private String portfolioName;
	private String purpose;
	private double remainingAccruedInterest;
	private int remainingPaymentsCount;
	private boolean securitized;
	private boolean selected;
	private double slFeesReceived;
	private String statusSummary;
	private int totalLoanNumber;
	private double tradeAccruedInterest;
	private double tradeAskingPrice;
	private String tradeBuyDate;
	private int tradeCount;
	private String tradeCreateDate;
	private String tradeExpirationDate;
	private int tradeId;
	private double tradeOutstandingPrincipal;
	private String tradeStatus;
	private boolean tradeable;
	private boolean transferableLoan;
	private double unfundedAmount;
	private double yesterdayEarnings;
	
	/**
	 * Each key is read once and stored once. If any JsonValues call throws JSONException, the
	 * method stops at that line: fields assigned before it hold the new object's values, and the
	 * rest keep whatever an earlier call, or the Java default, left in them.
	 */
	@Override
	public final void deserialize(JSONObject object) 
					throws JSONException {
		// The pairing holds throughout: String fields take JsonValues.string, double fields JsonValues.doubleValue, int fields
		// JsonValues.integer, boolean fields JsonValues.bool, and the single long field JsonValues.longValue. A new field should follow the
		// pairing for its type.
		issuedDate = JsonValues.string(object, "issuedDate", null);
		interestReceived = JsonValues.doubleValue(object, "interestReceived");
		loanTimeRemaining = JsonValues.longValue(object, "loanTimeRemaining");
		loanType = JsonValues.string(object, "loanType", null);
		grade = JsonValues.string(object, "grade", null);
		slFeesReceived = JsonValues.doubleValue(object, "slFeesReceived");
		tradeExpirationDate = JsonValues.string(object, "tradeExpirationDate", null);
		// The identifier fields loanId, noteId, orderId, portfolioId, tradeId and borrowerAid are
		// plain ints. Each is stored as read, with no check here that it is positive, non-zero or
		// unique across records.
		loanId = JsonValues.integer(object, "loanId");
		investorCount = JsonValues.integer(object, "investorCount");
		tradeOutstandingPrincipal = JsonValues.doubleValue(object, "tradeOutstandingPrincipal");
		outstandingPrincipal = JsonValues.doubleValue(object, "outstandingPrincipal");
		securitized = JsonValues.bool(object, "securitized");
		lpdType = JsonValues.string(object, "lpdType", null);
		askingPrice = JsonValues.doubleValue(object, "askingPrice");
		tradeCount = JsonValues.integer(object, "tradeCount");
		accruedInterest = JsonValues.doubleValue(object, "accruedInterest");
		originalAmount = JsonValues.doubleValue(object, "originalAmount");
		loanAppAmount = JsonValues.doubleValue(object, "loanAppAmount");
		creditTrend = JsonValues.string(object, "creditTrend", null);
		paymentStatusText = JsonValues.string(object, "paymentStatusText", null);
		investment = JsonValues.doubleValue(object, "investment");
		contractDate = JsonValues.string(object, "contractDate", null);
		tradeCreateDate = JsonValues.string(object, "tradeCreateDate", null);
		yesterdayEarnings = JsonValues.doubleValue(object, "yesterdayEarnings");
		accumulativeEarnings = JsonValues.doubleValue(object, "accumulativeEarnings");
		loanStatus = JsonValues.string(object, "loanStatus", null);
		transferableLoan = JsonValues.bool(object, "transferableLoan");
		loanAmount = JsonValues.doubleValue(object, "loanAmount");
		portfolioName = JsonValues.string(object, "portfolioName", null);
		mtlPayment = JsonValues.doubleValue(object, "mtlPayment");
		selected = JsonValues.bool(object, "selected");
		remainingAccruedInterest = JsonValues.doubleValue(object, "remainingAccruedInterest");
		investmentDate = JsonValues.string(object, "investmentDate", null);
		nonProfitLoan = JsonValues.bool(object, "nonProfitLoan");
		principalReceived = JsonValues.doubleValue(object, "principalReceived");
		autoInvestOrder = JsonValues.bool(object, "autoInvestOrder");
		borrowerAid = JsonValues.integer(object, "borrowerAid");
		// The key "LPDStatus" must keep its upper-case spelling to match the entry this field
		// reads. "lpdType" is read separately on its own line.
		LPDStatus = JsonValues.string(object, "LPDStatus", null);
		tradeStatus = JsonValues.string(object, "tradeStatus", null);
		nextPaymentDate = JsonValues.string(object, "nextPaymentDate", null);
		committedAmount = JsonValues.doubleValue(object, "committedAmount");
		borrowerLastName = JsonValues.string(object, "borrowerLastName", null);
		orderId = JsonValues.integer(object, "orderId");
		portfolioId = JsonValues.integer(object, "portfolioId");
		unfundedAmount = JsonValues.doubleValue(object, "unfundedAmount");
		statusSummary = JsonValues.string(object, "statusSummary", null);
		// This call spans two lines only for width. As on every other line, the key is the full
		// field name.
		nextPaymentDateForLenders = JsonValues.string(object, 
						"nextPaymentDateForLenders", null);
		borrowerUsername = JsonValues.string(object, "borrowerUsername", null);
		paymentMethodLabel = JsonValues.string(object, "paymentMethodLabel", null);
		lateFeesReceived = JsonValues.doubleValue(object, "lateFeesReceived");
		overdueAmount = JsonValues.doubleValue(object, "overdueAmount");
		inListing = JsonValues.bool(object, "inListing");
		purpose = JsonValues.string(object, "purpose", null);
		paymentsReceived = JsonValues.doubleValue(object, "paymentsReceived");
		tradeAskingPrice = JsonValues.doubleValue(object, "tradeAskingPrice");
		noProcFeeLoan = JsonValues.bool(object, "noProcFeeLoan");
		noteId = JsonValues.integer(object, "noteId");
		name = JsonValues.string(object, "name", null);
		remainingPaymentsCount = JsonValues.integer(object, "remainingPaymentsCount");
		accruedSLFee = JsonValues.doubleValue(object, "accruedSLFee");
		tradeId = JsonValues.integer(object, "tradeId");
		totalLoanNumber = JsonValues.integer(object, "totalLoanNumber");
		paymentMethod = JsonValues.string(object, "paymentMethod", null);
		// fundedPercentage is stored as read, with no scaling or range check. Whatever scale the
		// source sends, whether 0 to 1 or 0 to 100, is what getFundedPercentage returns.
		fundedPercentage = JsonValues.doubleValue(object, "fundedPercentage");
		loanClass = JsonValues.string(object, "loanClass", null);
		paymentStatus = JsonValues.string(object, "paymentStatus", null);
		loanLength = JsonValues.integer(object, "loanLength");
		serviceFee = JsonValues.doubleValue(object, "serviceFee");
		tradeBuyDate = JsonValues.string(object, "tradeBuyDate", null);
		tradeAccruedInterest = JsonValues.doubleValue(object, "tradeAccruedInterest");
		// intRate is likewise stored without conversion. No rate or amount in this class is
		// rounded or validated.
		intRate = JsonValues.doubleValue(object, "intRate");
		loanMaturity = JsonValues.string(object, "loanMaturity", null);
		interestEarned = JsonValues.doubleValue(object, "interestEarned");
		guaranteedLoan = JsonValues.bool(object, "guaranteedLoan");
		tradeable = JsonValues.bool(object, "tradeable");
		collateralizedLoan = JsonValues.bool(object, "collateralizedLoan");
		expectedFinalPaymentDate = JsonValues.string(object, "expectedFinalPaymentDate", null);
		// This is the last assignment. A new key can go anywhere in the method because no line
		// uses another line's result, but the new field should also get a getter below, as every
		// field here has one.
		borrowerGender = JsonValues.string(object, "borrowerGender", null);
	}

	/**
	 * @return the accruedInterest
	 */
	public final double getAccruedInterest() {
		// Each getter returns its field exactly as deserialize last stored it, with no conversion,
		// copy or null check.
		return accruedInterest;
	}

	/**
	 * @return the accruedSLFee
	 */
	public final double getAccruedSLFee() {
		return accruedSLFee;
	}

	/**
	 * @return the accumulativeEarnings
	 */
	public final double getAccumulativeEarnings() {
		return accumulativeEarnings;
	}

	/**
	 * @return the askingPrice
	 */
	public final double getAskingPrice() {
		return askingPrice;
	}

	/**
	 * @return the autoInvestOrder
	 */
	public final boolean getAutoInvestOrder() {
		// The boolean getters use the get prefix rather than is, so getAutoInvestOrder, not
		// isAutoInvestOrder, is the accessor callers must use.
		return autoInvestOrder;
	}

	/**
	 * @return the borrowerAid
	 */
	public final int getBorrowerAid() {
		return borrowerAid;
	}

	/**
	 * @return the borrowerGender
	 */
	public final String getBorrowerGender() {
		// The String getters return null before deserialize has run. After it runs, they return
		// whatever JsonValues.string produced for that key.
		return borrowerGender;
	}

	/**
	 * @return the borrowerLastName
	 */
	public final String getBorrowerLastName() {
		return borrowerLastName;
	}

	/**
	 * @return the borrowerUsername
	 */
	public final String getBorrowerUsername() {
		return borrowerUsername;
	}

	/**
	 * @return the collateralizedLoan
	 */
	public final boolean getCollateralizedLoan() {
		return collateralizedLoan;
	}

	/**
	 * @return the committedAmount
	 */
	public final double getCommittedAmount() {
		return committedAmount;
	}

	/**
	 * @return the contractDate
	 */
	public final String getContractDate() {
		return contractDate;
	}

	/**
	 * @return the creditTrend
	 */
	public final String getCreditTrend() {
		return creditTrend;
	}

	/**
	 * @return the expectedFinalPaymentDate
	 */
	public final String getExpectedFinalPaymentDate() {
		return expectedFinalPaymentDate;
	}

	/**
	 * @return the fundedPercentage
	 */
	public final double getFundedPercentage() {
		return fundedPercentage;
	}

	/**
	 * @return the grade
	 */
	public final String getGrade() {
		return grade;
	}

	/**
	 * @return the guaranteedLoan
	 */
	public final boolean getGuaranteedLoan() {
		return guaranteedLoan;
	}

	/**
	 * @return the inListing
	 */
	public final boolean getInListing() {
		return inListing;
	}

	/**
	 * @return the intRate
	 */
	public final double getIntRate() {
		return intRate;
	}

	/**
	 * @return the interestEarned
	 */
	public final double getInterestEarned() {
		return interestEarned;
	}

	/**
	 * @return the interestReceived
	 */
	public final double getInterestReceived() {
		return interestReceived;
	}

	/**
	 * @return the investment
	 */
	public final double getInvestment() {
		return investment;
	}

	/**
	 * @return the investmentDate
	 */
	public final String getInvestmentDate() {
		return investmentDate;
	}

	/**
	 * @return the investorCount
	 */
	public final int getInvestorCount() {
		return investorCount;
	}

	/**
	 * @return the issuedDate
	 */
	public final String getIssuedDate() {
		return issuedDate;
	}

	/**
	 * @return the lPDStatus
	 */
	public final String getLPDStatus() {
		// Returns the value read from "LPDStatus". getLpdType below returns the separate "lpdType"
		// value.
		return LPDStatus;
	}

	/**
	 * @return the lateFeesReceived
	 */
	public final double getLateFeesReceived() {
		return lateFeesReceived;
	}

	/**
	 * @return the loanAmount
	 */
	public final double getLoanAmount() {
		return loanAmount;
	}

	/**
	 * @return the loanAppAmount
	 */
	public final double getLoanAppAmount() {
		return loanAppAmount;
	}

	/**
	 * @return the loanClass
	 */
	public final String getLoanClass() {
		return loanClass;
	}

	/**
	 * @return the loanId
	 */
	public final int getLoanId() {
		return loanId;
	}

	/**
	 * @return the loanLength
	 */
	public final int getLoanLength() {
		return loanLength;
	}

	/**
	 * @return the loanMaturity
	 */
	public final String getLoanMaturity() {
		return loanMaturity;
	}

	/**
	 * @return the loanStatus
	 */
	public final String getLoanStatus() {
		return loanStatus;
	}

	/**
	 * @return the loanTimeRemaining
	 */
	public final long getLoanTimeRemaining() {
		// This is the only getter that returns long. A caller storing the result in an int needs
		// an explicit cast, which drops the high bits of values outside the int range.
		return loanTimeRemaining;
	}

	/**
	 * @return the loanType
	 */
	public final String getLoanType() {
		return loanType;
	}

	/**
	 * @return the lpdType
	 */
	public final String getLpdType() {
		return lpdType;
	}

	/**
	 * @return the mtlPayment
	 */
	public final double getMtlPayment() {
		return mtlPayment;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the nextPaymentDate
	 */
	public final String getNextPaymentDate() {
		return nextPaymentDate;
	}

	/**
	 * @return the nextPaymentDateForLenders
	 */
	public final String getNextPaymentDateForLenders() {
		return nextPaymentDateForLenders;
	}

	/**
	 * @return the noProcFeeLoan
	 */
	public final boolean getNoProcFeeLoan() {
		return noProcFeeLoan;
	}

	/**
	 * @return the nonProfitLoan
	 */
	public final boolean getNonProfitLoan() {
		return nonProfitLoan;
	}

	/**
	 * @return the noteId
	 */
	public final int getNoteId() {
		return noteId;
	}

	/**
	 * @return the orderId
	 */
	public final int getOrderId() {
		return orderId;
	}

	/**
	 * @return the originalAmount
	 */
	public final double getOriginalAmount() {
		return originalAmount;
	}

	/**
	 * @return the outstandingPrincipal
	 */
	public final double getOutstandingPrincipal() {
		return outstandingPrincipal;
	}

	/**
	 * @return the overdueAmount
	 */
	public final double getOverdueAmount() {
		return overdueAmount;
	}

	/**
	 * @return the paymentMethod
	 */
	public final String getPaymentMethod() {
		return paymentMethod;
	}

	/**
	 * @return the paymentMethodLabel
	 */
	public final String getPaymentMethodLabel() {
		return paymentMethodLabel;
	}

	/**
	 * @return the paymentStatus
	 */
	public final String getPaymentStatus() {
		return paymentStatus;
	}

	/**
	 * @return the paymentStatusText
	 */
	public final String getPaymentStatusText() {
		return paymentStatusText;
	}

	/**
	 * @return the paymentsReceived
	 */
	public final double getPaymentsReceived() {
		return paymentsReceived;
	}

	/**
	 * @return the portfolioId
	 */
	public final int getPortfolioId() {
		return portfolioId;
	}

	/**
	 * @return the portfolioName
	 */
	public final String getPortfolioName() {
		return portfolioName;
	}

	/**
	 * @return the principalReceived
	 */
	public final double getPrincipalReceived() {
		return principalReceived;
	}

	/**
	 * @return the purpose
	 */
	public final String getPurpose() {
		return purpose;
	}

	/**
	 * @return the remainingAccruedInterest
	 */
	public final double getRemainingAccruedInterest() {
		return remainingAccruedInterest;
	}

	/**
	 * @return the remainingPaymentsCount
	 */
	public final int getRemainingPaymentsCount() {
		return remainingPaymentsCount;
	}

	/**
	 * @return the securitized
	 */
	public final boolean getSecuritized() {
		return securitized;
	}

	/**
	 * @return the selected
	 */
	public final boolean getSelected() {
		return selected;
	}

	/**
	 * @return the serviceFee
	 */
	public final double getServiceFee() {
		return serviceFee;
	}

	/**
	 * @return the slFeesReceived
	 */
	public final double getSlFeesReceived() {
		return slFeesReceived;
	}

	/**
	 * @return the statusSummary
	 */
	public final String getStatusSummary() {
		return statusSummary;
	}

	/**
	 * @return the totalLoanNumber
	 */
	public final int getTotalLoanNumber() {
		return totalLoanNumber;
	}

	/**
	 * @return the tradeAccruedInterest
	 */
	public final double getTradeAccruedInterest() {
		return tradeAccruedInterest;
	}

	/**
	 * @return the tradeAskingPrice
	 */
	public final double getTradeAskingPrice() {
		return tradeAskingPrice;
	}

	/**
	 * @return the tradeBuyDate
	 */
	public final String getTradeBuyDate() {
		return tradeBuyDate;
	}

	/**
	 * @return the tradeCount
	 */
	public final int getTradeCount() {
		return tradeCount;
	}

	/**
	 * @return the tradeCreateDate
	 */
	public final String getTradeCreateDate() {
		return tradeCreateDate;
	}

	/**
	 * @return the tradeExpirationDate
	 */
	public final String getTradeExpirationDate() {
		return tradeExpirationDate;
	}

	/**
	 * @return the tradeId
	 */
	public final int getTradeId() {
		return tradeId;
	}

	/**
	 * @return the tradeOutstandingPrincipal
	 */
	public final double getTradeOutstandingPrincipal() {
		return tradeOutstandingPrincipal;
	}

	/**
	 * @return the tradeStatus
	 */
	public final String getTradeStatus() {
		return tradeStatus;
	}

	/**
	 * @return the tradeable
	 */
	public final boolean getTradeable() {
		return tradeable;
	}

	/**
	 * @return the transferableLoan
	 */
	public final boolean getTransferableLoan() {
		return transferableLoan;
	}

	/**
	 * @return the unfundedAmount
	 */
	public final double getUnfundedAmount() {
		return unfundedAmount;
	}

	/**
	 * @return the yesterdayEarnings
	 */
	public final double getYesterdayEarnings() {
		// yesterdayEarnings comes back exactly as parsed, like the other doubles. No rounding to
		// any number of decimal places happens in this class.
		return yesterdayEarnings;
	}
}
