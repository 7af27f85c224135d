/*
 * Wraps one transfer row of the account-change report. It is built either from the loan
 * transaction, labelled with the shared loans string, or from a plan transaction named by its
 * short name, with the full plan name as fallback. Both forms carry two figures: the balance is
 * the amount transferred in this month, and the amount is the increase, which the report sorts on.
 */
package com.solmero.lender.domain.model.vm.monthlyreport.impl;

import android.text.TextUtils;

import com.solmero.lender.data.entity.monthlyreport.LoanTransaction;
import com.solmero.lender.data.entity.monthlyreport.PlanTransaction;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.monthlyreport.TransactionItem;

/**
 * 标转入计划行为描述信息
 */
public final class TransactionItemWrapper implements TransactionItem {

    private String name;
    private MoneyText balance;
    private MoneyText amount;
    private boolean placeholderFlag = false;

    /**
     * 构造标转数据
     *
     * @param orgData 数据原型
     */
    public TransactionItemWrapper(LoanTransaction orgData) {
        name = LoansLabel.getLoansLabel();
        // Loan transfer and increment map to balance and amount in the same way as for plans, so
        // both kinds of row filter and sort alike.
        balance = new DecimalMoneyText(orgData.getTransferAmount());
        amount = new DecimalMoneyText(orgData.getIncrementAmount());
    }

    /**
     * 构造计划转入数据
     *
     * @param orgData 原型数据
     */
    public TransactionItemWrapper(PlanTransaction orgData) {
        name = TextUtils.isEmpty(orgData.getSimpleName()) ?
                orgData.getPlanName() : orgData.getSimpleName();
        balance = new DecimalMoneyText(orgData.getTransferAmount());
        amount = new DecimalMoneyText(orgData.getIncrementAmount());
    }

    /**
     * 获取转入名称
     *
     * @return the data object
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * 获取本月转入额度
     *
     * @return the data object
     */
    @Override
    public MoneyText getBalance() {
        return balance;
    }

    /**
     * 获取本月增加金额
     *
     * @return the data object
     */
    @Override
    public MoneyText getAmount() {
        return amount;
    }

}
