package com.solmero.lender.domain.model.vm.monthlyreport;

import com.solmero.lender.domain.model.vm.display.MoneyText;

import java.util.List;

/**
 * 账户变动，包括充值提现对应的金额，还有标和计划的行为描述信息
 */
public interface TransactionReport {

    /**
     * 充值 元
     *
     * @return the data object
     */
    MoneyText getRecharge();

    /**
     * 提现 元
     *
     * @return the data object
     */
    MoneyText getWithdraw();

    /**
     * 标增加本金 元
     *
     * @return the data object
     */
    MoneyText getIncrement();

    /**
     * 标本金转入计划 元
     *
     * @return the data object
     */
    MoneyText getTransfer();

    /**
     * 标和计划的详细交易信息
     *
     * @return the data object
     */
    List<TransactionItem> getItems();
}
