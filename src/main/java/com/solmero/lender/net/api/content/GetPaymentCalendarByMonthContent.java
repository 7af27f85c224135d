/*
 * Parses one month of a payment calendar from JSON. It builds two maps from day key to
 * InterestDay, one from "calendarRcv" and one from "calendarToRcv", and a map from loan id text to
 * LoanInfo from "loanInfo". Each InterestDay builds itself from an array of loan entries: it sorts
 * them by loanType into a SEC loan list or a VIRTUAL plan list and adds up per-day totals.
 * LoanInfo is used by both paths; entries in loanInfoMap start with the id taken from the map key,
 * while entries inside InterestDay start with none. The two calendar maps stay null when their
 * JSON object is missing or empty, while loanInfoMap is an empty map from construction onward.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

/**
 * default content for get_payment_calendar_by_month.
 *
 */
public class GetPaymentCalendarByMonthContent implements JSONDeserializable {

    /**
     * InterestDay compares loanType against these two exact, case-sensitive values; an entry whose
     * type is "sec" or anything else is left out of both lists and all totals.
     */
    public static final String LOAN_TYPE_SEC = "SEC";
    public static final String LOAN_TYPE_VIRTUAL = "VIRTUAL";

    private static final long serialVersionUID = 1L;

    /**
     * Keys are taken unchanged from the "calendarRcv" object; the map is null until deserialize
     * finds that object with at least one key.
     */
    private Map<String, InterestDay> receiveDayMap; // 按收款日分组
    private Map<String, InterestDay> receiveToDayMap; // 按关联还款日分组
    /**
     * Never null. It is replaced by a fresh map only when "loanInfo" has entries, so a missing or
     * empty object leaves the map from the last successful call, or the empty one from the
     * constructor.
     */
    private Map<String, LoanInfo> loanInfoMap;

    public GetPaymentCalendarByMonthContent() {
        loanInfoMap = new HashMap<String, LoanInfo>();
    }

    @Override
    public void deserialize(JSONObject jsonObj) throws JSONException {
        // A null argument leaves all three maps exactly as they were.
        if (jsonObj != null) {
            final JSONObject calendarRcvObj = jsonObj.optJSONObject("calendarRcv");
            receiveDayMap = parseLoans(calendarRcvObj);

            final JSONObject calendarToRcvObj = jsonObj.optJSONObject("calendarToRcv");
            receiveToDayMap = parseLoans(calendarToRcvObj);

            final JSONObject loanInfoObj = jsonObj.optJSONObject("loanInfo");
            if (loanInfoObj != null && loanInfoObj.length() > 0) {
                // A new map on each call keeps entries from an earlier deserialize from mixing
                // with the new ones.
                loanInfoMap = new HashMap<String, LoanInfo>();
                final Iterator<String> keyIt = loanInfoObj.keys();
                while (keyIt.hasNext()) {
                    final String key = keyIt.next();
                    // The key must be integer text: "42" seeds loanId 42, which the entry's own
                    // "loanId" value then overrides if present. A key such as "abc", or one beyond
                    // int range, throws NumberFormatException and stops deserialize partway.
                    LoanInfo info = new LoanInfo(Integer.valueOf(key));
                    // getJSONObject throws JSONException when the value under the key is not an
                    // object, unlike the opt calls used elsewhere here.
                    info.deserialize(loanInfoObj.getJSONObject(key));
                    loanInfoMap.put(key, info);
                }
            }
        }
    }

    public Map<String, LoanInfo> getLoanInfoMap() {
        return loanInfoMap;
    }

    public Map<String, InterestDay> getReceiveDayMap() {
        return receiveDayMap;
    }

    public Map<String, InterestDay> getReceiveToDayMap() {
        return receiveToDayMap;
    }

