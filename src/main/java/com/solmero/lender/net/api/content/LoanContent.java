/*
 * Builds the top-level loan model from one JSONObject: deserialize makes a fresh child object for
 * each of the sections marketsData, borrowerData, loanData and loanInFundingData, and hands each
 * the sub-object JsonHelper.getObject returns for its key. Each getter returns the child from the
 * latest deserialize call, or null before the first.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class LoanContent implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private LoanContentMarketsData marketsData;
	private LoanContentBorrowerData borrowerData;
	private LoanContentLoanData loanData;
	private LoanContentLoanInFundingData loanInFundingData;
	
	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		// Each field is set before its child parses, so if a later section throws JSONException,
		// the earlier sections already hold new objects and the failing one holds a partly filled
		// one.
		marketsData = new LoanContentMarketsData();
		marketsData.deserialize(JsonHelper.getObject(jo, "marketsData"));
		
		borrowerData = new LoanContentBorrowerData();
		borrowerData.deserialize(JsonHelper.getObject(jo, "borrowerData"));
		
		loanData = new LoanContentLoanData();
		loanData.deserialize(JsonHelper.getObject(jo, "loanData"));
		
		loanInFundingData = new LoanContentLoanInFundingData();
		loanInFundingData.deserialize(JsonHelper.getObject(jo, "loanInFundingData"));
	}
	
	public final LoanContentBorrowerData getBorrowerData() {
		return borrowerData;
	}
	
	public final LoanContentLoanData getLoanData() {
		return loanData;
	}
	
	public final LoanContentLoanInFundingData getLoanInFundingData() {
		return loanInFundingData;
	}
	
	public final LoanContentMarketsData getMarketsData() {
		return marketsData;
	}
}
