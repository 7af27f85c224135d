/*
 * Builds one row of the monthly profit breakdown from either a plan's profit record or a single
 * loan or trial-fund profit figure, together with its share of the month's total profit. The share
 * is stored as a truncated whole-number percentage and only adjusted when read: a sole item
 * reports 100, and any other item reports a value between 10 and 90. Only the name and amount are
 * filled; getBalance returns null.
 */
package com.solmero.lender.domain.model.vm.monthlyreport.impl;

import android.text.TextUtils;

import com.solmero.android.common.AppContext;
import com.solmero.lender.data.entity.monthlyreport.PlanProfit;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.monthlyreport.BenefitItem;

import solmero.com.R;

/**
 * 收益信息，包括标和计划的收益描述信息
 */
public final class BenefitItemWrapper implements BenefitItem {

    /**
     * Selects the label for the numeric constructor: LOAN uses the shared loans string, and
     * VIRTUAL uses the experience_amount_title resource.
     */
    public enum TYPE {
        LOAN,
        VIRTUAL
    }

    private String label;
    private MoneyText amount;
    // 转换后的占比
    private int percent = 5;
    // 是否只有唯一的标或者计划
    private boolean full = false;

    /**
     * 根据plan Data 构造数据
     *
     * @param total   总额
     * @param full    是否只有唯一的收益项
     * @param orgData 数据
     */
    public BenefitItemWrapper(double total, boolean full, PlanProfit orgData) {
        label = TextUtils.isEmpty(orgData
                .getSimpleName()) ? orgData.getPlanName() : orgData.getSimpleName();
        amount = new DecimalMoneyText(orgData.getProfit());
        // The cast truncates toward zero, e.g. profit 3.0 of total 7.0 gives 300 / 7 = 42.86,
        // stored as 42.
        percent = (int) (orgData.getProfit() * 100 / total);
        this.full = full;
    }

    public BenefitItemWrapper(double total, boolean full, TYPE type, double orgData) {
        switch (type) {
            case LOAN:
                label = LoansLabel.getLoansLabel();
                break;
            case VIRTUAL:
                label = AppContext.getContext().getString(R.string.experience_amount_title);
                break;
            default:
                break;
        }
        amount = new DecimalMoneyText(orgData);
        percent = (int) (orgData * 100 / total);
        this.full = full;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public MoneyText getBalance() {
        return null;
    }

    @Override
    public MoneyText getAmount() {
        return amount;
    }

    @Override
    public int getPercent() {
        // 根据转换规则
        if (full) {
            return 100;
        }

        // Clamps to 10..90 so that no slice is drawn empty or whole: a raw 4 reads as 10, a raw 97
        // as 90, and 42 stays 42.
        return Math.min(90, Math.max(10, percent));
    }
}
