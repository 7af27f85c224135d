/*
 * Reads the "paymentDetails" array of a JSON object into an array of
 * GetPaymentDetailsContentPaymentDetails, one per element, each filled by that element type's own
 * deserialize. An absent array leaves a zero-length array.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class GetPaymentDetailsContent implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private GetPaymentDetailsContentPaymentDetails[] paymentDetails;
	
	@Override
	public final void deserialize(JSONObject object) 
					throws JSONException {
		final JSONArray array = JsonValues.array(object, "paymentDetails");
		// Turning a null array into a zero-length one means getPaymentDetails never returns null
		// once deserialize has finished.
		if(array == null) {
			paymentDetails = 
				new GetPaymentDetailsContentPaymentDetails[0];
			return;
		}
		
		// build data
		paymentDetails = 
			new GetPaymentDetailsContentPaymentDetails[array.length()];
		for(int i = 0; i < paymentDetails.length; i++) {
			paymentDetails[i] = 
				new GetPaymentDetailsContentPaymentDetails();
			// getJSONObject throws JSONException for an element that is not an object. The field
			// already holds the new array at that point, so entries after the failing index stay
			// null.
			paymentDetails[i].deserialize(array.getJSONObject(i));
		}
	}

	/**
	 * @return the paymentDetails
	 */
	public final GetPaymentDetailsContentPaymentDetails[] 
			getPaymentDetails() {
		return paymentDetails;
	}
}
