package com.solmero.lender.ui.presentation.tuanmanager.services.summary.entity;

import com.solmero.android.network.Entity;

/**
 * One plan group the user holds: its plan, principal and profits, the quota still open to others,
 * and whether it is being transferred or earning accelerated interest.
 */
public class TuanGroupInfo implements Entity {

    private static final long serialVersionUID = 1L;

    private long planId;
    private String displayName;
    private String planType;
    private double principal;
    private double accumulateProfit;
    private double todayProfit;
    private double outOpenQuota;
    private boolean transferring;
    private boolean transferringPlan;
    private boolean interestAccelerating;

    public long getPlanId() {
        return planId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public double getPrincipal() {
        return principal;
    }

    public double getAccumulateProfit() {
        return accumulateProfit;
    }

    public double getTodayProfit() {
        return todayProfit;
    }

    public double getOutOpenQuota() {
        return outOpenQuota;
    }

    public boolean isTransferring() {
        return transferring;
    }

    public boolean isTransferringPlan() {
        return transferringPlan;
    }

    public boolean isInterestAccelerating() {
        return interestAccelerating;
    }
}
