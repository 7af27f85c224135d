/*
 * Represents a page of waiting-list entries read from JSON: an items list of WaitingListItem plus
 * a totalRecords count. Most item fields are bound by Jackson and exposed read-only, while percent
 * carries no annotation but has both a getter and a setter, and isCanceled is a public transient
 * flag that Java serialization skips.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Loan transfer list
 */
public class WaitingList extends Content {
    public static class WaitingListItem extends Content {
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
        // not serialized
        public transient boolean isCanceled;
        /**
         * Unlike the other item fields, percent can be changed after binding through setPercent;
         * it holds 0 until a value is stored.
         */
        private float percent;

        @JsonProperty
        private int userRank;
        @JsonProperty
        private double waitingListUserAmount;
        @JsonProperty
        private int waitingListUserCount;

        /**
         * Static accessor for the serialization version constant; it reads no instance state.
         */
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

        public float getPercent() {
            return percent;
        }

        public int getUserRank() {
            return userRank;
        }

        public double getWaitingListUserAmount() {
            return waitingListUserAmount;
        }

        public int getWaitingListUserCount() {
            return waitingListUserCount;
        }

        /**
         * Stores the value as given, with no range check.
         */
        public void setPercent(float percent) {
            this.percent = percent;
        }
    }

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private List<WaitingListItem> items;

    /**
     * Declared as an int, unlike the long count in UserLoanInvestRecords, so a server count above
     * Integer.MAX_VALUE fails to bind.
     */
    @JsonProperty
    private int totalRecords;

    public List<WaitingListItem> getItems() {
        return items;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}
