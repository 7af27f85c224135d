package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.mg;

/**
 * Flat holder for the item fields of one JSON object. There are no setters or initializers, so
 * until deserialize runs every getter returns the Java default: 0, false or null.
 */
public final class GetLenderPackagedNotesContentItems implements
				JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each field is filled from the JSON key with the same name. Renaming a field does not change
	 * the key string in deserialize, which must stay as the response spells it.
	 */
	private double accruedInterest;
	private double accruedSLFee;
	private double accumulativeEarnings;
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
	private double interestEarned;
	private double interestReceived;
	private double investment;
	private String investmentDate;
	private int investorCount;
	private String issuedDate;
	/**
	 * The upper-case name matches the key "LPDStatus". The lower-case lpdType below is a separate
	 * key, and org.json key lookup is case-sensitive, so the two cannot stand in for each other.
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
	 * The only long field, and the only one paired with mg.d. Narrowing it to int would not
	 * compile until that call changes too.
	 */
	private long loanTimeRemaining;
	private String loanStatus;
	private String loanType;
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
	 * Reads every field in one pass. Each line assigns one field from one key and reads no other
	 * field, so lines can be reordered or added freely. If a call throws JSONException part way,
	 * fields assigned before it hold the new values and the rest keep their old ones, so a reused
	 * instance can then mix two objects.
	 */
	@Override
	public final void deserialize(JSONObject object) 
					throws JSONException {
		// The pairing holds throughout: String fields take mg.f, double fields mg.e, int fields
		// mg.c, boolean fields mg.g, and the single long field mg.d. A new field should follow the
		// pairing for its type.
		issuedDate = mg.f(object, "issuedDate");
		interestReceived = mg.e(object, "interestReceived");
		loanTimeRemaining = mg.d(object, "loanTimeRemaining");
		loanType = mg.f(object, "loanType");
		grade = mg.f(object, "grade");
		slFeesReceived = mg.e(object, "slFeesReceived");
		tradeExpirationDate = mg.f(object, "tradeExpirationDate");
		loanId = mg.c(object, "loanId");
		investorCount = mg.c(object, "investorCount");
		// tradeOutstandingPrincipal, tradeAskingPrice and tradeAccruedInterest each come from
		// their own key. None is derived here from outstandingPrincipal, askingPrice or
		// accruedInterest.
		tradeOutstandingPrincipal = mg.e(object, "tradeOutstandingPrincipal");
		outstandingPrincipal = mg.e(object, "outstandingPrincipal");
		securitized = mg.g(object, "securitized");
		lpdType = mg.f(object, "lpdType");
		askingPrice = mg.e(object, "askingPrice");
		tradeCount = mg.c(object, "tradeCount");
		accruedInterest = mg.e(object, "accruedInterest");
		originalAmount = mg.e(object, "originalAmount");
		loanAppAmount = mg.e(object, "loanAppAmount");
		creditTrend = mg.f(object, "creditTrend");
		paymentStatusText = mg.f(object, "paymentStatusText");
		investment = mg.e(object, "investment");
		// Dates stay as the String the response carries. Nothing here parses or checks them, so
		// their format is whatever the server sends.
		contractDate = mg.f(object, "contractDate");
		tradeCreateDate = mg.f(object, "tradeCreateDate");
		yesterdayEarnings = mg.e(object, "yesterdayEarnings");
		accumulativeEarnings = mg.e(object, "accumulativeEarnings");
		loanStatus = mg.f(object, "loanStatus");
		transferableLoan = mg.g(object, "transferableLoan");
		loanAmount = mg.e(object, "loanAmount");
		portfolioName = mg.f(object, "portfolioName");
		mtlPayment = mg.e(object, "mtlPayment");
		selected = mg.g(object, "selected");
		remainingAccruedInterest = mg.e(object, "remainingAccruedInterest");
		investmentDate = mg.f(object, "investmentDate");
		nonProfitLoan = mg.g(object, "nonProfitLoan");
		principalReceived = mg.e(object, "principalReceived");
		autoInvestOrder = mg.g(object, "autoInvestOrder");
		borrowerAid = mg.c(object, "borrowerAid");
		LPDStatus = mg.f(object, "LPDStatus");
		tradeStatus = mg.f(object, "tradeStatus");
		nextPaymentDate = mg.f(object, "nextPaymentDate");
		committedAmount = mg.e(object, "committedAmount");
		borrowerLastName = mg.f(object, "borrowerLastName");
		orderId = mg.c(object, "orderId");
		portfolioId = mg.c(object, "portfolioId");
		unfundedAmount = mg.e(object, "unfundedAmount");
		statusSummary = mg.f(object, "statusSummary");
		// Read from its own key, not copied from nextPaymentDate, so the two values can differ.
		nextPaymentDateForLenders = mg.f(object, 
						"nextPaymentDateForLenders");
		borrowerUsername = mg.f(object, "borrowerUsername");
		paymentMethodLabel = mg.f(object, "paymentMethodLabel");
		lateFeesReceived = mg.e(object, "lateFeesReceived");
		overdueAmount = mg.e(object, "overdueAmount");
		inListing = mg.g(object, "inListing");
		purpose = mg.f(object, "purpose");
		paymentsReceived = mg.e(object, "paymentsReceived");
		tradeAskingPrice = mg.e(object, "tradeAskingPrice");
		noProcFeeLoan = mg.g(object, "noProcFeeLoan");
		noteId = mg.c(object, "noteId");
		name = mg.f(object, "name");
		remainingPaymentsCount = mg.c(object, "remainingPaymentsCount");
		accruedSLFee = mg.e(object, "accruedSLFee");
		tradeId = mg.c(object, "tradeId");
		totalLoanNumber = mg.c(object, "totalLoanNumber");
		paymentMethod = mg.f(object, "paymentMethod");
		// Stored exactly as received; no scaling to a fraction or to a percentage is applied here.
		fundedPercentage = mg.e(object, "fundedPercentage");
		loanClass = mg.f(object, "loanClass");
		paymentStatus = mg.f(object, "paymentStatus");
		loanLength = mg.c(object, "loanLength");
		serviceFee = mg.e(object, "serviceFee");
		tradeBuyDate = mg.f(object, "tradeBuyDate");
		tradeAccruedInterest = mg.e(object, "tradeAccruedInterest");
		intRate = mg.e(object, "intRate");
		loanMaturity = mg.f(object, "loanMaturity");
		interestEarned = mg.e(object, "interestEarned");
		guaranteedLoan = mg.g(object, "guaranteedLoan");
		tradeable = mg.g(object, "tradeable");
		collateralizedLoan = mg.g(object, "collateralizedLoan");
		expectedFinalPaymentDate = mg.f(object, "expectedFinalPaymentDate");
		borrowerGender = mg.f(object, "borrowerGender");
	}

	/**
	 * @return the accruedInterest
	 */
	public final double getAccruedInterest() {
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
		// The getter name follows the field, giving getLPDStatus here and getLpdType for the
		// lower-case field.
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
		// Returns the full long. Storing the result in an int drops any value outside int range.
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
		return yesterdayEarnings;
	}
}
