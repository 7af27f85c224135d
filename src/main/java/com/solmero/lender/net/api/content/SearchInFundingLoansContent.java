/*
 * Reads one page of in-funding loan search results. deserialize stores the reported total and
 * builds one SearchInFundingLoansContentLoans per element of the "loans" array, and the getters
 * hand both back.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class SearchInFundingLoansContent implements JSONDeserializable {

	private static final long serialVersionUID = 1L;
	
	private SearchInFundingLoansContentLoans[] loans;
	private int totalRecords;

	@Override
	public final void deserialize(final JSONObject json) throws JSONException {
		// totalRecords is kept as sent and is never checked against the length of the loans array.
		totalRecords = JsonHelper.getInt(json, "totalRecords");
		final JSONArray loansArr = JsonHelper.getJSONArray(json, "loans");
		// A null array becomes a zero-length one, so getLoans returns an array once deserialize
		// has run. If an element read throws, the slots before it stay filled and the later ones
		// stay null.
		if (loansArr == null) {
			loans = new SearchInFundingLoansContentLoans[0];
		} else {
			loans = new SearchInFundingLoansContentLoans[loansArr.length()];
			for (int i = 0; i < loans.length; i++) {
				loans[i] = new SearchInFundingLoansContentLoans();
				loans[i].deserialize(loansArr.getJSONObject(i));
			}
		}
	}

	public final SearchInFundingLoansContentLoans[] getLoans() {
		return loans;
	}

	public final int getTotalRecords() {
		return totalRecords;
	}

}
