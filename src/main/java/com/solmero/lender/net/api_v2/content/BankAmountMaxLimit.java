/*
 * Holds a list of per-bank channel limits; each Data can be sorted with COMPARATOR or compared
 * against a plain bank-name string through compareTo.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Comparator;
import java.util.List;

/**
 * 银行通道限额
 */

public class BankAmountMaxLimit extends Content {

	public static class Data extends Content implements Comparable<String> {

		private static final long serialVersionUID = 1L;

		// Orders by bank name; entries without a bank name go last
		public static final Comparator<Data> COMPARATOR = (data0, data1) -> {
			// Example: names "B", null and "A" sort to "A", "B", null, and two null names compare
			// as equal.
			if(data0.getBankName()==null){
				return data1.getBankName()==null ? 0 : 1;
			}
			if(data1.getBankName()==null){
				return -1;
			}
			return data0.getBankName().compareTo(data1.getBankName());
		};

		@JsonProperty
		private String bankName;

		@JsonProperty
		private int maxDayAmount;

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

		public int getMaxSingleAmount() {
			return maxSingleAmount;
		}

		public String getStatus() {
			return status;
		}

		/**
		 * Compares this entry's name with a bare string; if either is null it returns 1, ranking
		 * this entry after the string, otherwise it uses String.compareTo, so "ICBC" against "ABC"
		 * gives a positive result.
		 */
		@Override
		public int compareTo(String another) {
			if(another==null||bankName==null){
				return 1;
			}
			return bankName.compareTo(another);
		}
		
	}

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

}
