/*
 * Holds two month calendars of loan entries, each a map from a string key to that key's list of
 * entries, and turns each into per-key summaries as it is set. Jackson calls setCalendarRcv and
 * setCalendarToRcv while reading the response. Each setter stores the raw map and then builds one
 * InterestDay per key into receiveDayMap or receiveToDayMap. Callers read these summary maps
 * rather than walking the raw lists, and a map stays empty when its calendar is null or absent.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.android.util.extra.CollectionUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetPaymentCalendarByMonthEntity implements Entity {

    /**
     * InterestDay sorts entries on these two loan type values; an entry of any other type, or with
     * a null type, is left out of both lists and every sum.
     */
    public static final String LOAN_TYPE_SEC = "SEC";
    public static final String LOAN_TYPE_VIRTUAL = "VIRTUAL";
    private static final long serialVersionUID = 1L;

    private HashMap<String, ArrayList<LoanInfo>> calendarRcv;
    private HashMap<String, ArrayList<LoanInfo>> calendarToRcv;
    /**
     * Created up front so the getters never return null; calling a setter again adds or replaces
     * entries by key but keeps any keys from an earlier call.
     */
    private HashMap<String, InterestDay> receiveDayMap = new HashMap<>();
    private HashMap<String, InterestDay> receiveToDayMap = new HashMap<>();
    private HashMap<String, LoanInfo> loanInfo;

    public HashMap<String, InterestDay> getReceiveDayMap() {
        return receiveDayMap;
    }

    public HashMap<String, InterestDay> getReceiveToDayMap() {
        return receiveToDayMap;
    }

    public static class InterestDay implements Entity {
        private static final long serialVersionUID = 1L;
        private ArrayList<LoanInfo> loanList;
        private ArrayList<LoanInfo> planList;
        private double loanDayAmount;
        private double loanDayInterest;
        private double planDayInterest;

        /**
         * Walks the entries once, sending SEC entries to loanList and adding them to loanDayAmount
         * and loanDayInterest, and VIRTUAL entries to planList, adding only to planDayInterest.
         * For example, SEC (amount 100, interest 5), SEC (200, 8) and VIRTUAL (interest 3) give
         * 300, 13 and 3. A null or empty input leaves every sum at 0.
         */
        public InterestDay(ArrayList<LoanInfo> loanInfos) {
            if (CollectionUtils.isNotEmpty(loanInfos)) {
                LoanInfo li;
                for (int k = 0; k < loanInfos.size(); k++) {
                    li = loanInfos.get(k);

                    if (LOAN_TYPE_SEC.equals(li.getLoanType())) {
                        if (loanList == null) {
                            loanList = new ArrayList<>();
                        }
                        loanList.add(li);

                        loanDayAmount += li.amount;
                        loanDayInterest += li.interest;
                    } else if (LOAN_TYPE_VIRTUAL.equals(li.getLoanType())) {
                        if (planList == null) {
                            planList = new ArrayList<>();
                        }
                        planList.add(li);

                        planDayInterest += li.interest;
                    }
                }
            }
        }

        /**
         * Null, not empty, when no SEC entry was seen, so callers must check before iterating;
         * getPlanList behaves the same way.
         */
        public List<LoanInfo> getLoanList() {
            return loanList;
        }

        public List<LoanInfo> getPlanList() {
            return planList;
        }

        public double getLoanDayAmount() {
            return loanDayAmount;
        }

        public double getLoanDayInterest() {
            return loanDayInterest;
        }

        public double getPlanDayInterest() {
            return planDayInterest;
        }
    }

    @JsonProperty
    public void setCalendarRcv(HashMap<String, ArrayList<LoanInfo>> calendarRcv) {
        this.calendarRcv = calendarRcv;
        if (calendarRcv == null) {
            return;
        }
        // Every key gets an entry, even when its list is null or empty, in which case the
        // InterestDay has null lists and zero sums.
        for (String key : calendarRcv.keySet()) {
            receiveDayMap.put(key, new InterestDay(calendarRcv.get(key)));
        }
    }

    @JsonProperty
    public void setCalendarToRcv(HashMap<String, ArrayList<LoanInfo>> calendarToRcv) {
        this.calendarToRcv = calendarToRcv;
        if (calendarToRcv == null) {
            return;
        }
        for (String key : calendarToRcv.keySet()) {
            receiveToDayMap.put(key, new InterestDay(calendarToRcv.get(key)));
        }
    }

    public HashMap<String, LoanInfo> getLoanInfo() {
        return loanInfo;
    }

    public static class LoanInfo implements Entity {
        private static final long serialVersionUID = 1L;
        private long loanId;
        private double amount;
        private double princp;
        private double interest;
        private String loanType;
        private double latefee;
        private String name;
        private String grade;
        private int loanLength;

        public double getAmount() {
            return amount;
        }

        public double getLatefee() {
            return latefee;
        }

        public double getInterest() {
            return interest;
        }

        /**
         * The JSON key for this value is "int", not "interest".
         */
        @JsonProperty("int")
        public void setInterest(double interest) {
            this.interest = interest;
        }

        public String getName() {
            return name;
        }

        public String getLoanType() {
            return loanType;
        }

        public double getPrincp() {
            return princp;
        }

        public String getGrade() {
            return grade;
        }

        public int getLoanLength() {
            return loanLength;
        }

        public long getLoanId() {
            return loanId;
        }

    }
}
