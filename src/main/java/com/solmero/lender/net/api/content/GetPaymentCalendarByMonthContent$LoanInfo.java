package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One loan entry. It is built either from a loanInfo key, which supplies the id, or from an
 * element of a day's array.
 */
public class GetPaymentCalendarByMonthContent$LoanInfo implements JSONDeserializable {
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

    public GetPaymentCalendarByMonthContent$LoanInfo() {

    }

    public GetPaymentCalendarByMonthContent$LoanInfo(int loanId) {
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
