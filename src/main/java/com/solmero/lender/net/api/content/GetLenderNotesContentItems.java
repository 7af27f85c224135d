/*
 * One lender-note row: loan, order and trade identifiers, amounts, rates, dates and status text,
 * all bound by Jackson from the annotated private fields. interestCouponInUse is read from the
 * response like the rest but also has a setter. That makes it the only value callers can overwrite
 * after binding.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class GetLenderNotesContentItems extends Content {
	private static final long serialVersionUID = 1L;
	@JsonProperty
	private boolean autoInvestOrder;
	@JsonProperty
	private double committedAmount;
	@JsonProperty
	private double fundedPercentage;
	@JsonProperty
	private double intRate;
	@JsonProperty
	private double interestEarned;
	@JsonProperty
	private double investment;
	@JsonProperty
	private double interestReceived;
	/**
	 * investmentDate and nextPaymentDate are kept as the raw strings from the response; nothing
	 * here parses them.
	 */
	@JsonProperty
	private String investmentDate;
	@JsonProperty
	private String loanClass;
	/**
	 * loanId and orderId are long while tradeId and tradeCount are int. Only the first two can
	 * hold values beyond the int range.
	 */
	@JsonProperty
	private long loanId;
	@JsonProperty
	private int loanLength;
	@JsonProperty
	private String loanStatus;
	@JsonProperty
	private long loanTimeRemaining;
	@JsonProperty
	private String name;
	@JsonProperty
	private double nextPayment;
	@JsonProperty
	private String nextPaymentDate;
	@JsonProperty
	private long orderId;
	@JsonProperty
	private int remainingPaymentsCount;
	@JsonProperty
	private String paymentStatusText;
	@JsonProperty
	private int tradeCount;
	@JsonProperty
	private int tradeId;
	@JsonProperty
	private boolean interestCouponInUse;
	
	public double getCommittedAmount() {
		return committedAmount;
	}

	public double getFundedPercentage() {
		return fundedPercentage;
	}

	public double getIntRate() {
		return intRate;
	}

	public double getInterestEarned() {
		return interestEarned;
	}

	public double getInterestReceived() {
		return interestReceived;
	}

	public double getInvestment() {
		return investment;
	}

	public String getInvestmentDate() {
		return investmentDate;
	}

	public String getLoanClass() {
		return loanClass;
	}

	public long getLoanId() {
		return loanId;
	}

	public int getLoanLength() {
		return loanLength;
	}

	public String getLoanStatus() {
		return loanStatus;
	}

	public long getLoanTimeRemaining() {
		return loanTimeRemaining;
	}

	public String getName() {
		return name;
	}

	public double getNextPayment() {
		return nextPayment;
	}

	public String getNextPaymentDate() {
		return nextPaymentDate;
	}

	public long getOrderId() {
		return orderId;
	}
	
	public String getPaymentStatusText() {
		return paymentStatusText;
	}

	public int getRemainingPaymentsCount() {
		return remainingPaymentsCount;
	}

	public int getTradeCount() {
		return tradeCount;
	}

	public int getTradeId() {
		return tradeId;
	}

	public boolean isAutoInvestOrder() {
		return autoInvestOrder;
	}

	public boolean isInterestCouponInUse() {
		return interestCouponInUse;
	}

	/**
	 * Changes only this object's flag; nothing here sends it back to the server.
	 */
	public void setInterestCouponInUse(boolean interestCouponInUse) {
		this.interestCouponInUse = interestCouponInUse;
	}
}
