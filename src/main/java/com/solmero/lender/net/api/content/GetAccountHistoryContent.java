/*
 * Models the account-history response: a page of transaction items plus a total record count,
 * bound by Jackson through the annotated fields. Each item carries a transaction code in transType
 * and optional server text in transTypeText. getTransTypeText falls back to convertType, which
 * looks the code up in the fixed transTypeMap JSON. UsedCouponContent is the nested coupon record
 * an item may reference through usedCouponVo.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solmero.android.util.extra.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.Logger;

public class GetAccountHistoryContent extends Content {

	private static final long serialVersionUID = 1L;

	/**
	 * JSON text of code-to-label pairs, parsed again on every convertType call. Keys such as
	 * T11_principal are matched whole, so a code must equal a key exactly to get a label.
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
	@JsonProperty
	private ArrayList<GetAccountHistoryContentItem> history;
	@JsonProperty
	private int totalRecords;

	/**
	 * Returns the label for type, or type itself when the map has no such key. For example, "T43"
	 * yields its mapped label, while an unknown "T99" comes back as "T99". A parse failure is
	 * logged and also returns the raw code.
	 */
	static String convertType(String type) {
		try {
			JSONObject typeMap = new JSONObject(transTypeMap);
			// The second argument of optString is the value returned when the key is absent, which
			// keeps unknown codes visible instead of blank.
			return typeMap.optString(type, type);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return type;
	}

	public List<GetAccountHistoryContentItem> getHistory() {
		return history;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	/**
	 * Coupon record nested inside an item: its type string, the deducted amount as an int, and the
	 * coupon id.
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

	public static class GetAccountHistoryContentItem extends Content {
		public static final String MIDDLE_STATUS_RECHARGE = "充值中";
		private static final long serialVersionUID = 1L;
		@JsonProperty
		private int transId;
		@JsonProperty
		private String subType;
		@JsonProperty
		private int sign;
		@JsonProperty
		private double serviceFeeAmount;
		@JsonProperty
		private String loanTitle;
		@JsonProperty
		private int loanId;
		@JsonProperty
		private String completionDate;
		@JsonProperty
		private long completionTimeStamp;
		@JsonProperty
		private double amount;
		@JsonProperty
		private double balance;
		@JsonProperty
		private String transType;
		@JsonProperty
		private String transTypeText;
		@JsonProperty
		private boolean detailFlag;
		@JsonProperty
		private UsedCouponContent usedCouponVo;
		// 中间状态
		@JsonProperty
		private String middleStatus;
		// 提现状态
		@JsonProperty
		private String withDrawStatus;

		public double getAmount() {
			return amount;
		}

		public double getBalance() {
			return balance;
		}

		public String getCompletionDate() {
			return completionDate;
		}

		public long getCompletionTimeStamp() {
			return completionTimeStamp;
		}

		public int getLoanId() {
			return loanId;
		}

		public String getLoanTitle() {
			return loanTitle;
		}

		public String getMiddleStatus() {
			return middleStatus;
		}

		public double getServiceFeeAmount() {
			return serviceFeeAmount;
		}

		public boolean isDetailFlag() {
			return detailFlag;
		}

		public int getSign() {
			return sign;
		}

		public String getSubType() {
			return subType;
		}

		public int getTransId() {
			return transId;
		}

		public String getTransType() {
			return transType;
		}

		/**
		 * 获取显示的文本，模型自带名称优先。否则转换码表。
		 * @return 返回最终确定要显示的文本。
		 */
		public String getTransTypeText() {
			// The server text wins even for codes the table knows. A code missing from the table
			// shows the server text when given, and otherwise the bare code through convertType.
			if(StringUtils.isEmpty(transTypeText)) {
				return GetAccountHistoryContent.convertType(transType);
			}else {
				return transTypeText;
			}
		}

		/**
		 * 获取使用的优惠券信息。
		 */
		public UsedCouponContent getUsedCouponVo() {
			return usedCouponVo;
		}

		public String getWithDrawStatus() {
			return withDrawStatus;
		}
	}
}
