/*
 * Holds an investor's principal totals as read-only BigDecimal fields. The three principal fields
 * default to zero, so an instance with no values supplied reports zero amounts for them. The total
 * asset field has no default.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.lender.data.datasource.api.entity.v3.ApiEntity;

import java.math.BigDecimal;

public class AssetEntity extends ApiEntity {
    private static final long serialVersionUID = 1L;
    private long investorId;
    private BigDecimal holdingPrincipal = BigDecimal.ZERO;//持有债权本金
    private BigDecimal loanHoldingPrincipal = BigDecimal.ZERO; //持有的债权项目中的待收本金
    private BigDecimal planHoldingPrincipal = BigDecimal.ZERO; //持有的计划中的持有债权部分的待收的本金
    /**
     * Unlike the principal fields above, no default is set here, so getTotalAsset returns null
     * until a value is assigned.
     */
    private BigDecimal totalAsset; //总资产

    /**
     * investor id
     */
    public long getInvestorId() {
        return investorId;
    }

    /**
     * 持有债权本金
     */
    public BigDecimal getHoldingPrincipal() {
        return holdingPrincipal;
    }

    /**
     * 持有的债权项目中的待收本金
     */
    public BigDecimal getLoanHoldingPrincipal() {
        return loanHoldingPrincipal;
    }

    /**
     * 持有的计划中的持有债权部分的待收的本金
     */
    public BigDecimal getPlanHoldingPrincipal() {
        return planHoldingPrincipal;
    }

    /**
     * 总资产
     */
    public BigDecimal getTotalAsset() {
        return totalAsset;
    }
}
