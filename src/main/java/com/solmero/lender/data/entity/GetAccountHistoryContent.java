/*
 * Maps one account history response: a list of entries and an int total count. Each entry carries
 * its time both as a text date and as a timestamp, along with amounts, a loan reference, a
 * transaction code with an optional display name and text, tags, and an optional coupon record.
 * When the server sends no display text, getTransTypeText looks up the transaction code in a
 * built-in JSON table, which convertType parses and queries.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Account history 的Content实体类。
 */
public class GetAccountHistoryContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private ArrayList<GetAccountHistoryContentItem> history;
    @JsonProperty
    private int totalRecords;

    /**
     * Nested coupon record attached to an entry; its COUPON_TYPE_DEDUCT constant is a value that
     * couponType can be compared with.
     */
    public static class UsedCouponContent extends Content {

        /*减免投资金额*/
        public static final String COUPON_TYPE_DEDUCT = "DEDUCT_COUPON";

        @JsonProperty
        private long couponId;
        @JsonProperty
        private int deductAmount;
        @JsonProperty
        private String couponType;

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

    // Transaction type code -> display text, used when the server sends no text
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
     * Parses the table into a new JSONObject on every call and returns the text for an exact key
     * match, or else the code itself. Keys are whole codes: "T11_principal" finds its own entry,
     * but "T11_other" matches nothing and comes back as "T11_other", not as the text for T11. A
     * null code returns null, and any parse error also returns the code unchanged.
     */
    private static String convertType(String origin) {
        try {
            JSONObject typeJsonObject = new JSONObject(transTypeMap);
            return typeJsonObject.optString(origin, origin);
        } catch (Exception e) {
        }
        return origin;
    }

    /**
     * Returns the stored list itself, not a copy, typed as List.
     */
    public List<GetAccountHistoryContentItem> getHistory() {
        return history;
    }

    /**
     * Read from its own JSON key and not counted from the history list, so the two can differ.
     */
    public int getTotalRecords() {
        return totalRecords;
    }

    public static class GetAccountHistoryContentItem extends Content {

        private static final long serialVersionUID = 1L;

        /**
         * A display string that callers can compare with getMiddleStatus().
         */
        public static final String MIDDLE_STATUS_RECHARGE = "充值中";

        // Fund_date, readable string
        @JsonProperty
        private String completionDate;
        // Fund_date, ms timestamp
        @JsonProperty
        private long completionTimeStamp;
        // Amount
        @JsonProperty
        private double amount;
        // Available funds
        @JsonProperty
        private double balance;
        /*
         * FALSE: no detail page
         * TRUE: has detail page
         */
        @JsonProperty
        private boolean detailFlag;
        @JsonProperty
        private int loanId;
        @JsonProperty
        private String loanTitle;
        // Subservicing fee
        @JsonProperty
        private double serviceFeeAmount;
        // 1: increase, -1: decrease
        @JsonProperty
        private int sign;
        // Sub-category
        @JsonProperty
        private String subType;
        // Unique identifier
        @JsonProperty
        private int transId;
        // T16：账户调整
        @JsonProperty
        private String transType;
        /**
         * The JSON key transactionTypeName is mapped to this shorter field name; unlike
         * getTransTypeText, its getter has no fallback.
         */
        @JsonProperty("transactionTypeName")
        private String transTypeName;
        @JsonProperty("transTypeText")
        private String transTypeText;
        /**
         * Keyed as transactionTags in JSON; this list of strings stays null when the key is
         * absent.
         */
        @JsonProperty("transactionTags")
        private List<String> transactionTags;
        // 打开礼金日志用到的内容
        @JsonProperty
        private UsedCouponContent usedCouponVo;

        @JsonProperty
        private String middleStatus;
        @JsonProperty
        private String withDrawStatus;
        @JsonProperty("description")
        private String description;

        public String getCompletionDate() {
            return completionDate;
        }

        public long getCompletionTimeStamp() {
            return completionTimeStamp;
        }

        public double getAmount() {
            return amount;
        }

        public double getBalance() {
            return balance;
        }

        public boolean isDetailFlag() {
            return detailFlag;
        }

        public int getLoanId() {
            return loanId;
        }

        public String getLoanTitle() {
            return loanTitle;
        }

        public double getServiceFeeAmount() {
            return serviceFeeAmount;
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

        public String getTransTypeName() {
            return transTypeName;
        }

        /**
         * Server text is used when present; otherwise the code is translated. With no text and
         * transType T41, the result is the table's entry for T41, and with an unknown code such as
         * X1, the result is X1.
         */
        public String getTransTypeText() {
            if (StringUtils.isEmpty(transTypeText)) {
                return convertType(transType);
            }
            return transTypeText;
        }

        public String getWithDrawStatus() {
            return withDrawStatus;
        }

        public String getMiddleStatus() {
            return middleStatus;
        }

        public UsedCouponContent getUsedCouponVo() {
            return usedCouponVo;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getTransactionTags() {
            return transactionTags;
        }
    }

}
