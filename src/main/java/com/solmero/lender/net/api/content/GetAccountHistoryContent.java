package com.solmero.lender.net.api.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.Logger;

public class GetAccountHistoryContent extends Content {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps transType codes to display text. Lookup is by exact key, so "T11_principal" has its own
	 * entry and is not derived from "T11". Several codes share one label, so a label cannot be
	 * mapped back to a single code.
	 */
	private static final String transTypeMap = "{\"T52\": \"合作伙伴扣款\",\n" +
			"  \"T11\": \"还款\",\n" +
			"  \"T43\": \"充值\",\n" +
			"  \"T11_principal\": \"实收本金\",\n" +
			"  \"T11_interest\": \"应收利息\",\n" +
			"  \"T11_rcv_interest\": \"实收利息\",\n" +
			"  \"T11_latefee\": \"逾期罚息\",\n" +
			"  \"T11_slfee\": \"平台服务费\",\n" +
			"  \"T14\": \"示例礼金\",\n" +
			"  \"T16\": \"账户调整\",\n" +
			"  \"T16_PPP\": \"本金保障\",\n" +
			"  \"T28_S\": \"债权转让\",\n" +
			"  \"T28_S_F\": \"本金保障赔付\",\n" +
			"  \"T2\": \"投标成功\",\n" +
			"  \"T8\": \"平台服务费\",\n" +
			"  \"T24\": \"账户调整\",\n" +
			"  \"T41\": \"提现\",\n" +
			"  \"T28\": \"债权购买\",\n" +
			"  \"T28_PLAN\": \"购买团团赚\",\n" +
			"  \"T29\": \"债权转让服务费\"}";
	/**
	 * Jackson fills both fields from keys with the same names. totalRecords is taken as sent and
	 * is not checked against the size of history.
	 */
	@JsonProperty
	private ArrayList<GetAccountHistoryContent$GetAccountHistoryContentItem> history;
	@JsonProperty
	private int totalRecords;

	/**
	 * A code that is not in the table, or a table that fails to parse, gives back the input
	 * unchanged.
	 */
	static String convertType(String type) {
		try {
			JSONObject typeMap = new JSONObject(transTypeMap);
			return typeMap.optString(type, type);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return type;
	}

	public List<GetAccountHistoryContent$GetAccountHistoryContentItem> getHistory() {
		return history;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	/**
	 * Coupon applied to a history row. deductAmount is an int and holds whole amounts only. Compare
	 * couponType with COUPON_TYPE_DEDUCT using equals().
	 */
	public static class UsedCouponContent extends Content {
		public static final String COUPON_TYPE_DEDUCT = "DEDUCT_COUPON";

		@JsonProperty
		private String couponType;
		@JsonProperty
		private int deductAmount;
		@JsonProperty
		private long couponId;

		public long getCouponId() {
			return couponId;
		}

		public String getCouponType() {
			return couponType;
		}

		public int getDeductAmount() {
			return deductAmount;
		}
	}
}
