/*
 * Jackson-mapped response holding the day-by-day profit of one month, read from the
 * everydayEarningDetails array. Each item holds a day's profit next to separate deduct-coupon,
 * interest-coupon and payment profit amounts, and the day itself as a long.
 */
package com.solmero.lender.ui.presentation.profitdetail.services.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ProfitDetailMonthEverydayEarning implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("everydayEarningDetails")
    private ArrayList<ProfitDetailMonthEverydayItemEarning> list;

    /**
     * Null when the field is absent; ProfitDetailService passes it unchanged into
     * ProfitDetailResult.everydayEarnings.
     */
    public ArrayList<ProfitDetailMonthEverydayItemEarning> getList() {
        return list;
    }

    public static class ProfitDetailMonthEverydayItemEarning implements Entity{

        private static final long serialVersionUID = 5L;

        @JsonProperty
        private double dateProfit;

        @JsonProperty
        private double deductCouponAmount;

        @JsonProperty
        private double profitFromInterestCoupon;

        @JsonProperty
        private double profitFromPayment;

        /**
         * Kept as the raw long from the response; no conversion happens here.
         */
        @JsonProperty
        private long profitDate;

        public double getDateProfit() {
            return dateProfit;
        }

        public double getDeductCouponAmount() {
            return deductCouponAmount;
        }

        public double getProfitFromInterestCoupon() {
            return profitFromInterestCoupon;
        }

        public double getProfitFromPayment() {
            return profitFromPayment;
        }

        public long getProfitDate() {
            return profitDate;
        }
    }
}
