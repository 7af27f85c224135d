/*
 * One classification bucket of lender notes: a name, a count and a text colour string, read by key
 * in deserialize. Each getter returns the last deserialized value, or the field default (0 or
 * null) if deserialize has not run.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

public final class GetLenderNotesContentClassifyList implements JSONDeserializable {

	private static final long serialVersionUID = 1L;

	private int classifyCount;
	private String classifyName;
	private String textColor;

	@Override
	public final void deserialize(JSONObject jsonObject) throws JSONException {
		// Each key is read independently, so the order of these reads does not matter. The colour
		// stays a raw string that nothing here parses.
		this.textColor = JsonFieldReader.readString(jsonObject, "textColor");
		this.classifyCount = JsonFieldReader.readInt(jsonObject, "classifyCount");
		this.classifyName = JsonFieldReader.readString(jsonObject, "classifyName");
	}

	public final int getClassifyCount() {
		return this.classifyCount;
	}

	public final String getClassifyName() {
		return this.classifyName;
	}

	public final String getTextColor() {
		return this.textColor;
	}
}
