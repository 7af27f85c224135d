package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * What a plan's earning calculator needs: rates by investment length (with and without automatic
 * reinvestment, and for newcomers) and the transfer fee rates by holding days.
 */
public class PlanEarningContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private List<PlanEarningRateAttribute> autoReinvestRateList;
    @JsonProperty
    private List<PlanEarningRateAttribute> notAutoReinvestRateList;
    @JsonProperty
    private List<InvestDay> newNewBeginnerEarningRateAttributeList;
    @JsonProperty
    private List<PlanFeeRateAttribute> planFeeRateAttributeList;

    public List<PlanEarningRateAttribute> getAutoReinvestRateList() {
        return autoReinvestRateList;
    }

    public List<PlanEarningRateAttribute> getNotAutoReinvestRateList() {
        return notAutoReinvestRateList;
    }

    public List<InvestDay> getNewNewBeginnerEarningRateAttributeList() {
        return newNewBeginnerEarningRateAttributeList;
    }

    public List<PlanFeeRateAttribute> getPlanFeeRateAttributeList() {
        return planFeeRateAttributeList;
    }

    /**
     * A newcomer rate for a number of investment days, with or without reinvestment.
     */
    public static class InvestDay extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private int investDays;
        @JsonProperty
        private double rate;
        @JsonProperty
        private boolean autoReinvest;

        public int getInvestDays() {
            return investDays;
        }

        public double getRate() {
            return rate;
        }

        public boolean isAutoReinvest() {
            return autoReinvest;
        }
    }

    /**
     * The rate for an investment length in months.
     */
    public static class PlanEarningRateAttribute extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private int investMonths;
        @JsonProperty
        private double rate;

        public int getInvestMonths() {
            return investMonths;
        }

        public double getRate() {
            return rate;
        }
    }

    /**
     * The transfer fee rate that applies up to a number of advised holding days.
     */
    public static class PlanFeeRateAttribute extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private int adviseHoldingDays;
        @JsonProperty
        private double feeRate;

        public int getAdviseHoldingDays() {
            return adviseHoldingDays;
        }

        public double getFeeRate() {
            return feeRate;
        }
    }
}
