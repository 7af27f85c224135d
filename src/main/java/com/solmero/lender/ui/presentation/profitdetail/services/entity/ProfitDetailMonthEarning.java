/*
 * Jackson-mapped response holding one plan's profit per month, read from the monthEarnings array
 * into items of a month string and a profit amount. ProfitDetailService copies the list into
 * ProfitDetailResult.monthEarnings.
 */
package com.solmero.lender.ui.presentation.profitdetail.services.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ProfitDetailMonthEarning implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("monthEarnings")
    private ArrayList<ProfitDetailMonthItemEarning> list;

    /**
     * Null when the response has no monthEarnings field, since Jackson leaves the field unset.
     */
    public ArrayList<ProfitDetailMonthItemEarning> getList() {
        return list;
    }

    public static class ProfitDetailMonthItemEarning implements Entity{

        private static final long serialVersionUID = 2L;

        @JsonProperty
        private String month;

        @JsonProperty
        private double monthProfit;

        public String getMonth() {
            return month;
        }

        public double getMonthProfit(){
            return monthProfit;
        }
    }
}
