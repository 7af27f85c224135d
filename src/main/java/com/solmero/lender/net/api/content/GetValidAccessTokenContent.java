/*
 * Holds the three string fields of a token response: deserialize copies status, expirationDate and
 * accessToken out of a JSONObject through JsonHelper, and the getters return them as stored, so
 * they read null until deserialize has run.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

/*
 * {
 * "status": "...",
 * "expirationDate": "...",
 * "accessToken": "<ACCESS_TOKEN>"
 * }
 */
public final class GetValidAccessTokenContent implements JSONDeserializable {
	private static final long serialVersionUID = 1L;

	private String status;
	private String expirationDate;
	private String accessToken;

	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		status = JsonHelper.getString(jo, "status");
		// expirationDate is kept as the raw string from the JSON; nothing here parses it into a
		// time.
		expirationDate = JsonHelper.getString(jo, "expirationDate");
		accessToken = JsonHelper.getString(jo, "accessToken");
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final String getExpirationDate() {
		return expirationDate;
	}

	public final String getStatus() {
		return status;
	}
}
