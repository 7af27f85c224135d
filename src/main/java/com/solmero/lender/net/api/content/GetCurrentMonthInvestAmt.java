/*
 * Reads the current month's invested amount from a single JSON key.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONObject;

public class GetCurrentMonthInvestAmt implements JSONDeserializable{

	private static final long serialVersionUID = 1L;
	private double monthlyInvestedAmount;

	@Override
	public void deserialize(JSONObject json) {
		// With a default of 0, a missing or non-numeric key gives 0 instead of an exception.
		monthlyInvestedAmount=json.optDouble("monthlyInvestedAmount",0);
	}

	public double getMonthlyInvestedAmount() {
		return monthlyInvestedAmount;
	}

}
