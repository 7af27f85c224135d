/*
 * Holds the parsed average-annual-rate response. Jackson fills in the user id, the plan id and a
 * list of dated rate points. Each field is read from the JSON key of the same name, except the
 * list.
 */
package com.solmero.lender.common.monthaveragerate.entity;

import com.solmero.lender.data.datasource.api.entity.GodEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 平均年利率曲线图entity.
 *
 */
public class MonthAverageRateEntity implements GodEntity {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long userId;

    @JsonProperty
    private long planId;

    /**
     * The JSON key is "rates" while the field and getter use the singular name; the list stays
     * null when the key is missing.
     */
    @JsonProperty("rates")
    private ArrayList<Rate> rate;

    public long getUserId() {
        return userId;
    }

    public long getPlanId() {
        return planId;
    }

    public ArrayList<Rate> getRate() {
        return rate;
    }

    public static class Rate implements GodEntity {

        private static final long serialVersionUID = 10L;

        @JsonProperty
        private long date;

        @JsonProperty
        private double rate;

        public long getDate() {
            return date;
        }

        public double getRate() {
            return rate;
        }
    }
}
