/*
 * Plain mutable holder with only public fields and no methods: doubles for amounts and a rate,
 * display strings, flags, an order and day counts that callers set and read directly, with nothing
 * but Java's zero, false and null as defaults.
 */
package com.solmero.lender.domain.model.invest;

public final class InvestDetailInfo {

	public double rate;
	public double balance;
	public double minAmount;
	public double maxAmount;
	public boolean enabled;

	public String type;
	public String region;
	public String code;
	public String title;
	public String subtitle;
	public String status;
	public String note;
	public String hint;
	public String label;

	public int level;

	public boolean selected;

	// the invite-bonus ad slot (MgmBonusViewModel)
	public String content, url, icon, description, activityTo, activityFrom, price;
	public boolean needAuthenticated, isVideo;
	public int order;
	public double totalDays, days, interestRate;

}
