package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * One row of a repayment schedule. Money fields are BigDecimal and stay null when absent. Number
 * and dueDate are primitives and read 0 instead.
 */
public class ProductLoanPaymentScheduleItem implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * With no name in the annotation, the JSON key is the field name, pricinpalBalanceAfterPayment
     * as spelled. Renaming the field changes which key is read.
     */
    @JsonProperty
    //Principal balance after this payment
    private BigDecimal pricinpalBalanceAfterPayment;
    @JsonProperty
    //Principal balance before this payment
    private BigDecimal principalBalanceBeforePayment;
    @JsonProperty
    //Amount directed toward principal in this payment, excludes interest
    private BigDecimal toPrincipal;
    @JsonProperty
    //Payment number of this record 期数
    private int number;
    @JsonProperty
    //Monthly payment for the month 月付款
    private BigDecimal monthlyPayment;
    @JsonProperty
    //Total amount of principal paid until this payment is made 总投资本金
    private BigDecimal totalPrincipalPaid;
    @JsonProperty
    //Amount directed toward interest in this payment, excludes principal 付款利息
    private BigDecimal toInterest;
    @JsonProperty
    //Total amount paid up to and including this payment 总金额
    private BigDecimal totalAmountPaid;
    @JsonProperty
    //Total amount of interest paid up to and including this payment  总利息
    private BigDecimal totalInterestPaid;
    @JsonProperty
    //The due date of the payment 付款截止日期
    private long dueDate;
    @JsonProperty
    //Payoff amount 到期金额
    private BigDecimal payOffAmount;

    public BigDecimal getPricinpalBalanceAfterPayment() {
        return pricinpalBalanceAfterPayment;
    }

    public BigDecimal getPrincipalBalanceBeforePayment() {
        return principalBalanceBeforePayment;
    }

    public BigDecimal getToPrincipal() {
        return toPrincipal;
    }

    public int getNumber() {
        return number;
    }

    public BigDecimal getMonthlyPayment() {
        return monthlyPayment;
    }

    public BigDecimal getTotalPrincipalPaid() {
        return totalPrincipalPaid;
    }

    public BigDecimal getToInterest() {
        return toInterest;
    }

    public BigDecimal getTotalAmountPaid() {
        return totalAmountPaid;
    }

    public BigDecimal getTotalInterestPaid() {
        return totalInterestPaid;
    }

    public long getDueDate() {
        return dueDate;
    }

    public BigDecimal getPayOffAmount() {
        return payOffAmount;
    }
}
