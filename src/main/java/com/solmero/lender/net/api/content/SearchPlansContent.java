package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

/**
 * Search plans content.
 *
 */
public final class SearchPlansContent implements JSONDeserializable {
	private static final long serialVersionUID = 1L;

	/**
	 * deserialize method.
	 * @param json
	 * @throws JSONException
	 */
	@Override
	public final void deserialize(JSONObject json) throws JSONException {
		// This is read before the loans array, so if reading loans throws, totalRecords is already
		// set.
		totalRecords = JsonHelper.getInt(json, "totalRecords");
		// 1. get loans 
		JSONArray loans = JsonHelper.getJSONArray(json, "loans");
		// 1.1. if there are no loans.
		if (loans == null) {
			// A null array becomes an empty one, so after a successful deserialize getLoans does
			// not return null and callers can iterate without a check.
			this.loans = new SearchPlansContentLoans[0];
		} else {
			int size = loans.length();
			// If one element throws while being filled, the exception propagates and the slots
			// after it stay null.
			this.loans = new SearchPlansContentLoans[size];
			// 1.1.1. for each loan.
			for (int i = 0; i < this.loans.length; i ++) {
				// 1.1.1.1. init loan.
				this.loans[i] = new SearchPlansContentLoans();
				// 1.1.1.2. fill
				this.loans[i].deserialize(loans.getJSONObject(i));
			}
		}
	}
	
	/**
	 * Get loans.
	 * @return
	 */
	public final SearchPlansContentLoans[] getLoans() {
		return this.loans;
	}

	/**
	 * Get totalRecords.
	 * @return
	 */
	public final int getTotalRecords() {
		return this.totalRecords;
	}
	
	// Fields.
	private SearchPlansContentLoans[] loans;
	private int totalRecords;
}
