/*
 * Maps one page of records read from JSON: the list arrives under the key virtualPrincipals but is
 * read through getRecords(), next to a long totalCount. Each Record carries amounts, rates,
 * several long date fields, a status string and a payment mode string. The string constants here
 * give named values to compare getStatus() and getPaymentMode() against.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 体验金的实体类集合
 */
public class ExperienceAmounts extends Content {
    private static final long serialVersionUID = 1L;

    /**
     * Declared in an interface, so the two constants are implicitly public, static and final and
     * are read as PaymentMode.INVESTMENT and PaymentMode.WITHDRAW.
     */
    public interface PaymentMode {
        /*直接用于提现*/
        String INVESTMENT = "INVESTMENT";
        /*等回款后再用于提现*/
        String WITHDRAW = "WITHDRAW";
    }

    /*获取体验金实体记录状态------------start*/
    /*生效中，已生效可用*/
    public static final String STATUS_VALID = "VALID";
    /*未激活，待生效，未生效不可用*/
    public static final String STATUS_INACTIVE = "INACTIVE";
    /*已过期，超过有限期*/
    public static final String STATUS_EXPIRED = "EXPIRED";
    /*end-------------------*/

    @JsonProperty
    private ArrayList<Record> virtualPrincipals;
    @JsonProperty
    private long totalCount;

    /**
     * The getter name differs from the field and its JSON key, so renaming the field would change
     * the key Jackson reads.
     */
    public ArrayList<Record> getRecords() {
        return virtualPrincipals;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public static class Record extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private long id;
        @JsonProperty
        private long createDate;
        @JsonProperty
        private double amount;
        @JsonProperty
        private double accumulatedIncome;
        @JsonProperty
        private String activityName;
        @JsonProperty
        private double rate;
        @JsonProperty
        private long startDate;
        @JsonProperty
        private long endDate;
        /**
         * Unlike the outer totalCount, which is a long, this one is a string and is not parsed
         * here.
         */
        @JsonProperty
        private String totalCount;
        /**
         * Compare it with equals against the STATUS_ constants; a value outside them, or null,
         * matches none of them.
         */
        @JsonProperty
        private String status;
        @JsonProperty
        private long lastPayDate;
        @JsonProperty
        private long interestReceivedlastTime;
        @JsonProperty
        private String paymentMode;
        @JsonProperty
        private String activateNotice;

        public String getActivityName() {
            return activityName;
        }

        public double getAmount() {
            return amount;
        }

        public double getRate() {
            return rate;
        }

        public double getAccumulatedIncome() {
            return accumulatedIncome;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getId() {
            return id;
        }

        public long getInterestReceivedlastTime() {
            return interestReceivedlastTime;
        }

        public long getLastPayDate() {
            return lastPayDate;
        }

        public String getStatus() {
            return status;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getActivateNotice() {
            return activateNotice;
        }

    }

}
