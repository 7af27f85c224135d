/*
 * Holds a transaction list parsed from JSON: the list key fills one ContentData per entry, each
 * with plan ID and name, amount, type and creation time.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TransactionData extends Content {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private with no setter; getRecyclerList hands out this same list, or null when the
	 * key is absent.
	 */
	@JsonProperty
	List<ContentData> list;

	public TransactionData() {}

	public List<ContentData> getRecyclerList() {
		return list;
	}

	public static class ContentData extends Content {

		/**
		 * Values expected in type; compare with equals against getType().
		 */
		public static final String TRANSFER_FEE = "TRANSFER_FEE"; //转让手续费
		public static final String TRANSFER = "TRANSFER"; // 散标、转让
		public static final String INVESTMENT = "INVESTMENT"; // 投资计划

		private static final long serialVersionUID = 1L;

		@JsonProperty
		private long planId;

		@JsonProperty
		private String planName;

		@JsonProperty
		private double amount;

		@JsonProperty
		private String type;

		@JsonProperty
		private long createDate;

		public long getPlanId() {
			return planId;
		}

		public String getPlanName() {
			return planName;
		}

		public double getAmount() {
			return amount;
		}

		public String getType() {
			return type;
		}

		public long getCreateDate() {
			return createDate;
		}

	}
}
