/*
 * Maps one loan listing from the in-funding search JSON onto typed fields. deserialize reads each
 * key once with the JsonHelper getter that matches the field's type, and every getter returns its
 * field unchanged. SearchInFundingLoansContent creates and fills one instance per element of its
 * loans array. Nothing is validated or derived here: numbers, flags and text arrive exactly as the
 * helper returns them.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class SearchInFundingLoansContentLoans implements JSONDeserializable {

	/**
	 * An explicit serialVersionUID keeps the serialized-form id fixed when fields are edited;
	 * without it, Java would compute the id from the class structure.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The JSON key is "36_60RateDiff". A Java identifier cannot begin with a digit, so the field
	 * carries a leading underscore while the key literal keeps the original form.
	 */
	private double _36_60RateDiff;
	private boolean hasWrk;
	/**
	 * The upper-case field name mirrors its key "DTI", and the getter getDTI follows the same
	 * spelling.
	 */
	private double DTI;
	private int creditClassId;
	private double expectedDefaultRate;
	/**
	 * String fields such as grade are kept verbatim; nothing in this class trims, parses or checks
	 * them.
	 */
	private String grade;
	private double appAmount;
	/**
	 * Field, key literal and getter all use the spelling cashGuranteed. The literal in deserialize
	 * decides which JSON value is read, so it must stay identical to the incoming key.
	 */
	private boolean cashGuranteed;
	private boolean noProcFeeLoan;
	private String creditReportD;
	/**
	 * rank is read as a double, so a fractional rank keeps its fraction.
	 */
	private double rank;
	private int numberOfPrimeFractions;
	private boolean collateralizedLoan;
	private String lapStatus;
	private int duration;
	private boolean hasEdu;
	private double amountInCart;
	/**
	 * id and aid come from separate keys, and nothing here links or compares them.
	 */
	private int id;
	private String loanListingURL;
	private String city;
	private boolean alreadyOwned;
	private String loanType;
	private int delinquencies2Yrs;
	private boolean transferableLoan;
	private int numberOfPayments;
	/**
	 * This is the only long field in the class. It is read with getLong, so values beyond the int
	 * range are kept.
	 */
	private long timeLeftBeforeExpiration;
	private boolean selected;
	private double primeToInvest;
	private double serviceFeeRate;
	private boolean nonProfitLoan;
	/**
	 * Values under keys such as infundingDate, creditReportD, listingD, startD, appDate and
	 * appExpiration are stored as Strings, not parsed into date types; any parsing is up to the
	 * caller.
	 */
	private String infundingDate;
	private boolean relisted;
	private String loanChannel;
	/**
	 * amountToInvest, maxInvestAmount and minInvestAmount are read with getInt, while the other
	 * amount fields use getDouble.
	 */
	private int amountToInvest;
	private String jobTenureYearsString;
	private boolean expired;
	private int type;
	private double fundedAmount;
	private int status;
	private int accntsNowDelinquent;
	private String description;
	private String housingStatus;
	private boolean alreadyCarted;
	private String jobTitle;
	private boolean hasAff;
	private boolean descApproved;
	private double markedToFundAmount;
	private boolean hasGeo;
	private String purpose;
	private String listingD;
	/**
	 * Key and field share the spelling recuringPayAmnt. As with cashGuranteed, the key literal
	 * must match the incoming key for the value to be read.
	 */
	private double recuringPayAmnt;
	private String startD;
	private String name;
	private double primeUnfundedAmount;
	private String appDate;
	private String loanStatus;
	/**
	 * unfundedAmnt and primeUnfundedAmount come from their own keys; neither is computed from
	 * amount or fundedAmount in this class.
	 */
	private double unfundedAmnt;
	private int collectionFreq;
	private String employer;
	/**
	 * fundedPercentage is stored as sent. It is not derived from fundedAmount and amount, so the
	 * three values are not kept consistent with each other here.
	 */
	private double fundedPercentage;
	private String loanClass;
	private double monthlyPayment;
	/**
	 * amountMissingToClose is likewise taken from the JSON rather than computed.
	 */
	private double amountMissingToClose;
	private String empStatus;
	private int maturity;
	private double amount;
	private int paidPrincipalFreq;
	private double intRate;
	private String loanMaturity;
	private int aid;
	private boolean guaranteedLoan;
	private String appExpiration;
	private int fico;
	private int maxInvestAmount;
	private int minInvestAmount;

	@Override
	public final void deserialize(final JSONObject json) throws JSONException {
		// Only the field needs the underscore; the key literal starts with its digits as the JSON
		// does.
		_36_60RateDiff = JsonHelper.getDouble(json, "36_60RateDiff");
		hasWrk = JsonHelper.getBoolean(json, "hasWrk");
		DTI = JsonHelper.getDouble(json, "DTI");
		creditClassId = JsonHelper.getInt(json, "creditClassId");
		expectedDefaultRate = JsonHelper.getDouble(json, "expectedDefaultRate");
		grade = JsonHelper.getString(json, "grade");
		appAmount = JsonHelper.getDouble(json, "appAmount");
		cashGuranteed = JsonHelper.getBoolean(json, "cashGuranteed");
		noProcFeeLoan = JsonHelper.getBoolean(json, "noProcFeeLoan");
		creditReportD = JsonHelper.getString(json, "creditReportD");
		rank = JsonHelper.getDouble(json, "rank");
		numberOfPrimeFractions = JsonHelper.getInt(json, "numberOfPrimeFractions");
		collateralizedLoan = JsonHelper.getBoolean(json, "collateralizedLoan");
		lapStatus = JsonHelper.getString(json, "lapStatus");
		duration = JsonHelper.getInt(json, "duration");
		hasEdu = JsonHelper.getBoolean(json, "hasEdu");
		amountInCart = JsonHelper.getDouble(json, "amountInCart");
		id = JsonHelper.getInt(json, "id");
		loanListingURL = JsonHelper.getString(json, "loanListingURL");
		city = JsonHelper.getString(json, "city");
		alreadyOwned = JsonHelper.getBoolean(json, "alreadyOwned");
		loanType = JsonHelper.getString(json, "loanType");
		delinquencies2Yrs = JsonHelper.getInt(json, "delinquencies2Yrs");
		transferableLoan = JsonHelper.getBoolean(json, "transferableLoan");
		numberOfPayments = JsonHelper.getInt(json, "numberOfPayments");
		// getLong here matches the long field; the neighbouring int fields use getInt.
		timeLeftBeforeExpiration = JsonHelper.getLong(json, "timeLeftBeforeExpiration");
		selected = JsonHelper.getBoolean(json, "selected");
		primeToInvest = JsonHelper.getDouble(json, "primeToInvest");
		serviceFeeRate = JsonHelper.getDouble(json, "serviceFeeRate");
		nonProfitLoan = JsonHelper.getBoolean(json, "nonProfitLoan");
		infundingDate = JsonHelper.getString(json, "infundingDate");
		relisted = JsonHelper.getBoolean(json, "relisted");
		loanChannel = JsonHelper.getString(json, "loanChannel");
		// getInt rather than getDouble, matching the int type of amountToInvest.
		amountToInvest = JsonHelper.getInt(json, "amountToInvest");
		jobTenureYearsString = JsonHelper.getString(json, "jobTenureYearsString");
		expired = JsonHelper.getBoolean(json, "expired");
		type = JsonHelper.getInt(json, "type");
		fundedAmount = JsonHelper.getDouble(json, "fundedAmount");
		status = JsonHelper.getInt(json, "status");
		accntsNowDelinquent = JsonHelper.getInt(json, "accntsNowDelinquent");
		description = JsonHelper.getString(json, "description");
		housingStatus = JsonHelper.getString(json, "housingStatus");
		alreadyCarted = JsonHelper.getBoolean(json, "alreadyCarted");
		jobTitle = JsonHelper.getString(json, "jobTitle");
		hasAff = JsonHelper.getBoolean(json, "hasAff");
		descApproved = JsonHelper.getBoolean(json, "descApproved");
		markedToFundAmount = JsonHelper.getDouble(json, "markedToFundAmount");
		hasGeo = JsonHelper.getBoolean(json, "hasGeo");
		purpose = JsonHelper.getString(json, "purpose");
		listingD = JsonHelper.getString(json, "listingD");
		recuringPayAmnt = JsonHelper.getDouble(json, "recuringPayAmnt");
		startD = JsonHelper.getString(json, "startD");
		name = JsonHelper.getString(json, "name");
		primeUnfundedAmount = JsonHelper.getDouble(json, "primeUnfundedAmount");
		appDate = JsonHelper.getString(json, "appDate");
		loanStatus = JsonHelper.getString(json, "loanStatus");
		unfundedAmnt = JsonHelper.getDouble(json, "unfundedAmnt");
		collectionFreq = JsonHelper.getInt(json, "collectionFreq");
		employer = JsonHelper.getString(json, "employer");
		fundedPercentage = JsonHelper.getDouble(json, "fundedPercentage");
		loanClass = JsonHelper.getString(json, "loanClass");
		monthlyPayment = JsonHelper.getDouble(json, "monthlyPayment");
		amountMissingToClose = JsonHelper.getDouble(json, "amountMissingToClose");
		empStatus = JsonHelper.getString(json, "empStatus");
		maturity = JsonHelper.getInt(json, "maturity");
		amount = JsonHelper.getDouble(json, "amount");
		paidPrincipalFreq = JsonHelper.getInt(json, "paidPrincipalFreq");
		intRate = JsonHelper.getDouble(json, "intRate");
		loanMaturity = JsonHelper.getString(json, "loanMaturity");
		aid = JsonHelper.getInt(json, "aid");
		guaranteedLoan = JsonHelper.getBoolean(json, "guaranteedLoan");
		appExpiration = JsonHelper.getString(json, "appExpiration");
		fico = JsonHelper.getInt(json, "fico");
		// These two int reads close the pass; no field is left unassigned by a successful call.
		maxInvestAmount = JsonHelper.getInt(json, "maxInvestAmount");
		minInvestAmount = JsonHelper.getInt(json, "minInvestAmount");
	}

	/**
	 * The getters are listed alphabetically, unlike the fields. Each returns its field with no
	 * copy or conversion. Before deserialize runs, ints and doubles read zero, flags false and
	 * Strings null.
	 */
	public final int getAccntsNowDelinquent() {
		return accntsNowDelinquent;
	}

	public final int getAid() {
		return aid;
	}

	public final boolean getAlreadyCarted() {
		return alreadyCarted;
	}

	public final boolean getAlreadyOwned() {
		return alreadyOwned;
	}

	public final double getAmount() {
		return amount;
	}

	public final double getAmountInCart() {
		return amountInCart;
	}

	public final double getAmountMissingToClose() {
		return amountMissingToClose;
	}

	public final int getAmountToInvest() {
		return amountToInvest;
	}

	public final double getAppAmount() {
		return appAmount;
	}

	public final String getAppDate() {
		return appDate;
	}

	public final String getAppExpiration() {
		return appExpiration;
	}

	public final boolean getCashGuranteed() {
		return cashGuranteed;
	}

	public final String getCity() {
		return city;
	}

	public final boolean getCollateralizedLoan() {
		return collateralizedLoan;
	}

	public final int getCollectionFreq() {
		return collectionFreq;
	}

	public final int getCreditClassId() {
		return creditClassId;
	}

	public final String getCreditReportD() {
		return creditReportD;
	}

	/**
	 * The getter keeps the upper-case spelling of the field, so callers use getDTI, not getDti.
	 */
	public final double getDTI() {
		return DTI;
	}

	public final int getDelinquencies2Yrs() {
		return delinquencies2Yrs;
	}

	public final boolean getDescApproved() {
		return descApproved;
	}

	public final String getDescription() {
		return description;
	}

	public final int getDuration() {
		return duration;
	}

	public final String getEmpStatus() {
		return empStatus;
	}

	public final String getEmployer() {
		return employer;
	}

	public final double getExpectedDefaultRate() {
		return expectedDefaultRate;
	}

	public final boolean getExpired() {
		return expired;
	}

	public final int getFico() {
		return fico;
	}

	public final double getFundedAmount() {
		return fundedAmount;
	}

	public final double getFundedPercentage() {
		return fundedPercentage;
	}

	public final String getGrade() {
		return grade;
	}

	public final boolean getGuaranteedLoan() {
		return guaranteedLoan;
	}

	public final boolean getHasAff() {
		return hasAff;
	}

	public final boolean getHasEdu() {
		return hasEdu;
	}

	public final boolean getHasGeo() {
		return hasGeo;
	}

	public final boolean getHasWrk() {
		return hasWrk;
	}

	public final String getHousingStatus() {
		return housingStatus;
	}

	public final int getId() {
		return id;
	}

	public final String getInfundingDate() {
		return infundingDate;
	}

	public final double getIntRate() {
		return intRate;
	}

	public final String getJobTenureYearsString() {
		return jobTenureYearsString;
	}

	public final String getJobTitle() {
		return jobTitle;
	}

	public final String getLapStatus() {
		return lapStatus;
	}

	public final String getListingD() {
		return listingD;
	}

	public final String getLoanChannel() {
		return loanChannel;
	}

	public final String getLoanClass() {
		return loanClass;
	}

	public final String getLoanListingURL() {
		return loanListingURL;
	}

	public final String getLoanMaturity() {
		return loanMaturity;
	}

	public final String getLoanStatus() {
		return loanStatus;
	}

	public final String getLoanType() {
		return loanType;
	}

	public final double getMarkedToFundAmount() {
		return markedToFundAmount;
	}

	public final int getMaturity() {
		return maturity;
	}

	/**
	 * This getter is not declared final, unlike most of the others, but the class itself is final,
	 * so it cannot be overridden either way.
	 */
	public int getMaxInvestAmount() {
		return maxInvestAmount;
	}

	public int getMinInvestAmount() {
		return minInvestAmount;
	}

	public final double getMonthlyPayment() {
		return monthlyPayment;
	}

	public final String getName() {
		return name;
	}

	public final boolean getNoProcFeeLoan() {
		return noProcFeeLoan;
	}

	public final boolean getNonProfitLoan() {
		return nonProfitLoan;
	}

	public final int getNumberOfPayments() {
		return numberOfPayments;
	}

	public final int getNumberOfPrimeFractions() {
		return numberOfPrimeFractions;
	}

	public final int getPaidPrincipalFreq() {
		return paidPrincipalFreq;
	}

	public final double getPrimeToInvest() {
		return primeToInvest;
	}

	public final double getPrimeUnfundedAmount() {
		return primeUnfundedAmount;
	}

	public final String getPurpose() {
		return purpose;
	}

	public final double getRank() {
		return rank;
	}

	public final double getRecuringPayAmnt() {
		return recuringPayAmnt;
	}

	public final boolean getRelisted() {
		return relisted;
	}

	public final boolean getSelected() {
		return selected;
	}

	public final double getServiceFeeRate() {
		return serviceFeeRate;
	}

	public final String getStartD() {
		return startD;
	}

	public final int getStatus() {
		return status;
	}

	/**
	 * Returns the long as read, with no conversion to another time unit.
	 */
	public final long getTimeLeftBeforeExpiration() {
		return timeLeftBeforeExpiration;
	}

	public final boolean getTransferableLoan() {
		return transferableLoan;
	}

	public final int getType() {
		return type;
	}

	public final double getUnfundedAmnt() {
		return unfundedAmnt;
	}

	/**
	 * The getter name is built from the field name as it stands, underscore included.
	 */
	public final double get_36_60RateDiff() {
		return _36_60RateDiff;
	}

}
