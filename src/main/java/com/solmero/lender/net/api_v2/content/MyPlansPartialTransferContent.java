/*
 * Holds one page of partial transfers of a plan holding as Jackson fills it from the server's
 * JSON. The transfers shown on this page are in items, and totalRecords is the count the server
 * reports for the whole list.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of the partial transfers of a plan holding.
 */
public class MyPlansPartialTransferContent extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer has no items, unlike totalRecords, which then reads 0.
     */
    @JsonProperty
    private List<TransferItem> items;
    @JsonProperty
    private int totalRecords;

    public List<TransferItem> getItems() {
        return items;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    /**
     * One partial transfer: when, how much and its status.
     */
    public static class TransferItem extends Content {

        private static final long serialVersionUID = 1L;

        /**
         * The date arrives as a number rather than text, so screens format it themselves. Amount
         * and date default to 0 when absent.
         */
        @JsonProperty
        private long transferDate;
        @JsonProperty
        private double amount;
        @JsonProperty
        private String status;

        public long getTransferDate() {
            return transferDate;
        }

        public double getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
