/*
 * Holds a pass flag and a remaining-times count, which Jackson binds from the keys pass and
 * remainingTimes and which read false and 0 when absent.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthEntity extends Content{

	private static final long serialVersionUID = 1L;
	@JsonProperty private boolean pass;
	@JsonProperty private int remainingTimes;
	
	public boolean isPass() {
		return pass;
	}
	
	public int getRemainingTimes() {
		return remainingTimes;
	}
}
