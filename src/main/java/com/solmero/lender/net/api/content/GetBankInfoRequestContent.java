/*
 * Holds one bound bank card. It is filled by Jackson from a response, or copied by the second
 * constructor from BankAccountDetails.Data. Only status has a setter, so it is the one field
 * callers can change afterwards.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GetBankInfoRequestContent extends Content {

	private static final long serialVersionUID = 1L;

	public static final int BANKCARD_STATUS_UNBOUNDING = 11;

	@JsonProperty
	private String cardId;

	@JsonProperty
	private String bankMaskedNum;

	@JsonProperty
	private String bankName;

	@JsonProperty
	private String bankBranch;

	@JsonProperty
	private String bankCity;

	@JsonProperty
	private String bankProvince;

	@JsonProperty
	private String holderName;

	@JsonProperty
	private int status;

	@JsonProperty
	private int accountId;

	/**
	 * Jackson needs this no-argument constructor to create the object before filling its annotated
	 * fields, since the other constructor takes an argument.
	 */
	public GetBankInfoRequestContent() {
	}

	/**
	 * The bound card of the account details, as the unbind screen takes it; its status (0 until
	 * bindStatus tells) is not among the details.
	 */
	public GetBankInfoRequestContent(com.solmero.lender.net.api_v2.content.BankAccountDetails.Data card) {
		// The cast narrows whatever getAccountId returns to int. cardId and holderName are not set
		// here and stay null. The card number from the details goes into bankMaskedNum, and the
		// province into bankProvince comes from getState.
		accountId = (int) card.getAccountId();
		bankMaskedNum = card.getCardNum();
		bankName = card.getCardBankNm();
		bankBranch = card.getCardBranchNm();
		bankCity = card.getCity();
		bankProvince = card.getState();
	}

	public int getAccountId() {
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

	public String getCardId() {
		return cardId;
	}

	public String getHolderName() {
		return holderName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
