/*
 * Wraps the data object of an account-verification response, giving the account id and whether the
 * user is certified.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TermlyPlanVerifyAccountResponse extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends Content {

        private static final long serialVersionUID = 1L;
        /**
         * 账户id
         */
        @JsonProperty
        private String accountId;
        /**
         * 用户是否已认证
         */
        @JsonProperty
        private boolean certified;

        public String getAccountId() {
            return accountId;
        }

        public boolean isCertified() {
            return certified;
        }
    }
}
