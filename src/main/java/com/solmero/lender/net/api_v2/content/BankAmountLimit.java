/*
 * Holds a list of per-bank limits, each Data giving single, daily and monthly maximums as ints
 * plus a status string, read from the response's data array.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 网络请求银行限额对象
 */

public class BankAmountLimit extends Content {

	public static class Data extends Content {

		private static final long serialVersionUID = 1L;

		@JsonProperty
		private String bankName;

		/**
		 * Stored as ints with no unit conversion done in this class.
		 */
		@JsonProperty
		private int maxDayAmount;

		@JsonProperty
		private int maxMonthAmount;

		@JsonProperty
		private int maxSingleAmount;

		@JsonProperty
		private String status;

		public String getBankName() {
			return bankName;
		}

		public int getMaxDayAmount() {
			return maxDayAmount;
		}

		public int getMaxMonthAmount() {
			return maxMonthAmount;
		}

		public int getMaxSingleAmount() {
			return maxSingleAmount;
		}

		public String getStatus() {
			return status;
		}

	}

	/**
	 * Stays null when the data key is missing, so iterate only after a null check.
	 */
	@JsonProperty
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

}
