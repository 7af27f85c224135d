/*
 * Holds one page of plan purchase records decoded by Jackson. The page is a list of JoinedRecords,
 * each with an amount, a purchase time and a user name, plus the server's total record count.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

// 计划购买记录
public class PlanJoinedRecordsContent extends Content {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled from the JSON key "records" and left null when that key is absent.
	 */
	@JsonProperty
	private List<JoinedRecords> records;

	@JsonProperty
	private long totalRecords;

	public List<JoinedRecords> getJoinedRecords() {
		return records;
	}

	public long getTotalrecords() {
		return totalRecords;
	}

	public static class JoinedRecords extends Content {
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private double amount;

		@JsonProperty
		private long buyDate;

		@JsonProperty
		private String username;

		public double getAmount() {
			return amount;
		}

		public long getBuyDate() {
			return buyDate;
		}

		public String getUsername() {
			return username;
		}
	}
}
