/*
 * Read-only summary of an account's cash, asset and profit amounts as BigDecimal.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.android.network.Entity;

import java.math.BigDecimal;

/**
 * 收益和资产
 */

public class AssetProfitEntity implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * No field has an initializer, so every getter returns null until the field is populated.
     */
    private BigDecimal availableCash; // 可用余额
    private BigDecimal lockedAmount; // 冻结金额
    private BigDecimal todayProfit; // 今日收益
    /**
     * Total assets arrive as their own value and are not derived here from the cash or principal
     * fields.
     */
    private BigDecimal totalAsset; // 总资产
    private BigDecimal totalProfit; // 累计收益
    private BigDecimal holdingPrincipal; // 理财计划持有本金
    private BigDecimal loanHoldingPrincipal; // 直投账户持有本金

    public BigDecimal getAvailableCash() {
        return availableCash;
    }

    public BigDecimal getLockedAmount() {
        return lockedAmount;
    }

    public BigDecimal getTodayProfit() {
        return todayProfit;
    }

    public BigDecimal getTotalAsset() {
        return totalAsset;
    }

    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    public BigDecimal getHoldingPrincipal() {
        return holdingPrincipal;
    }

    public BigDecimal getLoanHoldingPrincipal() {
        return loanHoldingPrincipal;
    }
}
