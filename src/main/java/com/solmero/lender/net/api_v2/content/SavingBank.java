/*
 * Describes one bank account record decoded by Jackson, with bank location fields, a masked card
 * number, the holder's name and an int status code.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SavingBank extends Content {

	private static final long serialVersionUID = 1L;

	/**
	 * 已解除绑定
	 */
	public static final int STATUS_UNBINDING = 11;

	@JsonProperty
	private String accountId;

	@JsonProperty
	private String bankBranch;

	@JsonProperty
	private String bankCity;

	@JsonProperty
	private String bankMaskedNum;

	@JsonProperty
	private String bankName;

	@JsonProperty
	private String bankProvince;

	@JsonProperty
	private String bankType;

	@JsonProperty
	private String holderName;

	/**
	 * Compare it against STATUS_UNBINDING (11) to detect the unbound state, the only status
	 * constant defined here. An absent key leaves it at 0.
	 */
	@JsonProperty
	private int status;

	public String getAccountId() {
		return accountId;
	}

	public String getBankBranch() {
		return bankBranch;
	}

	public String getBankCity() {
		return bankCity;
	}

	public String getBankMaskedNum() {
		return bankMaskedNum;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankProvince() {
		return bankProvince;
	}

	public String getBankType() {
		return bankType;
	}

	public String getHolderName() {
		return holderName;
	}

	public int getStatus() {
		return status;
	}

}
