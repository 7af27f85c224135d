/*
 * Holds a list of join records, each with a username, amount and buy time, plus a totalRecords
 * count that the server sends separately from the list.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PlanJoinedRecordsContent extends Content {

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private List<JoinedRecords> records;

	@JsonProperty
	private long totalRecords;

	public List<JoinedRecords> getJoinedRecords() {
		return records;
	}

	/**
	 * Reported by the server; nothing here ties this value to records.size().
	 */
	public long getTotalrecords() {
		return totalRecords;
	}

	public static class JoinedRecords extends Content {
		private static final long serialVersionUID = 1L;
		@JsonProperty
		private String username;
		@JsonProperty
		private double amount;
		@JsonProperty
		private long buyDate;

		public String getUsername() {
			return username;
		}

		public double getAmount() {
			return amount;
		}

		public long getBuyDate() {
			return buyDate;
		}
	}
}
