package com.solmero.lender.domain.model.vm.monthlyreport;

import com.solmero.lender.domain.model.vm.display.MoneyText;

/**
 * 标转入计划行为描述信息
 */
public interface TransactionItem {

    /**
     * 转入计划名称
     *
     * @return the data object
     */
    String getName();

    /**
     * 本月转入的金额
     *
     * @return the data object
     */
    MoneyText getBalance();

    /**
     * 本月增加的金额
     *
     * @return the data object
     */
    MoneyText getAmount();
}
