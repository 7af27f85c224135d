/*
 * Holds an earnings series decoded by Jackson: a list of date and total-earnings items, plus a
 * last-month figure and a start time, all passed through unchanged.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RecentOneYearContent extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is absent. Items keep the order of the JSON list, since nothing here sorts
     * them.
     */
    @JsonProperty
    private List<EarningsItemContent> earningList;
    @JsonProperty
    private double lastMonthEarning;
    @JsonProperty
    private long startDate;

    public List<EarningsItemContent> getEarningList() {
        return earningList;
    }

    public double getLastMonthEarning() {
        return lastMonthEarning;
    }

    public long getStartDate() {
        return startDate;
    }

    public static class EarningsItemContent extends Content {
        @JsonProperty
        private long date;

        @JsonProperty
        private double totalEarnings;

        public long getDate() {
            return date;
        }

        public double getTotalEarnings() {
            return totalEarnings;
        }
    }
}
