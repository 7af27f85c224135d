package com.solmero.lender.domain.model.vm.monthlyreport;

import com.solmero.lender.domain.model.vm.display.MoneyText;

/**
 * 资产快照，包括了总资产、可用金额、冻结金额和持有金额
 */
public interface AssetSnapshot {

    /**
     * 总资产
     *
     * @return the data object
     */
    MoneyText getTotal();

    /**
     * 可用金额
     *
     * @return the data object
     */
    MoneyText getAvailable();

    /**
     * 冻结金额
     *
     * @return the data object
     */
    MoneyText getReserved();

    /**
     * 持有金额
     *
     * @return the data object
     */
    MoneyText getHolding();
}
