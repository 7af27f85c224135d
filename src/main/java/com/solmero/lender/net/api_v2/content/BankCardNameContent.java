/*
 * Holds a bank name, a card type given both as the int cardTp and the string cardType, and a code,
 * each read only through its getter.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;

/**
 * 银行卡识别网络接口
 */

public class BankCardNameContent extends Content {

	private static final long serialVersionUID = 1L;

	private String bankName;

	private int cardTp;

	private String cardType;

	private String code;

	public String getBankName() {
		return bankName;
	}

	public int getCardTp() {
		return cardTp;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCode() {
		return code;
	}

}
