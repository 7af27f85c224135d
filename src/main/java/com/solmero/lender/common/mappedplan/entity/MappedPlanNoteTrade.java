/*
 * Read-only entity for one trade's apply date, amount, fee amount and trade id. It has no setters,
 * so its values are fixed once the instance is built.
 */
package com.solmero.lender.common.mappedplan.entity;

import com.solmero.android.network.Entity;

/**
 * 金额信息
 */
public class MappedPlanNoteTrade implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * 申购时间
     */
    private String applyDate;

    /**
     * 金额
     */
    private double amount;

    /**
     * 费用金额
     */
    private double feeAmount;

    /**
     * 交易id
     */
    private long tradeId;

    /**
     * get 金额
     */
    public double getAmount() {
        return amount;
    }

    /**
     * get 申购时间
     */
    public String getApplyDate() {
        // The apply date is kept as a raw string and is not parsed here.
        return applyDate;
    }

    /**
     * get 费用金额
     */
    public double getFeeAmount() {
        return feeAmount;
    }

    /**
     * get 交易id
     */
    public long getTradeId() {
        return tradeId;
    }
}
