/*
 * Holds an account-level summary: a long run of money totals as doubles, four ints, a nickname
 * string and a nested loansStatistics section. deserialize reads every scalar by key through
 * JsonHelper and then builds the nested LrSummaryContentSummaryLoansStatistics from its
 * sub-object; each getter returns its field as stored, with no sums or conversions done here.
 * LrSummaryContent fills one of these for its summary key.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class LrSummaryContentSummary implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Amounts are doubles, so values such as cashBalance and availableCash carry binary rounding;
	 * comparing them for equality or summing many of them can drift by tiny fractions.
	 */
	private double outstandingInterest;
	private int inFundingCount;
	private double totalRevenue;
	private double withdrawFunds;
	private double outstandingPrincipal;
	private double totalTradeServiceFees;
	/**
	 * totalAssets is taken as the payload gives it, not computed from cashBalance,
	 * outstandingPrincipal or other fields, so the figures need not add up.
	 */
	private double totalAssets;
	private double issuedAndCurrentAmount;
	private double principal;
	private double totalLentAmount;
	private double averageAnnualizedReturn;
	private double latePaymentAmount;
	private double retainedPrincipal;
	private double principalReceived;
	private double interest;
	private double inFundingAmount;
	private String nickName;
	/**
	 * pendingwithdrawal is read as an int under the all-lowercase key pendingwithdrawal, while the
	 * neighbouring money fields are doubles; the key string must match that case exactly.
	 */
	private int pendingwithdrawal;
	private int totalNotes;
	private int accountNumber;
	private double addedFunds;
	private double totalPlansEarnings;
	private double totalServiceFees;
	private double lateFeePending;
	private double cashBalance;
	private double interestReceived;
	private double availableCash;
	private double totalReferralBonus;
	/**
	 * totalLoansCount is held as a double, not an int like inFundingCount and totalNotes, so
	 * callers that need a whole count must convert it.
	 */
	private double totalLoansCount;
	private double interestEarned;
	private double fullyPaidAmount;
	/**
	 * Built last in deserialize from the loansStatistics sub-object; it keeps its earlier value if
	 * any scalar read above throws.
	 */
	private LrSummaryContentSummaryLoansStatistics loansStatistics;
	
	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		// Each scalar is assigned in turn; if one read throws JSONException, the fields after it,
		// and loansStatistics, keep their previous values, which are zero or null on a fresh
		// object.
		outstandingInterest = JsonHelper.getDouble(jo, "outstandingInterest");
		inFundingCount = JsonHelper.getInt(jo, "inFundingCount");
		totalRevenue = JsonHelper.getDouble(jo, "totalRevenue");
		withdrawFunds = JsonHelper.getDouble(jo, "withdrawFunds");
		outstandingPrincipal = JsonHelper.getDouble(jo, "outstandingPrincipal");
		totalTradeServiceFees = JsonHelper.getDouble(jo, "totalTradeServiceFees");
		totalAssets = JsonHelper.getDouble(jo, "totalAssets");
		issuedAndCurrentAmount = JsonHelper.getDouble(jo, "issuedAndCurrentAmount");
		principal = JsonHelper.getDouble(jo, "principal");
		totalLentAmount = JsonHelper.getDouble(jo, "totalLentAmount");
		// averageAnnualizedReturn is stored as received; this class does not scale it, so whether
		// it is a fraction or a percentage is set by the payload.
		averageAnnualizedReturn = JsonHelper.getDouble(jo, "averageAnnualizedReturn");
		latePaymentAmount = JsonHelper.getDouble(jo, "latePaymentAmount");
		retainedPrincipal = JsonHelper.getDouble(jo, "retainedPrincipal");
		principalReceived = JsonHelper.getDouble(jo, "principalReceived");
		interest = JsonHelper.getDouble(jo, "interest");
		inFundingAmount = JsonHelper.getDouble(jo, "inFundingAmount");
		nickName = JsonHelper.getString(jo, "nickName");
		pendingwithdrawal = JsonHelper.getInt(jo, "pendingwithdrawal");
		totalNotes = JsonHelper.getInt(jo, "totalNotes");
		accountNumber = JsonHelper.getInt(jo, "accountNumber");
		addedFunds = JsonHelper.getDouble(jo, "addedFunds");
		totalPlansEarnings = JsonHelper.getDouble(jo, "totalPlansEarnings");
		totalServiceFees = JsonHelper.getDouble(jo, "totalServiceFees");
		lateFeePending = JsonHelper.getDouble(jo, "lateFeePending");
		cashBalance = JsonHelper.getDouble(jo, "cashBalance");
		interestReceived = JsonHelper.getDouble(jo, "interestReceived");
		availableCash = JsonHelper.getDouble(jo, "availableCash");
		totalReferralBonus = JsonHelper.getDouble(jo, "totalReferralBonus");
		totalLoansCount = JsonHelper.getDouble(jo, "totalLoansCount");
		interestEarned = JsonHelper.getDouble(jo, "interestEarned");
		fullyPaidAmount = JsonHelper.getDouble(jo, "fullyPaidAmount");
		
		// A new statistics object is made on each call and assigned before it parses, so a failure
		// inside it leaves a partly filled object in place.
		loansStatistics = new LrSummaryContentSummaryLoansStatistics();
		loansStatistics.deserialize(JsonHelper.getObject(jo, "loansStatistics"));
	}
	
	/**
	 * The getters are final and only return the stored field, so the values reflect the most
	 * recent deserialize call.
	 */
	public final int getAccountNumber() {
		return accountNumber;
	}
	
	public final double getAddedFunds() {
		return addedFunds;
	}
	
	public final double getAvailableCash() {
		return availableCash;
	}
	
	public final double getAverageAnnualizedReturn() {
		return averageAnnualizedReturn;
	}
	
	public final double getCashBalance() {
		return cashBalance;
	}
	
	public final double getFullyPaidAmount() {
		return fullyPaidAmount;
	}
	
	public final double getInFundingAmount() {
		return inFundingAmount;
	}
	
	public final int getInFundingCount() {
		return inFundingCount;
	}
	
	public final double getInterest() {
		return interest;
	}
	
	public final double getInterestEarned() {
		return interestEarned;
	}
	
	public final double getInterestReceived() {
		return interestReceived;
	}
	
	public final double getIssuedAndCurrentAmount() {
		return issuedAndCurrentAmount;
	}
	
	public final double getLateFeePending() {
		return lateFeePending;
	}
	
	public final double getLatePaymentAmount() {
		return latePaymentAmount;
	}
	
	public final LrSummaryContentSummaryLoansStatistics getLoansStatistics() {
		return loansStatistics;
	}
	
	public final String getNickName() {
		return nickName;
	}
	
	public final double getOutstandingInterest() {
		return outstandingInterest;
	}
	
	public final double getOutstandingPrincipal() {
		return outstandingPrincipal;
	}
	
	public final int getPendingwithdrawal() {
		return pendingwithdrawal;
	}
	
	public final double getPrincipal() {
		return principal;
	}
	
	public final double getPrincipalReceived() {
		return principalReceived;
	}
	
	public final double getRetainedPrincipal() {
		return retainedPrincipal;
	}
	
	public final double getTotalAssets() {
		return totalAssets;
	}
	
	public final double getTotalLentAmount() {
		return totalLentAmount;
	}
	
	public final double getTotalLoansCount() {
		return totalLoansCount;
	}
	
	public final int getTotalNotes() {
		return totalNotes;
	}
	
	public final double getTotalPlansEarnings() {
		return totalPlansEarnings;
	}
	
	public final double getTotalReferralBonus() {
		return totalReferralBonus;
	}
	
	public final double getTotalRevenue() {
		return totalRevenue;
	}
	
	public final double getTotalServiceFees() {
		return totalServiceFees;
	}
	
	public final double getTotalTradeServiceFees() {
		return totalTradeServiceFees;
	}

	public final double getWithdrawFunds() {
		return withdrawFunds;
	}
}
