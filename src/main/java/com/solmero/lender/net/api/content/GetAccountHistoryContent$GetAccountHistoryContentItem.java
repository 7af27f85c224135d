package com.solmero.lender.net.api.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.solmero.android.util.extra.StringUtils;

/**
 * One row of the account history. Jackson fills it from keys named exactly like the fields, so
 * renaming a field changes the JSON key it reads. A key absent from the response leaves its field
 * at 0, false or null.
 */
public class GetAccountHistoryContent$GetAccountHistoryContentItem extends Content {
        /**
         * Compare this with getMiddleStatus() using equals(), since the parsed string is a
         * separate instance.
         */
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
        /**
         * Stays null when the row has no coupon object, so check it before reading coupon fields.
         */
        @JsonProperty
        private GetAccountHistoryContent.UsedCouponContent usedCouponVo;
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
            // If transType is also missing from the code table, the raw code itself is returned as
            // the text.
            if(StringUtils.isEmpty(transTypeText)) {
                return GetAccountHistoryContent.convertType(transType);
            }else {
                return transTypeText;
            }
        }

        /**
         * 获取使用的优惠券信息。
         */
        public GetAccountHistoryContent.UsedCouponContent getUsedCouponVo() {
            return usedCouponVo;
        }

        public String getWithDrawStatus() {
            return withDrawStatus;
        }
    }
