/*
 * Mutable holder of an account's cash amounts, rates and limits as doubles, plus a long update
 * time.
 */
package com.solmero.lender.domain.model.wallet;

/**
 * 账户概览信息
 */
public final class CashSummary {
    public double totalAmount;
    public double availableAmount;
    public double frozenAmount;
    public double maxAmount;
    public double minAmount;
    public long updateTime;
    public double feeRate;
    public double dailyLimit;
}
