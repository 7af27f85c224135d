/*
 * Wraps a single cartItemSummary section: deserialize builds a fresh
 * LoanContentMarketsDataCartItemSummary and passes it the sub-object JsonHelper.getObject returns
 * for that key, and getCartItemSummary returns it, or null before deserialize runs.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class LoanContentMarketsData implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private LoanContentMarketsDataCartItemSummary cartItemSummary;

	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		cartItemSummary = new LoanContentMarketsDataCartItemSummary();
		cartItemSummary.deserialize(JsonHelper.getObject(jo, "cartItemSummary"));
	}
	
	public final LoanContentMarketsDataCartItemSummary getCartItemSummary() {
		return cartItemSummary;
	}
}
