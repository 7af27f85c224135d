/*
 * Splits a summary response into its summary and summaryValues sections, each parsed by its own
 * class from the sub-object JsonHelper.getObject returns for that key. The summary section is
 * parsed first, so if it throws JSONException, summaryValues keeps its previous value.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class LrSummaryContent implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private LrSummaryContentSummary summary;
	private LrSummaryContentSummaryValues summaryValues;
	
	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		summary = new LrSummaryContentSummary();
		summary.deserialize(JsonHelper.getObject(jo, "summary"));
		
		summaryValues = new LrSummaryContentSummaryValues();
		summaryValues.deserialize(JsonHelper.getObject(jo, "summaryValues"));
	}
	
	public final LrSummaryContentSummary getSummary() {
		return summary;
	}
	
	public final LrSummaryContentSummaryValues getSummaryValues() {
		return summaryValues;
	}
}
