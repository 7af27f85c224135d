/*
 * Decodes one page of transferred loans from JSON through Jackson: a list of Note entries with
 * rates, prices, ids and a buy date, plus a total count set apart from the list. Fields bind by
 * their exact names, and missing keys leave null, 0 or false.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TransferedLoans extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private List<Note> notes;

    @JsonProperty
    private int totalRecords;

    /**
     * Returns the stored list reference, or null when the key notes is absent.
     */
    public List<Note> getNotes() {
        return notes;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    /**
     * Distinct from TransferedNotes.Note despite the shared simple name, so code using both must
     * qualify one of them.
     */
    public static class Note extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private double intRate;

        @JsonProperty
        private String loanClass;

        @JsonProperty
        private long loanId;

        @JsonProperty
        private String name;

        @JsonProperty
        private long orderId;

        @JsonProperty
        private double tradeAskingPrice;

        @JsonProperty
        private long tradeBuyDate;

        /**
         * A long here, while SecuritizedLoans decodes tradeId as an int.
         */
        @JsonProperty
        private long tradeId;

        @JsonProperty
        private double tradeOutstandingPrincipal;

        public double getIntRate() {
            return intRate;
        }

        public String getLoanClass() {
            return loanClass;
        }

        public long getLoanId() {
            return loanId;
        }

        public String getName() {
            return name;
        }

        public long getOrderId() {
            return orderId;
        }

        public double getTradeAskingPrice() {
            return tradeAskingPrice;
        }

        public long getTradeBuyDate() {
            return tradeBuyDate;
        }

        public long getTradeId() {
            return tradeId;
        }

        public double getTradeOutstandingPrincipal() {
            return tradeOutstandingPrincipal;
        }
    }
}
