/*
 * Describes one installment of a repayment schedule: its due date, number, amounts, and a status
 * code with its display text. All fields are read-only once Jackson fills them.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InstallmentsDetails extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long dueDate;
    /**
     * Late fees and the monthly payment are float, not double. outstandingPrincipal and paidAmount
     * below are ints, so they hold whole numbers only.
     */
    @JsonProperty
    private float lateFeesBalance;
    @JsonProperty
    private float monthlyPayment;
    @JsonProperty
    private int number;
    @JsonProperty
    private int outstandingPrincipal;
    @JsonProperty
    private int paidAmount;
    /**
     * statusTxt is display text, so branch on status instead.
     */
    @JsonProperty
    private String status;// 状态 标识 LATE OR  NORMAL
    @JsonProperty
    private String statusTxt; // 状态 汉化文本
    public long getDueDate() {
        return dueDate;
    }

    public float getLateFeesBalance() {
        return lateFeesBalance;
    }

    public float getMonthlyPayment() {
        return monthlyPayment;
    }

    public int getNumber() {
        return number;
    }

    public int getOutstandingPrincipal() {
        return outstandingPrincipal;
    }
    public int getPaidAmount() {
        return paidAmount;
    }
    public String getStatus() {
        return status;
    }
    public String getStatusTxt() {
        return statusTxt;
    }

}
