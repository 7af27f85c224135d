/*
 * Holds one value, the borrower's monthly income, read as a double from the creditData object; for
 * the sample payload above, getMonthlyIncome returns 10000.0 unchanged.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

//"creditData":
//{
//	"monthlyIncome":10000.0
//}
public final class LoanContentBorrowerDataCreditData implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private double monthlyIncome;
	
	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		monthlyIncome = JsonHelper.getDouble(jo, "monthlyIncome");
	}
	
	public final double getMonthlyIncome() {
		return monthlyIncome;
	}
}
