/*
 * Groups operating data from a response: a day count, a monthly summary and a list of recent
 * investments. None of these fields carries @JsonProperty, so each property name is inferred from
 * the field and getter names as written, including the all-lowercase recentinvestments. Nothing
 * here derives or checks values; every getter returns the stored field or reference.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

import java.util.List;

public class OperationInfoEntity implements Entity {


    private int days;
    private MonthlyDate monthlyDate;
    private List<RecentInvestment> recentinvestments;

    public int getDays() {
        return days;
    }

    public MonthlyDate getMonthlyDate() {
        return monthlyDate;
    }

    public List<RecentInvestment> getRecentinvestments() {
        return recentinvestments;
    }

    /**
     * Every value here is a String, including month, investment and revenue, so callers that need
     * numbers or dates must parse them themselves.
     */
    public static class MonthlyDate implements Entity {

        private String month;
        private String investment;
        private String revenue;
        private String monthlyLLYReport;
        private String monthlyDXReport;

        private String url;

        public String getMonth() {
            return month;
        }

        public String getInvestment() {
            return investment;
        }

        public String getRevenue() {
            return revenue;
        }

        public String getUrl() {
            return url;
        }

        public String getMonthlyLLYReport() {
            return monthlyLLYReport;
        }

        public String getMonthlyDXReport() {
            return monthlyDXReport;
        }
    }


    /**
     * One entry of recentinvestments. terms is an int paired with a separate maturityType string,
     * like the number-and-type pairs in PlanMaturityEntity, while investAmount is the only numeric
     * amount and is held as a double.
     */
    public static class RecentInvestment implements Entity {

        private long planId;
        private int terms;
        private String maturityType;
        private String city;
        private String surname;
        private String gender;
        private double investAmount;
        private String description;

        public long getPlanId() {
            return planId;
        }

        public int getTerms() {
            return terms;
        }

        public String getMaturityType() {
            return maturityType;
        }

        public String getCity() {
            return city;
        }

        public String getSurname() {
            return surname;
        }

        public String getGender() {
            return gender;
        }

        public double getInvestAmount() {
            return investAmount;
        }

        public String getDescription() {
            return description;
        }
    }
}
