package com.solmero.lender.domain.model.vm.monthlyreport;

import com.solmero.lender.domain.model.vm.display.MoneyText;

/**
 * 持有本金数据，包括标投资数据和计划持有数据的相关描述
 */
public interface HoldingItem {

    /**
     * 获取持有的计划中文名称或者标
     *
     * @return the data object
     */
    String getName();

    /**
     * 获取持有的计划持有金额或者标持有本金
     *
     * @return the data object
     */
    MoneyText getBalance();

    /**
     * 获取金额数据
     *
     * @return the data object
     */
    MoneyText getAmount();
}
