package com.solmero.lender.domain.model.vm.monthlyreport;

import com.solmero.lender.domain.model.vm.display.MoneyText;

import java.util.List;

/**
 * 近期收益趋势，包括月份label和月度收益数据的相关描述数据
 */
public interface RecentProfitTrend {

    /**
     * 获取月份Label，按照时间的增长排序，时间靠近当前最远的在最前面
     *
     * @return the data object
     */
    List<String> getMonthLabels();

    /**
     * 获取月份收益，按照时间的增长排序，时间靠近当前最远的在最前面
     *
     * @return the data object
     */
    List<MoneyText> getBalances();
}
