package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFields;

/**
 * Flat holder for one in-funding loan listing. Each field maps to the JSON key of the same name,
 * except _36_60RateDiff. Nothing is computed here; the getters only expose stored values.
 */
public final class SearchInFundingLoansContentLoans implements JSONDeserializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Java identifiers can't begin with a digit, so the key "36_60RateDiff" is stored under a
	 * leading underscore. Field name and key string must be kept apart when renaming.
	 */
	private double _36_60RateDiff;
	private boolean hasWrk;
	private double DTI;
	private int creditClassId;
	private double expectedDefaultRate;
	private String grade;
	private double appAmount;
	private boolean cashGuranteed;
	private boolean noProcFeeLoan;
	private String creditReportD;
	private double rank;
	private int numberOfPrimeFractions;
	private boolean collateralizedLoan;
	private String lapStatus;
	private int duration;
	private boolean hasEdu;
	private double amountInCart;
	private int id;
	private String loanListingURL;
	private String city;
	private boolean alreadyOwned;
	private String loanType;
	private int delinquencies2Yrs;
	private boolean transferableLoan;
	private int numberOfPayments;
	/**
	 * Declared long, so it can hold values above int's limit of 2,147,483,647.
	 */
	private long timeLeftBeforeExpiration;
	private boolean selected;
	private double primeToInvest;
	private double serviceFeeRate;
	private boolean nonProfitLoan;
	/**
	 * Date-like values such as this, appDate, listingD, startD and appExpiration stay Strings. No
	 * parsing or time-zone handling happens in this class.
	 */
	private String infundingDate;
	private boolean relisted;
	private String loanChannel;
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
	private double recuringPayAmnt;
	private String startD;
	private String name;
	private double primeUnfundedAmount;
	private String appDate;
	private String loanStatus;
	private double unfundedAmnt;
	private int collectionFreq;
	private String employer;
	private double fundedPercentage;
	private String loanClass;
	private double monthlyPayment;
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
	/**
	 * maxInvestAmount and minInvestAmount are ints, unlike the double amount fields. Nothing here
	 * checks that the minimum is at most the maximum.
	 */
	private int maxInvestAmount;
	private int minInvestAmount;

	@Override
	public final void deserialize(final JSONObject json) throws JSONException {
		// No read depends on another, so reordering these lines changes only which fields are
		// already set when a read throws.
		_36_60RateDiff = JsonFields.getDouble(json, "36_60RateDiff");
		hasWrk = JsonFields.getBoolean(json, "hasWrk");
		DTI = JsonFields.getDouble(json, "DTI");
		creditClassId = JsonFields.getInt(json, "creditClassId");
		expectedDefaultRate = JsonFields.getDouble(json, "expectedDefaultRate");
		grade = JsonFields.getString(json, "grade");
		appAmount = JsonFields.getDouble(json, "appAmount");
		cashGuranteed = JsonFields.getBoolean(json, "cashGuranteed");
		noProcFeeLoan = JsonFields.getBoolean(json, "noProcFeeLoan");
		creditReportD = JsonFields.getString(json, "creditReportD");
		rank = JsonFields.getDouble(json, "rank");
		numberOfPrimeFractions = JsonFields.getInt(json, "numberOfPrimeFractions");
		collateralizedLoan = JsonFields.getBoolean(json, "collateralizedLoan");
		lapStatus = JsonFields.getString(json, "lapStatus");
		duration = JsonFields.getInt(json, "duration");
		hasEdu = JsonFields.getBoolean(json, "hasEdu");
		amountInCart = JsonFields.getDouble(json, "amountInCart");
		id = JsonFields.getInt(json, "id");
		loanListingURL = JsonFields.getString(json, "loanListingURL");
		city = JsonFields.getString(json, "city");
		alreadyOwned = JsonFields.getBoolean(json, "alreadyOwned");
		loanType = JsonFields.getString(json, "loanType");
		delinquencies2Yrs = JsonFields.getInt(json, "delinquencies2Yrs");
		transferableLoan = JsonFields.getBoolean(json, "transferableLoan");
		numberOfPayments = JsonFields.getInt(json, "numberOfPayments");
		// Read with getLong to match the long field. Switching to getInt would narrow the range to
		// int.
		timeLeftBeforeExpiration = JsonFields.getLong(json, "timeLeftBeforeExpiration");
		selected = JsonFields.getBoolean(json, "selected");
		primeToInvest = JsonFields.getDouble(json, "primeToInvest");
		serviceFeeRate = JsonFields.getDouble(json, "serviceFeeRate");
		nonProfitLoan = JsonFields.getBoolean(json, "nonProfitLoan");
		infundingDate = JsonFields.getString(json, "infundingDate");
		relisted = JsonFields.getBoolean(json, "relisted");
		loanChannel = JsonFields.getString(json, "loanChannel");
		amountToInvest = JsonFields.getInt(json, "amountToInvest");
		jobTenureYearsString = JsonFields.getString(json, "jobTenureYearsString");
		expired = JsonFields.getBoolean(json, "expired");
		type = JsonFields.getInt(json, "type");
		fundedAmount = JsonFields.getDouble(json, "fundedAmount");
		status = JsonFields.getInt(json, "status");
		accntsNowDelinquent = JsonFields.getInt(json, "accntsNowDelinquent");
		description = JsonFields.getString(json, "description");
		housingStatus = JsonFields.getString(json, "housingStatus");
		alreadyCarted = JsonFields.getBoolean(json, "alreadyCarted");
		jobTitle = JsonFields.getString(json, "jobTitle");
		hasAff = JsonFields.getBoolean(json, "hasAff");
		descApproved = JsonFields.getBoolean(json, "descApproved");
		markedToFundAmount = JsonFields.getDouble(json, "markedToFundAmount");
		hasGeo = JsonFields.getBoolean(json, "hasGeo");
		purpose = JsonFields.getString(json, "purpose");
		listingD = JsonFields.getString(json, "listingD");
		recuringPayAmnt = JsonFields.getDouble(json, "recuringPayAmnt");
		startD = JsonFields.getString(json, "startD");
		name = JsonFields.getString(json, "name");
		primeUnfundedAmount = JsonFields.getDouble(json, "primeUnfundedAmount");
		appDate = JsonFields.getString(json, "appDate");
		loanStatus = JsonFields.getString(json, "loanStatus");
		unfundedAmnt = JsonFields.getDouble(json, "unfundedAmnt");
		collectionFreq = JsonFields.getInt(json, "collectionFreq");
		employer = JsonFields.getString(json, "employer");
		fundedPercentage = JsonFields.getDouble(json, "fundedPercentage");
		loanClass = JsonFields.getString(json, "loanClass");
		monthlyPayment = JsonFields.getDouble(json, "monthlyPayment");
		amountMissingToClose = JsonFields.getDouble(json, "amountMissingToClose");
		empStatus = JsonFields.getString(json, "empStatus");
		maturity = JsonFields.getInt(json, "maturity");
		amount = JsonFields.getDouble(json, "amount");
		paidPrincipalFreq = JsonFields.getInt(json, "paidPrincipalFreq");
		intRate = JsonFields.getDouble(json, "intRate");
		loanMaturity = JsonFields.getString(json, "loanMaturity");
		aid = JsonFields.getInt(json, "aid");
		guaranteedLoan = JsonFields.getBoolean(json, "guaranteedLoan");
		appExpiration = JsonFields.getString(json, "appExpiration");
		fico = JsonFields.getInt(json, "fico");
		maxInvestAmount = JsonFields.getInt(json, "maxInvestAmount");
		minInvestAmount = JsonFields.getInt(json, "minInvestAmount");
	}

	/**
	 * Getters return what deserialize last stored. Before the first call they give Java defaults:
	 * 0, 0.0, false or null.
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
	 * Unlike the other getters this one is not final. The class itself is final, though, so no
	 * subclass can override it.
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
	 * The getter name follows the field, underscore included, so callers use get_36_60RateDiff,
	 * not a name built from the JSON key.
	 */
	public final double get_36_60RateDiff() {
		return _36_60RateDiff;
	}

}
