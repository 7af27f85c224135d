/*
 * Holds the finance section of a loan detail reply: delinquency and overdue counts and amounts,
 * debt and income figures, and two status strings. Every numeric value is boxed, so each stays
 * null when its key is absent. Callers must null-check these before unboxing or doing arithmetic.
 * One coded value becomes a typed wrapper through the annotated setter.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.lender.ui.model.enummap.SLEnumLoanDelinquentDaysInSolmeRo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ProductLoanFinanceInfoEntity implements Entity {
    @JsonProperty
    private String operationStatus;
    /**
     * An Integer rather than an int, so a missing count reads null instead of 0 and can be told
     * apart from a real zero.
     */
    @JsonProperty
    private Integer delinquentNumInSolmero;
    @JsonProperty
    private BigDecimal delinquentTotalAmountInSolmero;
    @JsonProperty
    private Integer overdueAccountCount;
    @JsonProperty
    private Integer overdueAccountCountMoreThan90Days;
    @JsonProperty
    private Integer otherLoanPlatformNum;
    @JsonProperty
    private BigDecimal otherLoanPlatformAmt;
    @JsonProperty
    private Integer delinquent180Num;
    @JsonProperty
    private BigDecimal delinquent180Amt;
    @JsonProperty
    private Integer delinquent180AccountNum;
    /**
     * BigDecimal keeps the exact scale of the amount as sent, and this class computes no total
     * from the other amounts.
     */
    @JsonProperty
    private BigDecimal allDeptAmt;
    @JsonProperty
    private BigDecimal otherYearlyIncome;
    /**
     * Both status values are passed through as plain strings with no typed wrapper.
     */
    @JsonProperty
    private String payAbilityStatus;
    @JsonProperty
    private String otherIncomeSource;

    /**
     * The field itself has no annotation. It is filled only through the setter below, and this
     * class keeps no raw string counterpart for it.
     */
    private SLEnumLoanDelinquentDaysInSolmeRo delinquentDateInSolmero;

    /**
     * Jackson takes the key from the setter name, "delinquentDateInSolmero", and the parameter's
     * spelling has no effect. The wrapper stays null if the key is missing.
     */
    @JsonProperty
    public void setDelinquentDateInSolmero(String deliquentDateInSolmero) {
        delinquentDateInSolmero = new SLEnumLoanDelinquentDaysInSolmeRo(deliquentDateInSolmero);
    }

    public SLEnumLoanDelinquentDaysInSolmeRo getDelinquentDateInSolmero() {
        return delinquentDateInSolmero;
    }

    public Integer getOverdueAccountCount() {
        return overdueAccountCount;
    }

    public Integer getOverdueAccountCountMoreThan90Days() {
        return overdueAccountCountMoreThan90Days;
    }

    public BigDecimal getAllDeptAmt() {
        return allDeptAmt;
    }

    public Integer getDelinquent180AccountNum() {
        return delinquent180AccountNum;
    }

    public BigDecimal getDelinquent180Amt() {
        return delinquent180Amt;
    }

    public Integer getDelinquent180Num() {
        return delinquent180Num;
    }

    public BigDecimal getDelinquentTotalAmountInSolmero() {
        return delinquentTotalAmountInSolmero;
    }

    public Integer getDelinquentNumInSolmero() {
        return delinquentNumInSolmero;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public String getOtherIncomeSource() {
        return otherIncomeSource;
    }

    public BigDecimal getOtherLoanPlatformAmt() {
        return otherLoanPlatformAmt;
    }

    public Integer getOtherLoanPlatformNum() {
        return otherLoanPlatformNum;
    }

    public BigDecimal getOtherYearlyIncome() {
        return otherYearlyIncome;
    }

    public String getPayAbilityStatus() {
        return payAbilityStatus;
    }
}
