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
    private Map<String, GetPaymentCalendarByMonthContent$LoanInfo> loanInfoMap;

    /**
     * Starts empty, so getLoanInfoMap() is non-null even if deserialize never finds "loanInfo".
     * The two day maps have no such default and start null.
     */
    public GetPaymentCalendarByMonthContent() {
        loanInfoMap = new HashMap<String, GetPaymentCalendarByMonthContent$LoanInfo>();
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
                loanInfoMap = new HashMap<String, GetPaymentCalendarByMonthContent$LoanInfo>();
                final Iterator<String> keyIt = loanInfoObj.keys();
                while (keyIt.hasNext()) {
                    final String key = keyIt.next();
                    // Each key must be a decimal loan id. Any other key throws
                    // NumberFormatException and stops deserialization. A "loanId" inside the entry
                    // overrides the id taken from the key.
                    GetPaymentCalendarByMonthContent$LoanInfo info = new GetPaymentCalendarByMonthContent$LoanInfo(Integer.valueOf(key));
                    // Throws JSONException if the value under the key is not an object.
                    info.deserialize(loanInfoObj.getJSONObject(key));
                    loanInfoMap.put(key, info);
                }
            }
        }
    }

    public Map<String, GetPaymentCalendarByMonthContent$LoanInfo> getLoanInfoMap() {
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
}
