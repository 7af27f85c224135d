/*
 * Page of plan transfer history: count comes from the totalRecords key, and list holds one
 * HistoryRecordItem per record, each read through getters.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class HistoryRecordEntity implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * Renamed on input, so getCount returns totalRecords as sent. It is zero when absent because
     * the field is a primitive int.
     */
    @JsonProperty("totalRecords")
    private int count;
    @JsonProperty
    List<HistoryRecordItem> list;

    public int getCount() {
        return count;
    }

    public List<HistoryRecordItem> getList() {
        return list;
    }

    public static class HistoryRecordItem implements Entity {
        private static final long serialVersionUID = 2L;
        /**
         * Bound from the transferredAmount key, but read through getAmount.
         */
        @JsonProperty("transferredAmount")
        private double amount;
        @JsonProperty
        private long planId;
        @JsonProperty
        private long investDate;
        @JsonProperty
        private long noteId;
        @JsonProperty
        private String planName;
        @JsonProperty
        private String simpleName;
        private long transferredDate;

        public double getAmount() {
            return amount;
        }

        public long getPlanId() {
            return planId;
        }

        public long getInvestDate() {
            return investDate;
        }

        public long getNoteId() {
            return noteId;
        }

        public String getPlanName() {
            return planName;
        }

        public long getTransferredDate() {
            return transferredDate;
        }

        public String getSimpleName() {
            return simpleName;
        }
    }
}
