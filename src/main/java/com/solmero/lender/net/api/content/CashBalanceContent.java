/*
 * Holds an account cash balance read as a double from the "result" key of a response. The value
 * stays 0 until deserialize has run.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

public final class CashBalanceContent implements JSONDeserializable {

	private static final long serialVersionUID = 1L;

	private double cashBalance;

	@Override
	public final void deserialize(JSONObject jsonObject) throws JSONException {
		this.cashBalance = JsonFieldReader.readDouble(jsonObject, "result");
	}

	public final double getCashBalance() {
		return this.cashBalance;
	}

}
