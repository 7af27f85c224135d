/*
 * Gathers the data for transferring a plan holding into one mutable object with public fields. It
 * covers plan names and dates, amounts and rates, a holding status, a summary, cash plan info,
 * transfer rows, packages, fee detail and month average rate. Flags such as canTransfer, allowed,
 * locked, transferring and finished are plain booleans, with no checks tying them together.
 * computeYield is the only method.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.common.monthaveragerate.entity.MonthAverageRateEntity;
import com.solmero.lender.data.entity.TransferPackageEntity;

import java.util.List;

public final class TuanTransferDetail {

    public boolean canTransfer;
    public String planName;
    public String startDate;
    public String endDate;
    public String tip;
    public double totalAmount;
    public double totalProfit;
    public double expectedRate;
    public double interestRate;
    public String planCode;
    public TransferStatus holding;
    /**
     * 是否自动续期(true: 自动续期, false: 非自动续期)
     */
    public boolean autoRenew;

    public TransferSummary summary;
    public TransferPlanInfo cashInfo;
    public double remainingAmount;
    public double principal;
    public double investedAmount;
    public long startTime;
    public long endTime;
    public TransferItemList detailInfo;

    public String planStatus;
    public String title;

    public boolean allowed;
    public boolean locked;
    public boolean transferring;

    public List<TransferPackageEntity> packages;

    public TransferInvestedInfo feeDetail;
    public MonthAverageRateEntity monthAverageRate;
    public boolean finished;
    public double bonusAmount;

    /**
     * Adds investedAmount and totalProfit through DoubleMath.add2 instead of a plain +. It reads
     * the two public fields at call time, so set them before calling.
     */
    public final double computeYield() {
        return DoubleMath.add2(investedAmount, totalProfit);
    }

    /**
     * Coupon and cost figures for the summary block, including whether a coupon is in use, overdue
     * or paid.
     */
    public final static class TransferSummary {
        public boolean inUse;
        public String couponName;
        public String couponType;
        public double cost;
        public double fee;
        public double amount;
        public double profit;
        public boolean overdue;
        public boolean paid;
        public double bonus;
        public double rate;
    }

    public final static class TransferPlanInfo {
        public String title;
        public boolean enabled;
        public String statusText;
        public double rateValue;
        public double feeValue;
        public double returnValue;
        public double principalAmount;
        public double transferValue;
        public double balanceValue;
    }
}
