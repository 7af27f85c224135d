/*
 * Wraps the server's answer about one recharge. The fields sit under a nested data object that
 * Jackson maps to Data, so callers go through getData() first. Data carries the status text,
 * transaction id, date and amount, the bank and card number, the balance after the recharge and an
 * error text.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The state of a recharge: its transaction and, once done, the new balance.
 */
public class PayStatusContent extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer has no data object, so it must be checked before reading any field.
     */
    @JsonProperty
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String status;
        @JsonProperty
        private String tranId;
        /**
         * Kept as the server's text, unlike the numeric dates of the plan contents.
         */
        @JsonProperty
        private String tranDate;
        /**
         * Amounts and balance are doubles that read 0.0 when the JSON omits them, so a missing
         * balance cannot be told from a zero one.
         */
        @JsonProperty
        private double tranAmount;
        @JsonProperty
        private double actorBalance;
        @JsonProperty
        private String bankName;
        @JsonProperty
        private String bankNumber;
        @JsonProperty
        private String errorMsg;

        public String getStatus() {
            return status;
        }

        public String getTranId() {
            return tranId;
        }

        public String getTranDate() {
            return tranDate;
        }

        public double getTranAmount() {
            return tranAmount;
        }

        public double getActorBalance() {
            return actorBalance;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
