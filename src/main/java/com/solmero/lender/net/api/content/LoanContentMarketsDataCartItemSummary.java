/*
 * Holds the cart state for a loan, a double total and a boolean flag, read through JsonHelper from
 * an object shaped like the sample above.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

// "cartItemSummary":
// {
//	"totalAmountOfItemsInCart": 0.0,
//	"inCart": false
// }
public final class LoanContentMarketsDataCartItemSummary implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private double totalAmountOfItemsInCart;
	private boolean inCart;
	
	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		totalAmountOfItemsInCart = JsonHelper.getDouble(jo, "totalAmountOfItemsInCart");
		// inCart and the total are read separately; nothing here ties a false flag to a zero
		// total.
		inCart = JsonHelper.getBoolean(jo, "inCart");
	}
	
	public final boolean getInCart() {
		return inCart;
	}
	
	public final double getTotalAmountOfItemsInCart() {
		return totalAmountOfItemsInCart;
	}
}
