/*
 * Maps a list response of loans with a total record count; Jackson reads each Loan's funding, rate
 * and repayment fields. Loan adds one client-side flag, needRefresh, which carries no annotation
 * and is marked transient, so Java serialization leaves it out. It starts as false and changes
 * only through setNeedRefresh, while every other field is read-only after parsing.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Loans extends Content {

	/**
	 * Null when the response has no loans key; totalRecords is stored separately and is not taken
	 * from the list size.
	 */
	@JsonProperty
	private List<Loans.Loan> loans;
	@JsonProperty
	private long totalRecords;
	
	private static final long serialVersionUID = 1L;

	public List<Loans.Loan> getLoans() {
		return loans;
	}

	public long getTotalRecords() {
		return totalRecords;
	}

	/**
	 * The boolean getters here use the is prefix, unlike LoanDetail.LoanInfo; the annotated fields
	 * keep the JSON keys the same either way.
	 */
	public static class Loan extends Content {
		@JsonProperty
		private boolean alreadyInvestedIn;
		@JsonProperty
		private boolean cashGuaranteed;
		@JsonProperty
		private boolean collateralized;
		@JsonProperty
		private boolean dailyPaid;
		@JsonProperty
		private boolean guaranteed;
		/**
		 * investAmount and maxInvestAmount are separate values from the response, and nothing here
		 * caps one by the other.
		 */
		@JsonProperty
		private double investAmount;
		@JsonProperty
		private double loanAmountRequested;
		@JsonProperty
		private String loanGrade;
		@JsonProperty
		private long loanId;
		@JsonProperty
		private int loanLength;
		@JsonProperty
		private double loanRate;
		@JsonProperty
		private long loanTimeRemaining;
		@JsonProperty
		private double loanUnfundedAmount;
		@JsonProperty
		private double maxInvestAmount;
		/**
		 * The only mutable state in Loan. Loan objects are handed out by reference through
		 * getLoans, so setting it changes it for every holder of that reference.
		 */
		private transient boolean needRefresh;
		@JsonProperty
		private String purpose;
		@JsonProperty
		private String repaymentMethod;
		@JsonProperty
		private String subTypeText;
		@JsonProperty
		private String title;
		@JsonProperty
		private boolean transferable;
		@JsonProperty
		private boolean weeklyPaid;
		private static final long serialVersionUID = 1L;

		public double getInvestAmount() {
			return investAmount;
		}

		public double getLoanAmountRequested() {
			return loanAmountRequested;
		}

		public String getLoanGrade() {
			return loanGrade;
		}

		public long getLoanId() {
			return loanId;
		}

		public int getLoanLength() {
			return loanLength;
		}

		public double getLoanRate() {
			return loanRate;
		}

		public long getLoanTimeRemaining() {
			return loanTimeRemaining;
		}

		public double getLoanUnfundedAmount() {
			return loanUnfundedAmount;
		}

		public double getMaxInvestAmount() {
			return maxInvestAmount;
		}

		public String getPurpose() {
			return purpose;
		}

		public String getRepaymentMethod() {
			return repaymentMethod;
		}

		public String getSubTypeText() {
			return subTypeText;
		}

		public String getTitle() {
			return title;
		}

		public boolean isAlreadyInvestedIn() {
			return alreadyInvestedIn;
		}

		public boolean isCashGuaranteed() {
			return cashGuaranteed;
		}

		public boolean isCollateralized() {
			return collateralized;
		}

		public boolean isDailyPaid() {
			return dailyPaid;
		}

		public boolean isGuaranteed() {
			return guaranteed;
		}

		public boolean isNeedRefresh() {
			return needRefresh;
		}

		public boolean isTransferable() {
			return transferable;
		}

		public boolean isWeeklyPaid() {
			return weeklyPaid;
		}

		/**
		 * The only setter in Loan; no other field can be changed through Loan's methods after
		 * parsing.
		 */
		public void setNeedRefresh(boolean needRefresh) {
			this.needRefresh = needRefresh;
		}
	}
}
