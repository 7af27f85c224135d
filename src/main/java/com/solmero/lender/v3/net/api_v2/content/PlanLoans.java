/*
 * Maps plan loans under the JSON key loanItems, together with a totalRecords count. Each Loan
 * binds most keys straight to fields. Status, purpose and sub-type arrive as strings through
 * annotated setters, which wrap them in SLEnumLoanStatus, SLEnumLoanPurpose and SLEnumLoanSubtype,
 * and the matching text getters read from those wrappers.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.solmero.lender.ui.model.enummap.SLEnumLoanPurpose;
import com.solmero.lender.ui.model.enummap.SLEnumLoanStatus;
import com.solmero.lender.ui.model.enummap.SLEnumLoanSubtype;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class PlanLoans extends Content {

	private static final long serialVersionUID = 1L;

	@JsonProperty("loanItems")
	private ArrayList<Loan> loanList;
	
	@JsonProperty("totalRecords")
	private int totalRecords;

	public ArrayList<Loan> getLoanList() {
		return loanList;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	public static class Loan extends Content {

		private static final long serialVersionUID = 1L;

		@JsonProperty("loanId")
		private long loanId;

		@JsonProperty("loanName")
		private String loanName;

		/**
		 * Filled only by setLoanStatus; stays null if the JSON has no loanStatus key.
		 */
		private SLEnumLoanStatus loanStatus;
		@JsonProperty("loanStatusText")
		private String loanStatusText;

		@JsonProperty("intRate")
		private double intRate;

		@JsonProperty("loanAmount")
		private double loanAmount;

		@JsonProperty("appAmount")
		private double appAmount;

		@JsonProperty("committedAmount")
		private double committedAmount;

		@JsonProperty("loanClass")
		private String loanClass;

		/**
		 * remainingPymntCount and remainingPaymentsCount bind two different JSON keys and are
		 * stored separately.
		 */
		@JsonProperty("remainingPymntCount")
		private int remainingPymntCount;

		@JsonProperty("orderId")
		private long orderId;

		@JsonProperty("loanLength")
		private int loanLength;

		@JsonProperty("remainingPaymentsCount")
		private int remainingPaymentsCount;

		private SLEnumLoanPurpose purpose;
		@JsonProperty("purposeText")
		private String purposeText;

		private SLEnumLoanSubtype subType;
		@JsonProperty("subTypeText")
		private String subTypeText;

		@JsonProperty("userCommittedAmount")
		private double userCommittedAmount;

		@JsonProperty("loanTotalTerms")
		private int loanTotalTerms;

		@JsonProperty("loanPaidTerms")
		private int loanPaidTerms;

		public long getLoanId() {
			return loanId;
		}

		public String getLoanName() {
			return loanName;
		}

		public SLEnumLoanStatus getLoanStatus() {
			return loanStatus;
		}
		
		@JsonProperty
		public void setLoanStatus(String s) {
			this.loanStatus = new SLEnumLoanStatus(s);
		}

		/**
		 * Reads getValue from the wrapped loanStatus, not from the parsed loanStatusText field. It
		 * therefore needs setLoanStatus to have run first; otherwise it throws
		 * NullPointerException.
		 */
		public String getLoanStatusText() {
			return loanStatus.getValue();
		}

		public double getIntRate() {
			return intRate;
		}

		public double getLoanAmount() {
			return loanAmount;
		}

		public double getAppAmount() {
			return appAmount;
		}

		public double getCommittedAmount() {
			return committedAmount;
		}

		public String getLoanClass() {
			return loanClass;
		}

		public int getRemainingPymntCount() {
			return remainingPymntCount;
		}

		public long getOrderId() {
			return orderId;
		}

		public int getLoanLength() {
			return loanLength;
		}

		public int getRemainingPaymentsCount() {
			return remainingPaymentsCount;
		}

		@JsonProperty
		public void setPurpose(String s) {
			this.purpose = new SLEnumLoanPurpose(s);
		}

		/**
		 * Follows the same pattern as getLoanStatusText: it reads the SLEnumLoanPurpose wrapper
		 * rather than purposeText, and it needs a purpose key in the JSON.
		 */
		public String getPurposeText() {
			return purpose.getValue();
		}
		
		@JsonProperty
		public void setSubType(String s) {
			this.subType = new SLEnumLoanSubtype(s);
		}
		
		/**
		 * Needs setSubType to have run first; this getter never reads subTypeText.
		 */
		public String getSubTypeText() {
			return this.subType.getValue();
		}

		public double getUserCommittedAmount() {
			return userCommittedAmount;
		}

		public int getLoanTotalTerms() {
			return loanTotalTerms;
		}

		public int getLoanPaidTerms() {
			return loanPaidTerms;
		}
	}
}
