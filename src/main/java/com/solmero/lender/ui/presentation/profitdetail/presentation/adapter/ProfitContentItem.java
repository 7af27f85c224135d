/*
 * Child row data holding one day's plan, deduction coupon and interest coupon amounts.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.adapter;

public final class ProfitContentItem extends ProfitItem {
    public double deductAmount;
    public double interestAmount;
    public double planAmount;
}
