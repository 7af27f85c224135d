/*
 * Investment totals read through plain getters: principal, accumulated profit and first investment
 * date. Each is zero when not set.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;

public class InvestSummaryEntity implements Entity {

    private static final long serialVersionUID = 100L;
    private double principal;//5350.00,
    private double accumulateProfit;//155.65
    private long firstInvestDate;

    public double getAccumulateProfit() {
        return accumulateProfit;
    }

    public long getFirstInvestDate() {
        return firstInvestDate;
    }

    public double getPrincipal() {
        return principal;
    }
}
