/*
 * Installment view of one investment: the current installment number, the InstallmentsDetails
 * list, amounts, loan tags and status, all bound by Jackson through the annotated fields.
 * getInstallmentsDetails and getLoanTags return the bound list and array themselves, so edits
 * through them change this object.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.Content;
import com.solmero.lender.net.api_v2.content.InstallmentsDetails;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class GetInstallmentsDetailsContent extends Content {
	private static final long serialVersionUID = 1L;
	@JsonProperty
	private int currentNumber;
	@JsonProperty
	private List<InstallmentsDetails> installments;
	@JsonProperty
	private double investmentAmount;
	@JsonProperty
	private String[] loanTags;
	@JsonProperty
	private double principalBalance;
	/**
	 * The status is kept as the raw string from the response; nothing here checks it against a set
	 * of values.
	 */
	@JsonProperty
	private String status;
	private int loanNumber;

	public final int getCurrentNumber() {
		return currentNumber;
	}

	public List<InstallmentsDetails> getInstallmentsDetails() {
		return this.installments;
	}


	public final double getInvestmentAmount() {
		return investmentAmount;
	}

	public final int getLoanNumber() {
		return loanNumber;
	}

	public final String[] getLoanTags() {
		return loanTags;
	}

	public final double getPrincipalBalance() {
		return principalBalance;
	}

	public final String getStatus() {
		return status;
	}
}
