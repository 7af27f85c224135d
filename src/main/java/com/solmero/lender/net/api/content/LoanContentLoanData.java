/*
 * Flattens the loanData object of a loan payload into plain string, int, long, double and boolean
 * fields, each read by key in deserialize and returned unchanged by a getter. Most keys go through
 * JsonHelper, while the two investment limits are read straight from the JSONObject with a
 * default. LoanContent fills one of these for its loanData section.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class LoanContentLoanData implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private String loanType;
	private int loanId;
	private int investorCount;
	private String loanTitle;
	private String repaymentMethod;
	/**
	 * submissionTime is kept as the raw long from the payload; nothing here converts it to a date.
	 */
	private long submissionTime;
	/**
	 * loanAppAmount, loanAmount, loanUnfundedAmount and totalInvestedAmount are independent reads;
	 * none is computed from the others here, so they need not add up.
	 */
	private double loanAppAmount;
	private double loanRate;
	/**
	 * alreadyOwned and isAlreadyOwned come from two separate JSON keys and are never combined;
	 * each getter returns only its own key's value.
	 */
	private boolean alreadyOwned;
	private String loanStatus;
	private String loanClass;
	private double loanAmount;
	private String loanStatusText;
	private String loanGrade;
	private String collectionFrequency;
	private double loanUnfundedAmount;
	private String description;
	/**
	 * Field names follow their JSON keys letter for letter, as with isGuranteed and
	 * isCashGuranteed, so each key string in deserialize must match the payload exactly.
	 */
	private boolean isGuranteed;
	private double totalInvestedAmount;
	private String loanTypeText;
	private boolean isCollateralized;
	private String paymentStatus;
	private boolean isCashGuranteed;
	private int loanMaturity;
	private boolean isAlreadyOwned;
	private double minInvestAmount;
	private double maxInvestAmount;

	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		// Reads run in a fixed order; if any read throws JSONException, the fields after it keep
		// their previous values.
		loanType = JsonHelper.getString(jo, "loanType");
		loanId = JsonHelper.getInt(jo, "loanId");
		investorCount = JsonHelper.getInt(jo, "investorCount");
		loanTitle = JsonHelper.getString(jo, "loanTitle");
		repaymentMethod = JsonHelper.getString(jo, "repaymentMethod");
		submissionTime = JsonHelper.getLong(jo, "submissionTime");
		loanAppAmount = JsonHelper.getDouble(jo, "loanAppAmount");
		loanRate = JsonHelper.getDouble(jo, "loanRate");
		alreadyOwned = JsonHelper.getBoolean(jo, "alreadyOwned");
		loanStatus = JsonHelper.getString(jo, "loanStatus");
		loanClass = JsonHelper.getString(jo, "loanClass");
		loanAmount = JsonHelper.getDouble(jo, "loanAmount");
		loanStatusText = JsonHelper.getString(jo, "loanStatusText");
		loanGrade = JsonHelper.getString(jo, "loanGrade");
		collectionFrequency = JsonHelper.getString(jo, "collectionFrequency");
		loanUnfundedAmount = JsonHelper.getDouble(jo, "loanUnfundedAmount");
		description = JsonHelper.getString(jo, "description");
		isGuranteed = JsonHelper.getBoolean(jo, "isGuranteed");
		totalInvestedAmount = JsonHelper.getDouble(jo, "totalInvestedAmount");
		loanTypeText = JsonHelper.getString(jo, "loanTypeText");
		isCollateralized = JsonHelper.getBoolean(jo, "isCollateralized");
		paymentStatus = JsonHelper.getString(jo, "paymentStatus");
		isCashGuranteed = JsonHelper.getBoolean(jo, "isCashGuranteed");
		loanMaturity = JsonHelper.getInt(jo, "loanMaturity");
		isAlreadyOwned = JsonHelper.getBoolean(jo, "isAlreadyOwned");
		// Unlike the other reads, these use org.json's optDouble with a default of 0, so a missing
		// or non-numeric limit reads as 0 and looks the same to callers as an explicit 0.
		minInvestAmount = jo.optDouble("minInvestAmount", 0);
		maxInvestAmount = jo.optDouble("maxInvestAmount", 0);
	}
	
	public final boolean getAlreadyOwned() {
		return alreadyOwned;
	}
	
	public final String getCollectionFrequency() {
		return collectionFrequency;
	}
	
	public final String getDescription() {
		return description;
	}
	
	public final int getInvestorCount() {
		return investorCount;
	}
	
	public final boolean getIsAlreadyOwned() {
		return isAlreadyOwned;
	}
	
	public final boolean getIsCashGuranteed() {
		return isCashGuranteed;
	}
	
	public final boolean getIsCollateralized() {
		return isCollateralized;
	}
	
	public final boolean getIsGuranteed() {
		return isGuranteed;
	}
	
	public final double getLoanAmount() {
		return loanAmount;
	}
	
	public final double getLoanAppAmount() {
		return loanAppAmount;
	}
	
	public final String getLoanClass() {
		return loanClass;
	}
	
	public final String getLoanGrade() {
		return loanGrade;
	}
	
	public final int getLoanId() {
		return loanId;
	}
	
	public final int getLoanMaturity() {
		return loanMaturity;
	}
	
	public final double getLoanRate() {
		return loanRate;
	}
	
	public final String getLoanStatus() {
		return loanStatus;
	}
	
	public final String getLoanStatusText() {
		return loanStatusText;
	}
	
	public final String getLoanTitle() {
		return loanTitle;
	}
	
	public final String getLoanType() {
		return loanType;
	}
	
	public final String getLoanTypeText() {
		return loanTypeText;
	}
	
	public final double getLoanUnfundedAmount() {
		return loanUnfundedAmount;
	}
	
	public double getMaxInvestAmount() {
		return maxInvestAmount;
	}
	
	public double getMinInvestAmount() {
		return minInvestAmount;
	}
	
	public final String getPaymentStatus() {
		return paymentStatus;
	}
	
	public final String getRepaymentMethod() {
		return repaymentMethod;
	}
	
	public final long getSubmissionTime() {
		return submissionTime;
	}
	
	public final double getTotalInvestedAmount() {
		return totalInvestedAmount;
	}
}
