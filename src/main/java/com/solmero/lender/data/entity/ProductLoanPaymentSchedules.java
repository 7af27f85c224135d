/*
 * Wraps a loan's repayment plan from JSON: the first due date from key firstPaymentDate, and the
 * per-instalment entries from key paymentDetails, which land in the differently named
 * paymentSchedules field.
 */
package com.solmero.lender.data.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ProductLoanPaymentSchedules {
    private static final long serialVersionUID = 1L;

    @JsonProperty("firstPaymentDate")
    //The due date of the expected first payment 首次还款时间
    private long firstPaymentDate;

    @JsonProperty("paymentDetails")
    //Loan payment schedule
    private ArrayList<ProductLoanPaymentScheduleItem> paymentSchedules;

    public ArrayList<ProductLoanPaymentScheduleItem> getPaymentSchedules() {
        return paymentSchedules;
    }

    public long getFirstPaymentDate() {
        return firstPaymentDate;
    }
}
