package com.solmero.lender.domain.model.vm.monthlyreport;

/**
 * 收益信息，包括标收益 产品收益 已经整体的收益情况 VM层实现
 */
public interface BenefitItem extends HoldingItem {

    /**
     * 获取设置的收益占比
     *
     * @return the data object
     */
    int getPercent();
}
