/*
 * Models a full asset profile as referral data, an auto-reinvestment total and four nested groups
 * for assets, earnings, fundings and virtual principal, each group bound by Jackson from its own
 * JSON object. Callers reach the figures by taking a group getter first and then reading its
 * amounts. Any group whose key is missing stays null, so each group getter's result needs a null
 * check before use.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AssetProfile extends Content {

	private static final long serialVersionUID = 1L;

	/**
	 * Cash and capital figures for the user; availableCash and availableWithdrawCash are separate
	 * keys, and no amount in this class is derived from another.
	 */
	public static class UserAsset extends Content {
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private double availableCash;

		@JsonProperty
		private double availableWithdrawCash;

		@JsonProperty
		private double frozenCapital;

		@JsonProperty
		private double frozenCash;

		/**
		 * Both the JSON key and the getter getOutstandingPrincpal keep this spelling, unlike the
		 * renamed getters in AccountProfile and AccountAssetProfile.
		 */
		@JsonProperty
		private double outstandingPrincpal;

		@JsonProperty
		private double receivedPrincipal;

		@JsonProperty
		private double reservedCapital;

		@JsonProperty
		private double totalAssets;

		public double getAvailableCash() {
			return availableCash;
		}

		public double getAvailableWithdrawCash() {
			return availableWithdrawCash;
		}

		public double getFrozenCapital() {
			return frozenCapital;
		}

		public double getFrozenCash() {
			return frozenCash;
		}

		public double getOutstandingPrincpal() {
			return outstandingPrincpal;
		}

		public double getReceivedPrincipal() {
			return receivedPrincipal;
		}

		public double getReservedCapital() {
			return reservedCapital;
		}

		public double getTotalAssets() {
			return totalAssets;
		}

	}

	/**
	 * Earnings are split by source and period; nothing in this class sums them, so
	 * accumulatedEarnings comes straight from the response.
	 */
	public static class UserEarning extends Content {
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private double accumulatedEarnings;

		@JsonProperty
		private double lateEarnings;

		@JsonProperty
		private double loanEarnings;

		@JsonProperty
		private double planEarnings;

		@JsonProperty
		private double yesterdayEarnings;

		public double getAccumulatedEarnings() {
			return accumulatedEarnings;
		}

		public double getLateEarnings() {
			return lateEarnings;
		}

		public double getLoanEarnings() {
			return loanEarnings;
		}

		public double getPlanEarnings() {
			return planEarnings;
		}

		public double getYesterdayEarnings() {
			return yesterdayEarnings;
		}

	}

	public static class UserFunding extends Content {
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private double accumulatedAddFunds;

		@JsonProperty
		private double accumulatedWithdrawFunds;

		public double getAccumulatedAddFunds() {
			return accumulatedAddFunds;
		}

		public double getAccumulatedWithdrawFunds() {
			return accumulatedWithdrawFunds;
		}

	}

	/**
	 * Has its own accumulatedEarnings and yesterdayEarnings keys, read apart from those in
	 * UserEarning, plus a flag whose getter is isHasVirtualPrincipal.
	 */
	public static class UserVirtualPrincipal extends Content {
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private double accumulatedEarnings;

		@JsonProperty
		private boolean hasVirtualPrincipal;

		@JsonProperty
		private double holdingVirtualPrincipal;

		@JsonProperty
		private double yesterdayEarnings;

		public double getAccumulatedEarnings() {
			return accumulatedEarnings;
		}

		public double getHoldingVirtualPrincipal() {
			return holdingVirtualPrincipal;
		}

		public double getYesterdayEarnings() {
			return yesterdayEarnings;
		}

		public boolean isHasVirtualPrincipal() {
			return hasVirtualPrincipal;
		}

	}

	@JsonProperty
	private long refererId;

	@JsonProperty
	private String referralName;

	@JsonProperty
	private double totalAutoReinvestments;

	@JsonProperty
	private UserAsset userAsset;

	/**
	 * The JSON keys are userEarnings and userFundings in the plural, while the nested types are
	 * named in the singular.
	 */
	@JsonProperty
	private UserEarning userEarnings;

	@JsonProperty
	private UserFunding userFundings;

	@JsonProperty
	private UserVirtualPrincipal userVirtualPrincipal;

	public long getRefererId() {
		return refererId;
	}

	public String getReferralName() {
		return referralName;
	}

	public double getTotalAutoReinvestments() {
		return totalAutoReinvestments;
	}

	public UserAsset getUserAsset() {
		return userAsset;
	}

	public UserEarning getUserEarnings() {
		return userEarnings;
	}

	public UserFunding getUserFundings() {
		return userFundings;
	}

	public UserVirtualPrincipal getUserVirtualPrincipal() {
		return userVirtualPrincipal;
	}

}
