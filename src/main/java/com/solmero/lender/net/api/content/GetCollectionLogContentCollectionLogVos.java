/*
 * One collection-log entry, holding action, date and details strings. They are read by key in
 * deserialize as GetCollectionLogContent walks its array.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

public final class GetCollectionLogContentCollectionLogVos implements JSONDeserializable {

	private static final long serialVersionUID = 1L;

	private String action;
	private String date;
	private String details;

	@Override
	public final void deserialize(JSONObject jsonObject) throws JSONException {
		// Each key is read independently, so the order of these three reads has no effect. The
		// date stays a raw string that nothing here parses.
		this.action = JsonFieldReader.readString(jsonObject, "action");
		this.date = JsonFieldReader.readString(jsonObject, "date");
		this.details = JsonFieldReader.readString(jsonObject, "details");

	}

	public final String getAction() {
		return this.action;
	}

	public final String getDate() {
		return this.date;
	}

	public final String getDetails() {
		return this.details;
	}
}
