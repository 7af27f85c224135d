/*
 * Wraps one held-principal row for the report. The row is either a plan, named by its short name,
 * or the combined loan principal under the shared loans label. Only a name and a balance are
 * carried, and getAmount returns null.
 */
package com.solmero.lender.domain.model.vm.monthlyreport.impl;

import android.text.TextUtils;

import com.solmero.lender.data.entity.monthlyreport.PlanPrincipal;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.monthlyreport.HoldingItem;

/**
 * 持有本金数据，包括标投资数据和计划持有数据的相关描述
 */
public final class HoldingItemWrapper implements HoldingItem {

    private String name;
    private MoneyText balance;

    public HoldingItemWrapper(PlanPrincipal orgData) {
        // Falls back to the full plan name when the short name is null or empty; TextUtils.isEmpty
        // treats both the same way.
        name = TextUtils.isEmpty(orgData.getSimpleName()) ?
                orgData.getPlanName() : orgData.getSimpleName();
        balance = new DecimalMoneyText(orgData.getPrincipal());
    }

    public HoldingItemWrapper(Double balance) {
        this.name = LoansLabel.getLoansLabel();
        this.balance = new DecimalMoneyText(balance);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public MoneyText getBalance() {
        return balance;
    }

    @Override
    public MoneyText getAmount() {
        return null;
    }
}
