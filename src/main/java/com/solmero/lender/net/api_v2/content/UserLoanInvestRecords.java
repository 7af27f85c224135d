/*
 * Holds one page of a user's loan investment records as read from JSON: a list of Record entries,
 * a SummaryData total and a record count. Jackson fills the annotated private fields by their own
 * names, and the getters only read them back.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The user loan invest records.
 */
public class UserLoanInvestRecords extends Content {
    /**
     * One investment entry; with no setters, its values come only from deserialization and stay at
     * zero or null when the JSON omits a key.
     */
    public static class Record extends Content {
        private static final long serialVersionUID = 1L;
        @JsonProperty
        private double amount;
        @JsonProperty
        private long buyDate;
        @JsonProperty
        private String username;

        public double getAmount() {
            return amount;
        }

        public long getBuyDate() {
            return buyDate;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class SummaryData extends Content {
        private static final long serialVersionUID = 1L;
        @JsonProperty
        private double amount;

        public double getAmount() {
            return amount;
        }
    }

    private static final long serialVersionUID = 1L;
    @JsonProperty
    private List<Record> records;
    @JsonProperty
    private SummaryData summaryData;
    @JsonProperty
    private long totalRecords;

    /**
     * Returns the list as bound, so it is null when the response has no records key.
     */
    public List<Record> getRecords() {
        return records;
    }

    public SummaryData getSummaryData() {
        return summaryData;
    }

    public long getTotalRecords() {
        return totalRecords;
    }
}
