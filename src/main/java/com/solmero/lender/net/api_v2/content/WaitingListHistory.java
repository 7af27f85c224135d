/*
 * Represents past waiting-list entries read from JSON: an items list of WaitingListHistoryItem and
 * an int totalRecords. Each item repeats a waiting-list entry's identity fields and adds a status
 * enum with a statusD value; all fields are bound by Jackson and exposed only through getters.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Loan transfer list
 */
public class WaitingListHistory extends Content {
    public static class WaitingListHistoryItem extends Content {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private double amount;
        @JsonProperty
        private long createD;
        @JsonProperty
        private long id;
        @JsonProperty
        private long loanId;
        @JsonProperty
        private String name;
        /**
         * Bound as a ContentEnums.WaitingListHistoryStatus, so a server string that matches no
         * constant makes Jackson fail unless the enum or the mapper handles unknown values.
         */
        @JsonProperty
        private ContentEnums.WaitingListHistoryStatus status;
        @JsonProperty
        private long statusD;

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        public double getAmount() {
            return amount;
        }

        public long getCreateD() {
            return createD;
        }

        public long getId() {
            return id;
        }

        public long getLoanId() {
            return loanId;
        }

        public String getName() {
            return name;
        }

        public ContentEnums.WaitingListHistoryStatus getStatus() {
            return status;
        }

        public long getStatusD() {
            return statusD;
        }
    }
    
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private List<WaitingListHistoryItem> items;
    @JsonProperty
    private int totalRecords;

    /**
     * Returns the bound list, or null if the items key is absent.
     */
    public List<WaitingListHistoryItem> getItems() {
        return items;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}
