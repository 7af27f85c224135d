/*
 * Holds one investment plan entry from a plans search, filled from a JSON object. deserialize
 * reads each field from its same-named key, mostly through JsonHelper and once through optDouble,
 * then derives the needRefresh flag from openAmount and scheduledDate. needRefresh is the only
 * state not taken from the payload and the only field with a setter; setNeedRefresh is the only
 * way to clear it once deserialize has set it. Every other getter returns its field unchanged.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

/**
 * A plan.
 *
 */
public final class SearchPlansContentLoans implements JSONDeserializable {
	/**
	 * Fixed serialization version; needRefresh is transient, so it is not part of the serialized
	 * form this number versions.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * deserialize method.
	 * @param json
	 * @throws JSONException
	 */
	@Override
	public final void deserialize(JSONObject json) throws JSONException {
		// The interst spelling in these keys matches the field names, and the key string must
		// match the payload as written.
		interstFixedRate = JsonHelper.getDouble(json, "interstFixedRate");
		borrowerId = JsonHelper.getInt(json, "borrowerId");
		iconUrl = JsonHelper.getString(json, "iconUrl");
		interstDownLimit = JsonHelper.getDouble(json, "interstDownLimit");
		investLoanNumber = JsonHelper.getInt(json, "investLoanNumber");
		repaymentMethod = JsonHelper.getString(json, "repaymentMethod");
		// minInvestAmount and maxInvestAmount are read with getInt and stored as int, unlike
		// amount, openAmount and appAmount, which are doubles.
		minInvestAmount = JsonHelper.getInt(json, "minInvestAmount");
		id = JsonHelper.getInt(json, "id");
		fundUseRatio = JsonHelper.getDouble(json, "fundUseRatio");
		accumulativeEarnings = JsonHelper.getDouble(json, "accumulativeEarnings");
		investStrategy = JsonHelper.getString(json, "investStrategy");
		appAmount = JsonHelper.getDouble(json, "appAmount");
		safeguardWay = JsonHelper.getString(json, "safeguardWay");
		openAmount = JsonHelper.getDouble(json, "openAmount");
		memberNum = JsonHelper.getInt(json, "memberNum");
		// type and groupType are kept as raw int codes; nothing here maps them to names.
		type = JsonHelper.getInt(json, "type");
		investCount = JsonHelper.getInt(json, "investCount");
		groupType = JsonHelper.getInt(json, "groupType");
		description = JsonHelper.getString(json, "description");
		iconFullUrl = JsonHelper.getString(json, "iconFullUrl");
		maxInvestAmount = JsonHelper.getInt(json, "maxInvestAmount");
		interstUpLimit = JsonHelper.getDouble(json, "interstUpLimit");
		name = JsonHelper.getString(json, "name");
		amount = JsonHelper.getDouble(json, "amount");
		intRate = JsonHelper.getDouble(json, "intRate");
		// scheduledDate is compared with System.currentTimeMillis below, so it is treated as epoch
		// milliseconds.
		scheduledDate = JsonHelper.getLong(json, "scheduledDate");
		// The only value read straight from JSONObject: optDouble yields 0 when the key is absent
		// or not a number, instead of failing.
		maxMonthlyInvestAmount = json.optDouble("maxMonthlyInvestAmount", 0);
		// Runs after openAmount and scheduledDate are assigned, since it reads them through their
		// getters. Both tests are strict: openAmount 50.0 with a scheduledDate one hour ahead sets
		// the flag, while openAmount 100.0, or any scheduledDate at or before now, leaves it
		// unchanged.
		if (getOpenAmount() < 100d && getScheduledDate() > System.currentTimeMillis()) {
			// deserialize only ever sets the flag to true; if the condition fails the flag keeps
			// its previous value, which is false on a new instance.
			needRefresh = true;
		}
	}
	
	/**
	 * Get interstFixedRate.
	 * @return
	 */
	public final double getInterstFixedRate() {
		return interstFixedRate;
	}

	/**
	 * Get borrowerId.
	 * @return
	 */
	public final int getBorrowerId() {
		return borrowerId;
	}