    /**
     * Returns null for a null or empty object. Otherwise every key gets an InterestDay, even one
     * whose value is not an array: optJSONArray then gives null, and the day has null lists and
     * zero totals.
     */
    private Map<String, InterestDay> parseLoans(JSONObject loanObj) {
        Map<String, InterestDay> dayResultMap = null;
        if (loanObj != null && loanObj.length() > 0) {
            dayResultMap = new HashMap<String, InterestDay>();
            final Iterator<String> keys = loanObj.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                InterestDay day = new InterestDay(loanObj.optJSONArray(key));
                dayResultMap.put(key, day);
            }
        }
        return dayResultMap;
    }

    /**
     * amount and interest are package-private so InterestDay can add them directly without the
     * getters.
     */
    public static class LoanInfo implements JSONDeserializable {
        private static final long serialVersionUID = 1L;

        private int loanId;
        double amount; // 金额
        private double latefee; // 滞纳 | 奖励
        double interest; // 利息
        private String name; // 贷款名称
        private int loanLength;// 贷款期限
        private double princp;// 本金
        private String grade;
        private String loanType;

        public LoanInfo() {

        }

        public LoanInfo(int loanId) {
            this.loanId = loanId;
        }

        /**
         * @return the amount
         */
        public double getAmount() {
            return amount;
        }

        /**
         * @return the latefee
         */
        public double getLatefee() {
            return latefee;
        }

        /**
         * @return the interest
         */
        public double getInterest() {
            return interest;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @return the loanType
         */
        public String getLoanType() {
            return loanType;
        }

        /**
         * @return the princp
         */
        public double getPrincp() {
            return princp;
        }

        /**
         * @return the grade
         */
        public String getGrade() {
            return grade;
        }

        /**
         * @return the loanLength
         */
        public int getLoanLength() {
            return loanLength;
        }

        /**
         * @return the loanId
         */
        public long getLoanId() {
            // The stored int is widened to long on return.
            return loanId;
        }

        @Override
        public void deserialize(JSONObject json) throws JSONException {
            // The org.json opt getters never throw here. A missing numeric key gives NaN from
            // optDouble, which then turns any InterestDay sum it enters into NaN; a missing text
            // key gives ""; a missing loanLength gives 0. Interest is read from the key "int", and
            // loanId keeps its constructor value when the key is absent.
            if (json != null) {
                amount = json.optDouble("amount");
                latefee = json.optDouble("latefee");
                interest = json.optDouble("int");
                name = json.optString("name");
                loanType = json.optString("loanType");
                princp = json.optDouble("princp");
                grade = json.optString("grade");
                loanLength = json.optInt("loanLength");
                loanId = json.optInt("loanId", loanId);
            }
        }

    }

    /**
     * Loans of one day, split by loan type into SEC loans and VIRTUAL plans.
     */
    public static class InterestDay implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<LoanInfo> loanList;
        private List<LoanInfo> planList;
        // 收益
        private double loanDayInterest;
        // 本金 | 预期收益
        private double loanDayAmount;
        // 预期收益
        private double planDayInterest;

        /**
         * A null or empty array leaves both lists null and all totals at 0. The lists are created
         * only when the first entry of their type arrives, so getLoanList or getPlanList return
         * null for a day with no entry of that type.
         */
        public InterestDay(JSONArray jsonArray) {
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LoanInfo info = new LoanInfo();
                    try {
                        // optJSONObject returns null for an element that is not an object;
                        // deserialize then changes nothing, loanType stays null, and the entry is
                        // dropped by both branches below.
                        info.deserialize(jsonArray.optJSONObject(i));
                    } catch (JSONException e) {
                        Logger.log(e);
                    }
                    if (GetPaymentCalendarByMonthContent.LOAN_TYPE_SEC.equals(info.getLoanType())) {
                        if (loanList == null) {
                            loanList = new ArrayList<LoanInfo>();
                        }
                        loanList.add(info);
                        // SEC entries add both amount and interest, so entries with amounts 1000
                        // and 500 and interests 10 and 5 give loanDayAmount 1500 and
                        // loanDayInterest 15.
                        this.loanDayAmount += info.amount;
                        this.loanDayInterest += info.interest;
                    } else if (GetPaymentCalendarByMonthContent.LOAN_TYPE_VIRTUAL.equals(info.getLoanType())) {
                        if (planList == null) {
                            planList = new ArrayList<LoanInfo>();
                        }
                        planList.add(info);
                        // VIRTUAL entries add only their interest; their amount is kept in the
                        // LoanInfo but never summed into this day.
                        this.planDayInterest += info.interest;
                    }
                }
            }
        }

        /**
         * @return the loanDayInterest
         */
        public double getLoanDayInterest() {
            return loanDayInterest;
        }

        /**
         * @return the loanDayAmount
         */
        public double getLoanDayAmount() {
            return loanDayAmount;
        }

        /**
         * @return the planDayInterest
         */
        public double getPlanDayInterest() {
            return planDayInterest;
        }

        /**
         * @return the loanList
         */
        public List<LoanInfo> getLoanList() {
            return loanList;
        }

        /**
         * @return the planList
         */
        public List<LoanInfo> getPlanList() {
            return planList;
        }

    }
}
