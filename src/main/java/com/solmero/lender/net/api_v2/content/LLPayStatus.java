/*
 * Wraps a payment-status response whose fields sit under a nested data object that Jackson reads
 * into Data. PENDING and EXECUTED are string constants that callers can compare with status
 * strings; no comparison is made in this class.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LLPayStatus extends Content {

    public static final String PENDING = "PENDING";
    public static final String EXECUTED = "EXECUTED";

    /**
     * Null when the response carries no data key, so callers of getData must check it before use.
     */
    @JsonProperty
    private Data data;
    private static final long serialVersionUID = 1L;

    public Data getData() {
        return data;
    }

    /**
     * Has only getters, and Jackson sets every annotated field. The fields declared after the
     * getters are mapped the same way as those before them. A missing numeric key reads as 0.0 and
     * a missing string key reads as null.
     */
    public static class Data extends Content {
        @JsonProperty
        private double actorBalance;
        @JsonProperty
        private String bankName;
        @JsonProperty
        private String errorMsg;
        @JsonProperty
        private String status;

        public double getActorBalance() {
            return actorBalance;
        }

        public String getBankName() {
            return bankName;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getStatus() {
            return status;
        }

        public String getThirdPartyStatus() {
            return thirdPartyStatus;
        }

        public double getTranAmount() {
            return tranAmount;
        }

        public String getTranDate() {
            return tranDate;
        }

        public String getTranId() {
            return tranId;
        }

        @JsonProperty
        private String thirdPartyStatus;
        @JsonProperty
        private double tranAmount;
        @JsonProperty
        private String tranDate;
        @JsonProperty
        private String tranId;

        private static final long serialVersionUID = 1L;
    }
}
