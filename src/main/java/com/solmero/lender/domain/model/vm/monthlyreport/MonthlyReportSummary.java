package com.solmero.lender.domain.model.vm.monthlyreport;

import com.solmero.lender.domain.model.vm.display.MoneyText;

import java.util.List;

/**
 * 月度Summary信息，月度账单的描述信息
 */
public interface MonthlyReportSummary {

    /**
     * 总资产(期末)
     *
     * @return the data object
     */
    MoneyText getTotalAsset2();

    /**
     * 本月收益。
     *
     * @return the data object
     */
    MoneyText getProfit();

    /**
     * 资产情况
     *
     * @return the data object
     */
    AssetSnapshot getAssetSnapshot();

    /**
     * 收益情况
     *
     * @return the data object
     */
    List<BenefitItem> getBenefitItems();

    /**
     * 持有产品情况
     *
     * @return the data object
     */
    List<HoldingItem> getHoldingItems();

    /**
     * 账户变动
     *
     * @return the data object
     */
    TransactionReport getTransactionReport();

    /**
     * 管理费（元）
     *
     * @return the data object
     */
    MoneyText getFee();

    /**
     * 近期收益趋势
     *
     * @return the data object
     */
    RecentProfitTrend getTrend();
}
