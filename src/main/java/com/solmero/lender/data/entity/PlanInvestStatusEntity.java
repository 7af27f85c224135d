/*
 * Reads a plan investment status string and classifies it against the three constants in
 * PlanInvestStatus.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlanInvestStatusEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Interface constants are implicitly public static final. The status is matched against them
     * by exact, case-sensitive equals.
     */
    public static interface PlanInvestStatus {
        /**
         * 从来没有投过计划标的
         */
        String FIRST_INVEST = "FIRST_INVEST";
        
        /**
         * 有历史投资理财标的，但当前没有持有任何标的
         */
        String HISTORY_INVEST = "HISTORY_INVEST";
        
        /**
         * 当前持有理财标的
         */
        String INVESTING = "INVESTING";
    }
    
    @JsonProperty
    private String planInvestmentStatus;

    public String getPlanInvestmentStatus() {
        return planInvestmentStatus;
    }
    
    /**
     * 是否为首投
     * 如果当前是首投或历史投资过，返回true，否则false
     * @return true 为首投或历史投资过，否则false
     */
    public boolean isFirstInvest() {
        // Calling equals on the constant means a null status does not throw. A null status,
        // INVESTING or any unlisted string gives false.
        return PlanInvestStatus.FIRST_INVEST.equals(planInvestmentStatus)
                || PlanInvestStatus.HISTORY_INVEST.equals(planInvestmentStatus);
    }
}
