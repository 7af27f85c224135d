/*
 * Holds the detail of one investment as the server returns it: amounts, dates, day counts, fee
 * terms, transfer-eligibility flags and interest-coupon usage. Jackson fills each annotated field
 * under its own name, including the all-lowercase leftholdingdays, and the getters return the
 * values unchanged. The string from getStatus can be compared with the three STATUS_ constants
 * declared in this class.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InvestDetailContent extends Content {
	private static final long serialVersionUID = 1L;
	@JsonProperty
	private boolean partialTradeable;
	@JsonProperty
	private boolean tradeable;

	@JsonProperty
	private double minPartialTransferAmount;

	@JsonProperty
	private String name;
	@JsonProperty
	private String simpleName;
	@JsonProperty
	private long tradeId;
	@JsonProperty
	private double investment;
	@JsonProperty
	private double interestReceived;
	// 标的已投资时长
	@JsonProperty
	private long holdingDays;
	@JsonProperty
	private String status;
	@JsonProperty
	private double committedAmount;
	@JsonProperty
	private long adviseHoldingDays;
	// 投资时间
	@JsonProperty
	private long investmentDate;
	// 手续费费率
	@JsonProperty
	private double feeRate;
	// 手续费金额
	@JsonProperty
	private double feeAmount;
	// 标的id
	@JsonProperty
	private long loanId;
	// 是否有部分转让记录
	@JsonProperty
	private boolean hasPartialTradeHistory;
	//关于利息券信息
	@JsonProperty
    private boolean interestCouponInUse = false;
	/**
	 * Both coupon fields start at explicit defaults, false and 0.00, and keep those values when
	 * the JSON omits their keys.
	 */
	@JsonProperty
    private double interestCouponInUseProfit = 0.00d;
	@JsonProperty
    private UsedCoupon usedCoupon;

	/**
	 * Bound from the lowercase JSON key leftholdingdays, unlike the camel-case holdingDays and
	 * adviseHoldingDays.
	 */
	@JsonProperty
    private long leftholdingdays;
	
	//期满时间
	@JsonProperty
    private long investmentEndDate;
	@JsonProperty
    private long endDay;
	
	@JsonProperty
    private double rate;
	@JsonProperty
    private int period;

	/**
	 * Returns the same holdingDays field as getHoldingDays, so both spellings give the same value.
	 */
	public long getHoldingdays() {
		return holdingDays;
	}
	public double getInvestment() {
		return investment;
	}
	public double getInterestReceived() {
		return interestReceived;
	}
	public long getInvestmentDate() {
		return investmentDate;
	}
	/**
	 * Returns the same value as getAdviseHoldingDays.
	 */
	public long getAdviseholdingdays() {
		return adviseHoldingDays;
	}

	public long getLoanId() {
        return loanId;
    }
	/**
	 * No-arg constructor that Jackson uses to create the object before it sets the fields.
	 */
	public InvestDetailContent() {
		super();
	}
	public String getName() {
		return name;
	}

	public long getHoldingDays() {
		return this.holdingDays;
	}

	public long getAdviseHoldingDays() {
		return this.adviseHoldingDays;
	}

	public boolean isPartialTradeable() {
		return partialTradeable;
	}

	public boolean isHasPartialTradeHistory() {
		return hasPartialTradeHistory;
	}

	public String getStatus() {
		return status;
	}

	public long getTradeId() {
		return tradeId;
	}

	public double getMinPartialTransferAmount() {
		return minPartialTransferAmount;
	}

	public boolean isTradeable() {
		return tradeable;
	}

	public double getFeeRate() {
		return feeRate;
	}

	public double getFeeAmount() {
		return feeAmount;
	}
	/**
	 * Exact status strings to compare with getStatus using equals, covering the transfer and
	 * holding states.
	 */
	public static final String STATUS_TRANSFERING = "TRANSFERING";
	public static final String STATUS_PARITAL_TRANSFERING = "PARITAL_TRANSFERING";
	public static final String STATUS_HOLDING = "HOLDING";
	public String getSimpleName() {
		return simpleName;
	}
	public long getInvestmentEndDate() {
		return investmentEndDate;
	}
	public long getLeftholdingdays() {
		return leftholdingdays;
	}
	public double getInterestCouponInUseProfit() {
		return interestCouponInUseProfit;
	}
	public boolean isInterestCouponInUse() {
		return interestCouponInUse;
	}
	public double getRate() {
		return rate;
	}
	public int getPeriod() {
		return period;
	}
	public long getEndDay() {
		return endDay;
	}
	public UsedCoupon getUsedCoupon() {
		return usedCoupon;
	}
	/**
	 * The committed amount as parsed; 0.0 when the key is absent.
	 */
	public double getCommittedAmount() {
		return committedAmount;
	}
}
