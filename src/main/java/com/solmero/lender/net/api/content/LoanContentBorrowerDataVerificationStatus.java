/*
 * Turns the verified and unverified JSON arrays into two String arrays; for the sample above,
 * verified becomes a length-2 array and unverified a length-3 array. Each list is handled the same
 * way and independently of the other.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

//"verificationStatus":
//{
//	"verified":
//	[
//		"Income", "Occupation"
//	],
//	"unverified":
//	[
//		"Education", "Employment", "Credit"
//	]
//}
public final class LoanContentBorrowerDataVerificationStatus implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private String[] verified;
	private String[] unverified;
	
	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		JSONArray verifiedJsonArray = JsonHelper.getArray(jo, "verified");
		
		// A null array from JsonHelper becomes an empty array rather than null, so callers can
		// loop over getVerified and getUnverified without a null check.
		if (verifiedJsonArray == null) {
			verified = new String[0];
		}
		else {
			verified = new String[verifiedJsonArray.length()];
			
			for (int i = 0; i < verified.length; i++) {
				verified[i] = verifiedJsonArray.getString(i);
			}
		}
		
		JSONArray unverifiedJsonArray = JsonHelper.getArray(jo, "unverified");
		
		if (unverifiedJsonArray == null) {
			unverified = new String[0];
		}
		else {
			// The target is sized from the JSON length and filled by index, keeping the element
			// order of the payload.
			unverified = new String[unverifiedJsonArray.length()];
			
			for (int i = 0; i < unverified.length; i++) {
				unverified[i] = unverifiedJsonArray.getString(i);
			}
		}
	}
	
	/**
	 * The getters hand out the stored array itself, so any change a caller makes to its elements
	 * shows up in this object.
	 */
	public final String[] getUnverified() {
		return unverified;
	}
	
	public final String[] getVerified() {
		return verified;
	}
}
