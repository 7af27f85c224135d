/*
 * One record of received income, implementing GodEntity rather than Entity. It pairs a plan name
 * or loan id with the source, the amount and the time it was credited.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.lender.data.datasource.api.entity.GodEntity;

import java.math.BigDecimal;

/**
 * 每一笔收益的明细
 */

public class ProfitDailyDetailEntity implements GodEntity {
    private static final long serialVersionUID = 1L;
    private String planName; // 理财计划名称
    private long loanId; // 投资者投资的债权的loanId
    private String profitSourceType; // 收入来源
    /**
     * Starts at BigDecimal.ZERO, so the getter returns zero instead of null when this field is
     * never populated.
     */
    private BigDecimal receivedAmount = BigDecimal.ZERO; // 本次收到的收益总额 单位元
    private long receivedDate; // 收益入账时间,单位:毫秒

    public long getLoanId() {
        return loanId;
    }

    public String getProfitSourceType() {
        return profitSourceType;
    }

    public BigDecimal getReceivedAmount() {
        return receivedAmount;
    }

    public long getReceivedDate() {
        return receivedDate;
    }

    public String getPlanName() {
        return planName;
    }
}
