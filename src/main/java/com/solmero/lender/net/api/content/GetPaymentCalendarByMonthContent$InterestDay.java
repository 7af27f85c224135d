package com.solmero.lender.net.api.content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.Logger;

/**
 * Loans of one day, split by loan type into SEC loans and VIRTUAL plans.
 */
public class GetPaymentCalendarByMonthContent$InterestDay implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<GetPaymentCalendarByMonthContent.LoanInfo> loanList;
    private List<GetPaymentCalendarByMonthContent.LoanInfo> planList;
    // 收益
    private double loanDayInterest;
    // 本金 | 预期收益
    private double loanDayAmount;
    // 预期收益
    private double planDayInterest;

    /**
     * A null or empty array leaves both lists null and all three totals at 0.
     */
    public GetPaymentCalendarByMonthContent$InterestDay(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                GetPaymentCalendarByMonthContent.LoanInfo info = new GetPaymentCalendarByMonthContent.LoanInfo();
                // A non-object element reaches deserialize as null, leaving loanType null, so that
                // element is dropped. A JSONException is logged and the entry is still classified.
                try {
                    info.deserialize(jsonArray.optJSONObject(i));
                } catch (JSONException e) {
                    Logger.log(e);
                }
                if (GetPaymentCalendarByMonthContent.LOAN_TYPE_SEC.equals(info.getLoanType())) {
                    if (loanList == null) {
                        loanList = new ArrayList<GetPaymentCalendarByMonthContent.LoanInfo>();
                    }
                    loanList.add(info);
                    // SEC entries add to both amount and interest; VIRTUAL entries add only to
                    // interest. For example, SEC amounts 100 and 50 with interest 2 and 1 give
                    // loanDayAmount 150 and loanDayInterest 3. An entry missing "amount" or "int"
                    // contributes NaN, which makes the whole total NaN.
                    this.loanDayAmount += info.amount;
                    this.loanDayInterest += info.interest;
                } else if (GetPaymentCalendarByMonthContent.LOAN_TYPE_VIRTUAL.equals(info.getLoanType())) {
                    if (planList == null) {
                        planList = new ArrayList<GetPaymentCalendarByMonthContent.LoanInfo>();
                    }
                    planList.add(info);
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
    public List<GetPaymentCalendarByMonthContent.LoanInfo> getLoanList() {
        return loanList;
    }

    /**
     * @return the planList
     */
    public List<GetPaymentCalendarByMonthContent.LoanInfo> getPlanList() {
        return planList;
    }

}
