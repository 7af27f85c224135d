/*
 * Holds join records parsed from JSON: totalRecords as reported by the server and a list of
 * JoinedRecords, each with join time, user name and amount, all read through getters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TransferPackageJoinRecordsEntity implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * Parsed separately from list, so it need not equal list.size(); use it for the total and the
     * list for the rows present.
     */
    @JsonProperty("totalRecords")
    private int totalRecords;

    /**
     * Null when the list key is absent; getJoinedRecords returns it as is.
     */
    @JsonProperty("list")
    private List<JoinedRecords> list;

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<JoinedRecords> getJoinedRecords() {
        return list;
    }

    /**
     * 已加入记录
     */
    public static class JoinedRecords extends Content {
        private static final long serialVersionUID = 1L;

        /**
         * 加入时间
         */
        @JsonProperty("buyDate")
        private long buyDate;

        /**
         * 加入人
         */
        @JsonProperty("username")
        private String username;

        /**
         * 加入金额
         */
        @JsonProperty("amount")
        private double amount;

        /**
         * 加入人
         */
        public String getUsername() {
            return username;
        }

        /**
         * 加入金额
         */
        public double getAmount() {
            return amount;
        }

        /**
         * 加入时间
         */
        public long getBuyDate() {
            return buyDate;
        }
    }
}
