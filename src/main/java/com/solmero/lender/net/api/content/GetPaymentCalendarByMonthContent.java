package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * default content for get_payment_calendar_by_month.
 *
 */
public class GetPaymentCalendarByMonthContent implements JSONDeserializable {

    /**
     * InterestDay sorts entries by these loanType values. Any other type is left out of both lists
     * and all totals.
     */
    public static final String LOAN_TYPE_SEC = "SEC";
    public static final String LOAN_TYPE_VIRTUAL = "VIRTUAL";

    private static final long serialVersionUID = 1L;

    private Map<String, GetPaymentCalendarByMonthContent$InterestDay> receiveDayMap; // 按收款日分组
    private Map<String, GetPaymentCalendarByMonthContent$InterestDay> receiveToDayMap; // 按关联还款日分组
    private Map<String, LoanInfo> loanInfoMap;

    /**
     * Starts empty, so getLoanInfoMap() is non-null even if deserialize never finds "loanInfo".
     * The two day maps have no such default and start null.
     */
    public GetPaymentCalendarByMonthContent() {
        loanInfoMap = new HashMap<String, LoanInfo>();
    }

    @Override
    public void deserialize(JSONObject jsonObj) throws JSONException {
        // A null jsonObj leaves loanInfoMap empty and both day maps null.
        if (jsonObj != null) {
            final JSONObject calendarRcvObj = jsonObj.optJSONObject("calendarRcv");
            receiveDayMap = parseLoans(calendarRcvObj);

            final JSONObject calendarToRcvObj = jsonObj.optJSONObject("calendarToRcv");
            receiveToDayMap = parseLoans(calendarToRcvObj);

            final JSONObject loanInfoObj = jsonObj.optJSONObject("loanInfo");
            // An absent or empty "loanInfo" keeps the previous map rather than clearing it.
            if (loanInfoObj != null && loanInfoObj.length() > 0) {
                loanInfoMap = new HashMap<String, LoanInfo>();
                final Iterator<String> keyIt = loanInfoObj.keys();
                while (keyIt.hasNext()) {
                    final String key = keyIt.next();
                    // Each key must be a decimal loan id. Any other key throws
                    // NumberFormatException and stops deserialization. A "loanId" inside the entry
                    // overrides the id taken from the key.
                    LoanInfo info = new LoanInfo(Integer.valueOf(key));
                    // Throws JSONException if the value under the key is not an object.
                    info.deserialize(loanInfoObj.getJSONObject(key));
                    loanInfoMap.put(key, info);
                }
            }
        }
    }

    public Map<String, LoanInfo> getLoanInfoMap() {
        return loanInfoMap;
    }

    public Map<String, GetPaymentCalendarByMonthContent$InterestDay> getReceiveDayMap() {
        return receiveDayMap;
    }

    public Map<String, GetPaymentCalendarByMonthContent$InterestDay> getReceiveToDayMap() {
        return receiveToDayMap;
    }

    /**
     * Returns null, not an empty map, for an absent or empty object, so callers of the day-map
     * getters must check for null. A value that is not an array gives an InterestDay with no
     * lists.
     */
    private Map<String, GetPaymentCalendarByMonthContent$InterestDay> parseLoans(JSONObject loanObj) {
        Map<String, GetPaymentCalendarByMonthContent$InterestDay> dayResultMap = null;
        if (loanObj != null && loanObj.length() > 0) {
            dayResultMap = new HashMap<String, GetPaymentCalendarByMonthContent$InterestDay>();
            final Iterator<String> keys = loanObj.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                GetPaymentCalendarByMonthContent$InterestDay day = new GetPaymentCalendarByMonthContent$InterestDay(loanObj.optJSONArray(key));
                dayResultMap.put(key, day);
            }
        }
        return dayResultMap;
    }

    /**
     * One loan entry. It is built either from a loanInfo key, which supplies the id, or from an
     * element of a day's array.
     */
    public static class LoanInfo implements JSONDeserializable {
        private static final long serialVersionUID = 1L;

        private int loanId;
        /**
         * Package-private so InterestDay can sum amount and interest directly.
         */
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
            return loanId;
        }

        @Override
        public void deserialize(JSONObject json) throws JSONException {
            // A null json leaves every field at its default, with loanType still null.
            if (json != null) {
                // optDouble returns NaN, not 0, for a missing or non-numeric value; optString returns
                // "" for a missing key.
                amount = json.optDouble("amount");
                latefee = json.optDouble("latefee");
                // The interest is read from the JSON key "int".
                interest = json.optDouble("int");
                name = json.optString("name");
                loanType = json.optString("loanType");
                princp = json.optDouble("princp");
                grade = json.optString("grade");
                loanLength = json.optInt("loanLength");
                // Falls back to the id given to the constructor, or 0 for the no-argument constructor.
                loanId = json.optInt("loanId", loanId);
            }
        }

    }
}
