/*
 * Holds a bank card OCR result bound by Jackson from matching JSON keys, plus an errorMsg field
 * that has no annotation and is filled through setErrorMsg.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 银行卡OCR API content
 */

public class BankCardOCRContent extends Content {

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private String bankNm;

	@JsonProperty
	private String cardKind;

	@JsonProperty
	private String cardNm;

	@JsonProperty
	private int cardTp;

	// 获取OCR接口错误信息
	private String errorMsg;

	@JsonProperty
	private String financialInstitution;

	@JsonProperty
	private String financialNm;

	@JsonProperty
	private long id;

	/**
	 * Declared explicitly because the two-argument constructor removes the implicit no-arg one,
	 * which Jackson uses to create instances.
	 */
	public BankCardOCRContent() {
		super();
	}

	/**
	 * Builds an instance from just a bank name and institution; every other field keeps its
	 * default of null or 0.
	 */
	public BankCardOCRContent(String bankNm, String financialInstitution) {
		this.bankNm = bankNm;
		this.financialInstitution = financialInstitution;
	}

	public String getBankNm() {
		return bankNm;
	}

	public String getCardKind() {
		return cardKind;
	}

	public String getCardNm() {
		return cardNm;
	}

	public int getCardTp() {
		return cardTp;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getFinancialInstitution() {
		return financialInstitution;
	}

	public String getFinancialNm() {
		return financialNm;
	}

	public long getId() {
		return id;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
