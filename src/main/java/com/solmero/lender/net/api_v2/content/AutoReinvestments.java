/*
 * Holds a list of auto-reinvestment entries, each a UserPlan bound from one element of
 * userPlanList, together with a separate record count.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 获取自动投资 totalRecords: 总计信息条数，userPlanList: 自动投资List
 */

public class AutoReinvestments extends Content {

	public static class UserPlan extends Content {

		private static final long serialVersionUID = 1L;

		@JsonProperty
		private long loanId;

		@JsonProperty
		private String loanName;

		/**
		 * Both dates stay as the strings the response sends; no parsing or format check is done
		 * here.
		 */
		@JsonProperty
		private String noteBuyDate;

		@JsonProperty
		private double reinvestAmount;

		@JsonProperty
		private String reinvestDate;

		public long getLoanId() {
			return loanId;
		}

		public String getLoanName() {
			return loanName;
		}

		public String getNoteBuyDate() {
			return noteBuyDate;
		}

		public double getReinvestAmount() {
			return reinvestAmount;
		}

		public String getReinvestDate() {
			return reinvestDate;
		}

	}

	private static final long serialVersionUID = 1L;

	/**
	 * Read apart from the list, so nothing keeps it equal to getUserPlanList().size().
	 */
	@JsonProperty
	private long totalRecords;

	@JsonProperty
	private List<UserPlan> userPlanList;

	public long getTotalRecords() {
		return totalRecords;
	}

	public List<UserPlan> getUserPlanList() {
		return userPlanList;
	}

}
