/*
 * Wraps the bound bank card in a single data object read from the response's data key; getData is
 * null when that key is absent.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 获取当前绑定银行卡
 */

public class BankAccountDetails extends Content {

	public static class Data extends Content {
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private long accountId;

		/**
		 * Bank and branch names use the Nm suffix as the JSON keys do; renaming these fields would
		 * change which keys are read.
		 */
		@JsonProperty
		private String cardBankNm;

		@JsonProperty
		private String cardBranchNm;

		/**
		 * cardNum and unMaskCardNum are separate keys; this class does no masking, so each holds
		 * exactly what the response sent.
		 */
		@JsonProperty
		private String cardNum;

		@JsonProperty
		private String city;

		@JsonProperty
		private String mobilePhone;

		@JsonProperty
		private String state;

		@JsonProperty
		private String unMaskCardNum;

		public long getAccountId() {
			return accountId;
		}

		public String getCardBankNm() {
			return cardBankNm;
		}

		public String getCardBranchNm() {
			return cardBranchNm;
		}

		public String getCardNum() {
			return cardNum;
		}

		public String getCity() {
			return city;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public String getState() {
			return state;
		}

		public String getUnMaskCardNum() {
			return unMaskCardNum;
		}

	}

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private Data data;

	public Data getData() {
		return data;
	}

}
