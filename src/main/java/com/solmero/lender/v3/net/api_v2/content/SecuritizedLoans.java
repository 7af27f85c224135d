/*
 * Maps a page of loan transfers from JSON. The outer object carries the list under the key
 * tradeList plus a total record count. Each nested SecuritizedLoan holds one listing's loan terms,
 * pricing, listing window and flags. Jackson writes the private fields directly through their
 * @JsonProperty annotations, since there are no setters, so each JSON key must match a field name
 * exactly. Every getter only returns its field, so a missing key reads back as 0, false or null.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 转让中的债权.
 *
 */
public class SecuritizedLoans extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Bound to the JSON key tradeList and exposed as getSecuritizedLoans; it stays null when the
     * response omits the key.
     */
    @JsonProperty
    private List<SecuritizedLoan> tradeList;

    /**
     * Taken from the server as is and not derived from tradeList, so it can differ from the list's
     * size.
     */
    @JsonProperty
    private int totalRecords;

    public List<SecuritizedLoan> getSecuritizedLoans() {
        return tradeList;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    /**
     * 转让中的债权.
     *
     */
    public static class SecuritizedLoan extends Content {

        private static final long serialVersionUID = 1L;

        /**
         * loanId and orderId are longs, while tradeId and ownerAid below are ints, so values above
         * Integer.MAX_VALUE fit only the first two.
         */
        @JsonProperty
        private long loanId;

        @JsonProperty
        private long orderId;

        @JsonProperty
        private String loanType;

        @JsonProperty
        private String loanTitle;

        @JsonProperty
        private String loanClass;

        @JsonProperty
        private double intRate;

        @JsonProperty
        private double committedAmount;

        @JsonProperty
        private String loanStatus;

        /**
         * The field and its getter both use the spelling principalRecieved, and the JSON key must
         * use that same spelling for the value to bind.
         */
        @JsonProperty
        private double principalRecieved;

        @JsonProperty
        private int remainingPaymentCount;

        @JsonProperty
        private double salePrice;

        /**
         * The listing start and end arrive as plain doubles, not date objects, and are returned
         * unchanged, so any conversion falls to callers.
         */
        @JsonProperty
        private double listingStartDate;

        @JsonProperty
        private double listingEndDate;

        @JsonProperty
        private int tradeId;

        /**
         * noteSize, loanAmount, outstandingPrincipal and salePrice are all binary doubles, so sums
         * and differences of them carry floating-point rounding.
         */
        @JsonProperty
        private double noteSize;

        @JsonProperty
        private double loanAmount;

        @JsonProperty
        private int loanMaturity;

        @JsonProperty
        private int ownerAid;

        @JsonProperty
        private String paymentMethod;

        @JsonProperty
        private double remainingAccruedInterest;

        @JsonProperty
        private boolean alreadyOwned;

        /**
         * Bound to the JSON key isTradeOwner and returned by isTradeOwner(); the tradeOwner field
         * further down is bound separately to the key tradeOwner.
         */
        @JsonProperty
        private boolean isTradeOwner;

        @JsonProperty
        private String loanTypeText;

        @JsonProperty
        private String description;

        /**
         * duration and loanMaturity are separate JSON keys read independently, and nothing here
         * keeps them equal even though their getters carry the same label.
         */
        @JsonProperty
        private int duration;

        @JsonProperty
        private double outstandingPrincipal;

        @JsonProperty
        private long listingTimeLeft;

        @JsonProperty
        private long totalListingTime;

        /**
         * loanStatus and loanStatusText, like loanType and loanTypeText, arrive as separate keys,
         * and neither value is derived from the other here.
         */
        @JsonProperty
        private String loanStatusText;

        @JsonProperty
        private String name;

        @JsonProperty
        private double npDueD;

        /**
         * Each tag flag from here on defaults to false when its key is missing, so a missing key
         * reads the same as an explicit false.
         */
        @JsonProperty
        private boolean dailyPaid;

        @JsonProperty
        private boolean weeklyPaid;

        @JsonProperty
        private boolean collateralized;

        @JsonProperty
        private boolean cashGuaranteed;

        @JsonProperty
        private boolean guaranteed;

        @JsonProperty
        private boolean transferable;

        @JsonProperty
        private boolean tradeOwner;

        @JsonProperty
        private String subTypeText;

        // 债权信息ID
        public long getLoanId() {
            return loanId;
        }
        // 债权订单ID
        public long getOrderId() {
            return orderId;
        }
        // 债权类型
        public String getLoanType() {
            return loanType;
        }
        // 标题
        public String getLoanTitle() {
            return loanTitle;
        }
        // 债权类别
        public String getLoanClass() {
            return loanClass;
        }
        // 利率
        public double getIntRate() {
            return intRate;
        }
        // 承诺金额
        public double getCommittedAmount() {
            return committedAmount;
        }
        // 债权状态
        public String getLoanStatus() {
            return loanStatus;
        }
        // 已收本金
        public double getPrincipalRecieved() {
            return principalRecieved;
        }
        // 剩余还款次数
        public int getRemainingPaymentCount() {
            return remainingPaymentCount;
        }
        // 转让价格
        public double getSalePrice() {
            return salePrice;
        }
        // 上架开始时间
        public double getListingStartDate() {
            return listingStartDate;
        }
        // 上架结束时间
        public double getListingEndDate() {
            return listingEndDate;
        }
        // 转让Id
        public int getTradeId() {
            return tradeId;
        }
        // 投资金额
        public double getNoteSize() {
            return noteSize;
        }
        // 债权总金额
        public double getLoanAmount() {
            return loanAmount;
        }
        // 债权期限
        public int getLoanMaturity() {
            return loanMaturity;
        }
        // 所有者用户Id
        public int getOwnerAid() {
            return ownerAid;
        }
        // 还款方式
        public String getPaymentMethod() {
            return paymentMethod;
        }
        // 预计应收利息
        public double getRemainingAccruedInterest() {
            return remainingAccruedInterest;
        }
        // 是否已购买过
        public boolean isAlreadyOwned() {
            return alreadyOwned;
        }
        // 是否为自己的转让
        public boolean isTradeOwner() {
            return isTradeOwner;
        }
        // 债权小类
        public String getLoanTypeText() {
            return loanTypeText;
        }
        // 描述
        public String getDescription() {
            return description;
        }
        // 债权期限
        public int getDuration() {
            return duration;
        }
        // 债权剩余本金
        public double getOutstandingPrincipal() {
            return outstandingPrincipal;
        }
        // 挂牌时剩余时间
        public long getListingTimeLeft() {
            return listingTimeLeft;
        }
        // 挂牌期限
        public long getTotalListingTime() {
            return totalListingTime;
        }
        // 债权状态文本
        public String getLoanStatusText() {
            return loanStatusText;
        }
        // 姓名
        public String getName() {
            return name;
        }
        // 最晚回款日
        public double getNpDueD() {
            return npDueD;
        }
        // 每日还款标签
        public boolean isDailyPaid() {
            return dailyPaid;
        }
        // 每周还款标签
        public boolean isWeeklyPaid() {
            return weeklyPaid;
        }
        // 有抵押
        public boolean isCollateralized() {
            return collateralized;
        }
        // 资金担保
        public boolean isCashGuaranteed() {
            return cashGuaranteed;
        }
        // 有担保
        public boolean isGuaranteed() {
            return guaranteed;
        }
        // 可转让
        public boolean isTransferable() {
            return transferable;
        }
        // 小类别名称
        public String getSubTypeText() {
            return subTypeText;
        }
    }
}
