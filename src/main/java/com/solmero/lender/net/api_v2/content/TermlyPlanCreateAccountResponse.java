/*
 * Wraps the data object of an account-creation response, so that callers reach the account id and
 * the certified flag through getData().
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TermlyPlanCreateAccountResponse extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static nested type for the data key; getData() returns null when that key is absent.
     */
    public static class Data extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private long accountId;
        @JsonProperty
        private boolean certified;

        public long getAccountId() {
            return accountId;
        }

        public boolean isCertified() {
            return certified;
        }
    }
}
