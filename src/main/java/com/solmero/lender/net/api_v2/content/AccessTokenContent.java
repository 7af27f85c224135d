/*
 * Holds the fields of an access-token response, each bound by Jackson from the JSON key matching
 * its field name through the field-level @JsonProperty annotations and read through getters, with
 * no setters.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class AccessTokenContent extends Content {
	private static final long serialVersionUID = 1L;

	@JsonProperty
	private String accessToken;
	/**
	 * Kept as a raw long; no unit or clock conversion is done in this class.
	 */
	@JsonProperty
	private long expiredTime;
	@JsonProperty
	private String openUid;
	@JsonProperty
	private String status;
	@JsonProperty
	private long userId;
	@JsonProperty
	private String userName;

	public String getAccessToken(){
		return accessToken;
	}

	public long getExpiredTime(){
		return expiredTime;
	}

	public String getOpenUid(){
		return openUid;
	}

	public String getStatus(){
		return status;
	}

	public long getUserId(){
		return userId;
	}

	public String getUserName(){
		return userName;
	}

}
