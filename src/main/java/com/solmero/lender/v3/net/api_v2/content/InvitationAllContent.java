/*
 * Holds one set of invitation totals: a double charge reward, plus integer coupon reward,
 * transaction amount, registration count and investment count. Each value is 0 when its JSON key
 * is absent.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InvitationAllContent extends Content {

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private double chargeReward;
	@JsonProperty
	private int couponReward;
	@JsonProperty
	private int transactionAmount;
	@JsonProperty
	private int registNumber;
	@JsonProperty
	private int investNumber;
	public double getChargeReward() {
		return chargeReward;
	}
	public int getCouponReward() {
		return couponReward;
	}
	public int getTransactionAmount() {
		return transactionAmount;
	}
	public int getRegistNumber() {
		return registNumber;
	}
	public int getInvestNumber() {
		return investNumber;
	}
	
}
