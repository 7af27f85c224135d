/*
 * Header row data for one day in the expandable daily list.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.adapter;

public final class ProfitTitleItem extends ProfitItem {
    /**
     * 日期
     */
    public long date;
    /**
     * 日收益
     */
    public double dailyProfit;
}
