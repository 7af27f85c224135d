/*
 * Reads fee settings nested under the JSON key data: a visibility flag, a fee, a limit amount and
 * a balance count. getData returns null if that key is missing, so check it before use.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CounterFeeContent extends Content {

    private static final long serialVersionUID = 1L;
    public static class Data extends Content {

		private static final long serialVersionUID = 1L;
		@JsonProperty private boolean visible;
		/**
		 * The money values are doubles and carry binary rounding; for example, 0.1 + 0.2 gives
		 * 0.30000000000000004.
		 */
		@JsonProperty private double withdrawFee;
		@JsonProperty private double withdrawLimitAmount;
		@JsonProperty private int balanceNum;
		
		public boolean isVisible() {
			return visible;
		}
		public double getWithdrawFee() {
			return withdrawFee;
		}
		public double getWithdrawLimitAmount() {
			return withdrawLimitAmount;
		}
		public int getBalanceNum() {
			return balanceNum;

		}

    }

    @JsonProperty
    private Data data;

    public Data getData() {
		return data;
	}

}
