/*
 * Holds purchase records parsed from JSON: a records list of JoinedRecords, each with a username,
 * amount and buyDate, plus a separate totalRecords count.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 计划购买记录.
 */
public class ProductJoinRecords implements Entity {

    private static final long serialVersionUID = 1L;
    @JsonProperty("records")
    private List<JoinedRecords> records;
    @JsonProperty("totalRecords")
    private long totalRecords;

    public List<JoinedRecords> getJoinedRecords() {
        return records;
    }

    /**
     * totalRecords comes from its own key and is not derived from the list size, so the two can
     * differ. Returns 0 when the key is absent.
     */
    public long getTotalrecords() {
        return totalRecords;
    }

    public static class JoinedRecords extends Content {
        private static final long serialVersionUID = 1L;
        @JsonProperty("username")
        private String username;
        @JsonProperty("amount")
        private double amount;
        @JsonProperty("buyDate")
        private long buyDate;

        public String getUsername() {
            return username;
        }

        public double getAmount() {
            return amount;
        }

        public long getBuyDate() {
            return buyDate;
        }
    }
}
