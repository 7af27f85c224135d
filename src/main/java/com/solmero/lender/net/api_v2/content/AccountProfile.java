/*
 * Carries a flat account summary of amounts plus a flag for virtual principal, all bound by
 * Jackson from matching JSON keys and read through getters.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AccountProfile extends Content {

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private double availableCash;

	@JsonProperty
	private double lockedAmount;

	/**
	 * The JSON key is outstandingPrincpal as spelled here; getOutstandingPrincipal exposes it
	 * under another name.
	 */
	@JsonProperty
	private double outstandingPrincpal;

	@JsonProperty
	private double todayEarnings;

	@JsonProperty
	private double totalAssets;

	@JsonProperty
	private double virtualPrincipal;

	/**
	 * Because the field is named hasVirtualPrincipal, its getter reads isHasVirtualPrincipal;
	 * nothing here ties the flag to the virtualPrincipal amount.
	 */
	@JsonProperty
	private boolean hasVirtualPrincipal;

	public boolean isHasVirtualPrincipal() {
		return hasVirtualPrincipal;
	}

	public double getAvailableCash() {
		return availableCash;
	}

	public double getLockedAmount() {
		return lockedAmount;
	}

	public double getOutstandingPrincipal() {
		return outstandingPrincpal;
	}

	public double getTodayEarnings() {
		return todayEarnings;
	}

	public double getTotalAssets() {
		return totalAssets;
	}

	public double getVirtualPrincipal() {
		return virtualPrincipal;
	}

}
