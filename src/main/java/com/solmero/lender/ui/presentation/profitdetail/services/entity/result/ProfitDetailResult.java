/*
 * Mutable holder that ProfitDetailService fills and the presenter hands to ProfitDetailListener.
 * Fields whose request failed keep Java defaults: 0 for the numbers and null for both lists.
 */
package com.solmero.lender.ui.presentation.profitdetail.services.entity.result;

import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEarning;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEverydayEarning;

import java.util.ArrayList;

/**
 * 收益明细结果结构体
 */
public final class ProfitDetailResult {
    public double deductCouponProfit;
    public double interestCouponProfit;
    public double planProfit;
    public double holdingProfit;
    /**
     * Copied straight from getFirstInvestDate as a long with no unit conversion.
     */
    public long firstInvestDate;
    public ArrayList<ProfitDetailMonthEarning.ProfitDetailMonthItemEarning> monthEarnings;
    public ArrayList<ProfitDetailMonthEverydayEarning.ProfitDetailMonthEverydayItemEarning> everydayEarnings;
}