	/**
	 * Get iconUrl.
	 * @return
	 */
	public final String getIconUrl() {
		return iconUrl;
	}

	/**
	 * Get interstDownLimit.
	 * @return
	 */
	public final double getInterstDownLimit() {
		return interstDownLimit;
	}

	/**
	 * Get investLoanNumber.
	 * @return
	 */
	public final int getInvestLoanNumber() {
		return investLoanNumber;
	}

	/**
	 * Get repaymentMethod.
	 * @return
	 */
	public final String getRepaymentMethod() {
		return repaymentMethod;
	}

	/**
	 * Get minInvestAmount.
	 * @return
	 */
	public final int getMinInvestAmount() {
		return minInvestAmount;
	}

	/**
	 * Get id.
	 * @return
	 */
	public final int getId() {
		return id;
	}

	/**
	 * Get fundUseRatio.
	 * @return
	 */
	public final double getFundUseRatio() {
		return fundUseRatio;
	}

	/**
	 * Get accumulativeEarnings.
	 * @return
	 */
	public final double getAccumulativeEarnings() {
		return accumulativeEarnings;
	}

	/**
	 * Get investStrategy.
	 * @return
	 */
	public final String getInvestStrategy() {
		return investStrategy;
	}

	/**
	 * Get appAmount.
	 * @return
	 */
	public final double getAppAmount() {
		return appAmount;
	}

	/**
	 * Get safeguardWay.
	 * @return
	 */
	public final String getSafeguardWay() {
		return safeguardWay;
	}

	/**
	 * Get openAmount.
	 * @return
	 */
	public final double getOpenAmount() {
		return openAmount;
	}

	/**
	 * Get memberNum.
	 * @return
	 */
	public final int getMemberNum() {
		return memberNum;
	}

	/**
	 * Get type.
	 * @return
	 */
	public final int getType() {
		return type;
	}

	/**
	 * Get investCount.
	 * @return
	 */
	public final int getInvestCount() {
		return investCount;
	}

	/**
	 * Get groupType.
	 * @return
	 */
	public final int getGroupType() {
		return groupType;
	}

	/**
	 * Get description.
	 * @return
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * Get iconFullUrl.
	 * @return
	 */
	public final String getIconFullUrl() {
		return iconFullUrl;
	}

	/**
	 * Get maxInvestAmount.
	 * @return
	 */
	public final int getMaxInvestAmount() {
		return maxInvestAmount;
	}

	/**
	 * Get interstUpLimit.
	 * @return
	 */
	public final double getInterstUpLimit() {
		return interstUpLimit;
	}

	/**
	 * Get name.
	 * @return
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Get amount.
	 * @return
	 */
	public final double getAmount() {
		return amount;
	}

	/**
	 * Get intRate.
	 * @return
	 */
	public final double getIntRate() {
		return intRate;
	}

	/**
	 * Also read by deserialize for the refresh test.
	 */
	public long getScheduledDate() {
		return scheduledDate;
	}

	public double getMaxMonthlyInvestAmount() {
		return maxMonthlyInvestAmount;
	}

	/**
	 * Reports the derived flag, which never comes from the JSON input.
	 */
	public boolean isNeedRefresh() {
		return needRefresh;
	}

	/**
	 * The only setter in the class and the only way to clear the flag once deserialize has set it.
	 */
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	// Fields.
	private double interstFixedRate;
	private int borrowerId;
	private String iconUrl;
	private double interstDownLimit;
	private int investLoanNumber;
	private String repaymentMethod;
	private int minInvestAmount;
	private int id;
	private double fundUseRatio;
	private double accumulativeEarnings;
	private String investStrategy;
	private double appAmount;
	private String safeguardWay;
	/**
	 * openAmount is the value tested against 100 when needRefresh is derived.
	 */
	private double openAmount;
	private int memberNum;
	private int type;
	private int investCount;
	private int groupType;
	private String description;
	private String iconFullUrl;
	private int maxInvestAmount;
	private double interstUpLimit;
	private String name;
	private double amount;
	private double intRate;
	private long scheduledDate;// 预定开启时间
	private double maxMonthlyInvestAmount;

	private transient boolean needRefresh;//自定义字段，是否需要再次刷新

}
