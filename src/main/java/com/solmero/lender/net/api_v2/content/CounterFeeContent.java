/*
 * Carries the withdrawal-fee reply. The outer object holds a single data object, and its fields
 * give the fee, the limit amount, a count and whether the charge applies.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 提现手续费
 */
public class CounterFeeContent extends Content {
    
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends Content {

        private static final long serialVersionUID = 1L;

        /**
         * All four fields are primitives, so a key missing from the JSON leaves 0 or false, not
         * null. An absent visible reads the same as an explicit false.
         */
        @JsonProperty
        private int balanceNum;
        @JsonProperty
        private double withdrawFee; // 提现手续费
        @JsonProperty
        private double withdrawLimitAmount;
        @JsonProperty
        private boolean visible; // 是否满足收费条件

        public int getBalanceNum() {
            return balanceNum;
        }

        public double getWithdrawFee() {
            return withdrawFee;
        }

        public double getWithdrawLimitAmount() {
            return withdrawLimitAmount;
        }

        public boolean isVisible() {
            return visible;
        }
        
    }
    
}
