/*
 * Wraps a single data object holding a channel name and a certified flag, read from the response's
 * data key; getData returns null when that key is absent.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Add Fund Channel Content
 */

public class AddFundChannelContent extends Content {

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data extends Content {

		private static final long serialVersionUID = 1L;

		@JsonProperty
		private String channel;

		@JsonProperty
		private boolean certified;

		public String getChannel() {
			return channel;
		}

		public boolean isCertified() {
			return certified;
		}

	}

}
