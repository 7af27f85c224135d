/*
 * Mutable holder of a wallet's balances as doubles, a text field, a list of PlanAmountDetail
 * items, a separate hasItems flag, and an auto-renew flag.
 */
package com.solmero.lender.domain.model.wallet;

import java.util.ArrayList;

import com.solmero.lender.domain.model.plan.PlanAmountDetail;

/**
 * 钱包详情
 */
public final class WalletDetail {
    public String detailText;
    public boolean hasItems;
    public ArrayList<PlanAmountDetail> items;
    public double rechargeBalance;
    public double withdrawableBalance;
    public double lockedBalance;
    public double totalBalance;
    public double interestAmount;
    /**
     * 自动续投
     */
    public boolean autoRenew;
}
