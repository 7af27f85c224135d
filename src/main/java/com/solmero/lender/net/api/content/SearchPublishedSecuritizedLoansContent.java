/*
 * Holds one page of published securitized loan search results. deserialize builds an array holding
 * one deserialized entry for each element of the securitizedLoans JSON array, then reads
 * totalRecords.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

/**
 * Search published securitized loans content.
 *
 */
public final class SearchPublishedSecuritizedLoansContent implements JSONDeserializable {
	private static final long serialVersionUID = 1L;

	/**
	 * deserialize method.
	 * @param json
	 * @throws JSONException
	 */
	@Override
	public final void deserialize(JSONObject json) throws JSONException {
		// 1. get securitizedLoans 
		JSONArray securitizedLoans = JsonHelper.getJSONArray(json, "securitizedLoans");
		// 1.1. if there are no securitizedLoans.
		if (securitizedLoans == null) {
			// An empty array instead of null lets callers loop over getSecuritizedLoans without a
			// null check.
			this.securitizedLoans = new SearchPublishedSecuritizedLoansContentSecuritizedLoans[0];
		} else {
			int size = securitizedLoans.length();
			// Slots are filled in order; if getJSONObject throws for an element that is not an
			// object, the later slots stay null.
			this.securitizedLoans = new SearchPublishedSecuritizedLoansContentSecuritizedLoans[size];
			// 1.1.1. for each securitizedLoan.
			for (int i = 0; i < this.securitizedLoans.length; i ++) {
				// 1.1.1.1. init securitizedLoan.
				this.securitizedLoans[i] = new SearchPublishedSecuritizedLoansContentSecuritizedLoans();
				// 1.1.1.2. fill
				this.securitizedLoans[i].deserialize(securitizedLoans.getJSONObject(i));
			}
		}
		// Read after the array, so a failure while parsing entries leaves totalRecords at its
		// previous value.
		totalRecords = JsonHelper.getInt(json, "totalRecords");
	}
	
	/**
	 * Get securitizedLoans.
	 * @return
	 */
	public final SearchPublishedSecuritizedLoansContentSecuritizedLoans[] getSecuritizedLoans() {
		return this.securitizedLoans;
	}
	
	/**
	 * Get totalRecords.
	 * @return
	 */
	public final int getTotalRecords() {
		return this.totalRecords;
	}

	// Fields.
	private SearchPublishedSecuritizedLoansContentSecuritizedLoans[] securitizedLoans;
	private int totalRecords;
}
