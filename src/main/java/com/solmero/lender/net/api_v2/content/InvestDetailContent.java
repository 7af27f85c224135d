/*
 * Holds the detail of one holding: amounts, rate, dates and day counts, the trade and loan ids,
 * the coupon in use, and the flags that govern transfer. status is a raw string meant to be
 * compared with the STATUS_ constants. tradeable, partialTradeable and hasPartialTradeHistory are
 * taken from the server as sent. Two fields each have a second getter with a lower-case name that
 * returns the same value.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InvestDetailContent extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Compare status to these with equals. A status outside these three strings matches none of
     * them.
     */
    public static final String STATUS_HOLDING = "HOLDING"; // 持有中
    public static final String STATUS_PARITAL_TRANSFERING = "PARITAL_TRANSFERING"; // 部分转让中，但部分还在持有中
    public static final String STATUS_TRANSFERING = "TRANSFERING"; // 转让中，但还未转让成功

    @JsonProperty
    private double committedAmount; // 理想金额
    @JsonProperty
    private long endDay; // 结束日期（预计回款）
    @JsonProperty
    private double feeAmount;
    @JsonProperty
    private double feeRate;
    @JsonProperty
    private long holdingDays;
    @JsonProperty
    private double interestReceived;
    @JsonProperty
    private double investment;
    @JsonProperty
    private long loanId;
    @JsonProperty
    private String name;
    @JsonProperty
    private int period;
    @JsonProperty
    private double rate;
    @JsonProperty
    private String status;
    @JsonProperty
    private long tradeId;

    @JsonProperty
    private double interestCouponInUseProfit; // 加息券收益
    /**
     * When true, interestCouponInUseProfit gives the coupon's profit. When false, that field holds
     * whatever the server sent, or 0 if the key was absent.
     */
    @JsonProperty
    private boolean interestCouponInUse; // 是否为加息券
    @JsonProperty
    private long investmentEndDate; // 该loan的项目结束日期
    @JsonProperty
    private long investmentDate; // 该投资的投资完成日期
    @JsonProperty
    private boolean tradeable; // 是否支持整笔转让,客户端不判断，由服务器统一判断
    /**
     * Lower-case, unlike its neighbours. Jackson takes the JSON key from the field name, so under
     * default naming the key must be spelled leftholdingdays.
     */
    @JsonProperty
    private long leftholdingdays; // 转让中要求的锁定期
    @JsonProperty
    private long adviseHoldingDays; // 持有建议期
    @JsonProperty
    private double minPartialTransferAmount; // 最低可转让金额
    /**
     * Sent separately from tradeable, so a holding can allow partial transfer without whole
     * transfer, or the reverse.
     */
    @JsonProperty
    private boolean partialTradeable; // 是否支持部分转让,只有partialTradeable 并且（可转让金额大于0时），才能显示部分转让按钮
    @JsonProperty
    private boolean hasPartialTradeHistory; // 是否已经部分转让
    /**
     * Null when the reply has no usedCoupon object.
     */
    @JsonProperty
    private UsedCoupon usedCoupon;
    
    public long getAdviseHoldingDays() {
        return adviseHoldingDays;
    }

    /**
     * Returns the same value as getAdviseHoldingDays under a second name; both read
     * adviseHoldingDays.
     */
    public long getAdviseholdingdays() {
        return adviseHoldingDays;
    }

    public double getCommittedAmount() {
        return committedAmount;
    }

    public long getEndDay() {
        return endDay;
    }

    public double getFeeAmount() {
        return feeAmount;
    }

    public double getFeeRate() {
        return feeRate;
    }

    public long getHoldingDays() {
        return holdingDays;
    }

    /**
     * Returns the same value as getHoldingDays under a second name.
     */
    public long getHoldingdays() {
        return holdingDays;
    }

    public double getInterestCouponInUseProfit() {
        return interestCouponInUseProfit;
    }

    public double getInterestReceived() {
        return interestReceived;
    }

    public double getInvestment() {
        return investment;
    }

    public long getInvestmentDate() {
        return investmentDate;
    }

    public long getInvestmentEndDate() {
        return investmentEndDate;
    }

    public long getLeftholdingdays() {
        return leftholdingdays;
    }

    public long getLoanId() {
        return loanId;
    }

    public double getMinPartialTransferAmount() {
        return minPartialTransferAmount;
    }

    public String getName() {
        return name;
    }

    public int getPeriod() {
        return period;
    }

    public double getRate() {
        return rate;
    }

    public String getStatus() {
        return status;
    }

    public long getTradeId() {
        return tradeId;
    }

    public UsedCoupon getUsedCoupon() {
        return usedCoupon;
    }

    public boolean isHasPartialTradeHistory() {
        return hasPartialTradeHistory;
    }

    public boolean isInterestCouponInUse() {
        return interestCouponInUse;
    }

    public boolean isPartialTradeable() {
        return partialTradeable;
    }

    public boolean isTradeable() {
        return tradeable;
    }
}
