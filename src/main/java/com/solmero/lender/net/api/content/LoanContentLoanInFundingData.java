/*
 * Holds the funding-progress values of a loan, two longs for expirationTime and loanTimeRemaining
 * and two doubles for fundingPercentage and loanUnfundedAmount, read in deserialize through
 * JsonHelper.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class LoanContentLoanInFundingData implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private long expirationTime;
	private double fundingPercentage;
	private long loanTimeRemaining;
	private double loanUnfundedAmount;
	
	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		expirationTime = JsonHelper.getLong(jo, "expirationTime");
		// fundingPercentage is stored as given; nothing here checks its range or derives it from
		// loanUnfundedAmount, a key of the same name that LoanContentLoanData also reads from its
		// own section.
		fundingPercentage = JsonHelper.getDouble(jo, "fundingPercentage");
		loanTimeRemaining = JsonHelper.getLong(jo, "loanTimeRemaining");
		loanUnfundedAmount = JsonHelper.getDouble(jo, "loanUnfundedAmount");
	}
	
	public final long getExpirationTime() {
		return expirationTime;
	}
	
	public final double getFundingPercentage() {
		return fundingPercentage;
	}
	
	public final long getLoanTimeRemaining() {
		return loanTimeRemaining;
	}
	
	public final double getLoanUnfundedAmount() {
		return loanUnfundedAmount;
	}
}
