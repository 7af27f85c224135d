/*
 * Models an account's asset summary as a top-level object with two nested breakdown objects, each
 * filled by Jackson from its matching JSON key; callers read totals from the outer getters and
 * per-category splits from getLockedAmountDetails and getPrincipalDetails.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AccountAssetProfile extends Content {

	private static final long serialVersionUID = 1L;

	/**
	 * The JSON keys are loan, plan and withdraw, while the getters add a LockedAmount suffix;
	 * renaming the fields would change the keys read.
	 */
	public static class LockedAmountDetails extends Content {
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private double loan;

		@JsonProperty
		private double plan;

		@JsonProperty
		private double withdraw;

		public double getLoanLockedAmount() {
			return loan;
		}

		public double getPlanLockedAmount() {
			return plan;
		}

		public double getWithdrawLockedAmount() {
			return withdraw;
		}

	}

	public static class PrincipalDetails extends Content {
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private double loan;

		@JsonProperty
		private double plan;

		public double getLoanPrincipal() {
			return loan;
		}

		public double getPlanPrincipal() {
			return plan;
		}

	}

	@JsonProperty
	private double availableCash;

	@JsonProperty
	private double lockedAmount;

	/**
	 * Stays null when the response has no lockedAmountDetails key, so callers must check it before
	 * calling its getters.
	 */
	@JsonProperty
	private LockedAmountDetails lockedAmountDetails;

	/**
	 * The field name, misspelling included, is the JSON key for both this amount and the details
	 * object below; the getters only rename them on the Java side.
	 */
	@JsonProperty
	private double outstandingPrincpal;

	@JsonProperty
	private PrincipalDetails outstandingPrincpalDetails;

	@JsonProperty
	private double totalAssets;

	public double getAvailableCash() {
		return availableCash;
	}

	public double getLockedAmount() {
		return lockedAmount;
	}

	public LockedAmountDetails getLockedAmountDetails() {
		return lockedAmountDetails;
	}

	public double getOutstandingPrincipal() {
		return outstandingPrincpal;
	}

	public PrincipalDetails getPrincipalDetails() {
		return outstandingPrincpalDetails;
	}

	public double getTotalAssets() {
		return totalAssets;
	}

}
