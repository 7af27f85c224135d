/*
 * Wraps a response whose JSON nests a channel result, a channel message and a transaction id under
 * a "data" key, which Jackson decodes into the Data class.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PreAddFundContent extends Content {
	private static final long serialVersionUID = 1L;

	/** 请求码   : SUCCESS */
	public static final String REQUESTCODE_SUCCESS = "SUCCESS";

	/**
	 * Null if the response lacks "data", so callers of getData() must check before reading its
	 * fields.
	 */
	@JsonProperty
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data extends Content {
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private String channelRespMsg;

		@JsonProperty
		private String channelResult;

		@JsonProperty
		private String transId;

		public String getChannelRespMsg() {
			return channelRespMsg;
		}

		public String getChannelResult() {
			return channelResult;
		}

		public String getTransId() {
			return transId;
		}
	}
}
