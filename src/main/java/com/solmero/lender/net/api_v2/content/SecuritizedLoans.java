/*
 * Holds one page of transfer listings decoded from a JSON response by Jackson: the outer object
 * carries the list and a total count, and each SecuritizedLoan carries one listing's amounts,
 * rates, flags, times and labels. Each annotated field binds to the JSON key spelled exactly like
 * the field name, so renaming a field changes the key it reads. A key absent from the response
 * leaves the field at its Java default: null for lists and strings, 0 for numbers, false for
 * booleans. Neither class holds logic beyond plain getters.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SecuritizedLoans extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * 总记录数
     */
    @JsonProperty
    private int totalRecords;

    /**
     * 转让标列表
     */
    @JsonProperty
    private List<SecuritizedLoan> tradeList;

    /**
     * Reads the JSON key tradeList, not one named after this getter. Returns the stored list
     * reference itself, so a caller that changes it changes this object. It is null when the key
     * is missing.
     */
    public List<SecuritizedLoan> getSecuritizedLoans() {
        return tradeList;
    }

    /**
     * Set from its own key and never computed from tradeList, so it can differ from the list's
     * size.
     */
    public int getTotalRecords() {
        return totalRecords;
    }

    /**
     * Static, so Jackson can create entries without an enclosing SecuritizedLoans instance.
     */
    public static class SecuritizedLoan extends Content {

        private static final long serialVersionUID = 1L;

        /**
         * 标的是否已持有
         */
        @JsonProperty
        private boolean alreadyOwned;
        /**
         * Read through isCashGuaranteed(), separately from guaranteed below; nothing here ties the
         * two flags together.
         */
        @JsonProperty
        private boolean cashGuaranteed;
        /**
         * Read through isCollateralized().
         */
        @JsonProperty
        private boolean collateralized;

        /**
         * 站岗数量
         */
        @JsonProperty
        private double committedAmount;
        /**
         * Independent of weeklyPaid; nothing in this class stops both, or neither, from being
         * true.
         */
        @JsonProperty
        private boolean dailyPaid;

        /**
         * 标描述
         */
        @JsonProperty
        private String description;

        /**
         * 期限
         */
        @JsonProperty
        private int duration;
        @JsonProperty
        private boolean guaranteed;

        /**
         * 预期收益率
         */
        @JsonProperty
        private double intRate;
        /**
         * isTradeOwner() returns this field, bound from the key isTradeOwner, and not the
         * tradeOwner field further down.
         */
        @JsonProperty
        private boolean isTradeOwner;
        /**
         * 转让结束时间
         */
        @JsonProperty
        private double listingEndDate;
        /**
         * Listing start and end times are held as double, while listingTimeLeft and
         * totalListingTime are long, so mixing them in arithmetic widens the long values to
         * double.
         */
        @JsonProperty
        private double listingStartDate;
        @JsonProperty
        private long listingTimeLeft;
        /**
         * Loan amount, note size, outstanding principal and principal received are separate keys;
         * none is derived from another here.
         */
        @JsonProperty
        private double loanAmount;
        @JsonProperty
        private String loanClass;
        /**
         * 标id
         */
        @JsonProperty
        private long loanId;
        @JsonProperty
        private int loanMaturity;
        /**
         * 标状态
         */
        @JsonProperty
        private String loanStatus;
        /**
         * 标状态描述
         */
        @JsonProperty
        private String loanStatusText;
        /**
         * 标标题
         */
        @JsonProperty
        private String loanTitle;
        /**
         * 标类型
         */
        @JsonProperty
        private String loanType;
        /**
         * 标类型描述
         */
        @JsonProperty
        private String loanTypeText;
        /**
         * 标名称
         */
        @JsonProperty
        private String name;
        @JsonProperty
        private double noteSize;
        /**
         * The odd key name binds as written and is read by getNpDueD().
         */
        @JsonProperty
        private double npDueD;
        /**
         * 持有订单的id
         */
        @JsonProperty
        private long orderId;
        @JsonProperty
        private double outstandingPrincipal;
        /**
         * 转让人
         */
        @JsonProperty
        private int ownerAid;
        @JsonProperty
        private String paymentMethod;
        /**
         * The key is spelled exactly like this field, so correcting the spelling would stop it
         * from matching the response.
         */
        @JsonProperty
        private double principalRecieved;
        /**
         * 剩余待还利息
         */
        @JsonProperty
        private double remainingAccruedInterest;
        /**
         * 剩余还款期数
         */
        @JsonProperty
        private int remainingPaymentCount;
        /**
         * 转让标出让费(出手价)
         */
        @JsonProperty
        private double salePrice;
        /**
         * 标子类型描述
         */
        @JsonProperty
        private String subTypeText;
        /**
         * Whole-number length of the listing, taken as sent; its unit is not fixed by this class.
         */
        @JsonProperty
        private long totalListingTime;
        /**
         * 转让标id
         */
        @JsonProperty
        private int tradeId;
        /**
         * Bound from the key tradeOwner, separately from isTradeOwner above; the class does not
         * keep the two in step.
         */
        @JsonProperty
        private boolean tradeOwner;
        /**
         * Read through isTransferable().
         */
        @JsonProperty
        private boolean transferable;
        /**
         * Read through isWeeklyPaid().
         */
        @JsonProperty
        private boolean weeklyPaid;

        public double getCommittedAmount() {
            return committedAmount;
        }

        public String getDescription() {
            return description;
        }

        public int getDuration() {
            return duration;
        }

        public double getIntRate() {
            return intRate;
        }

        public double getListingEndDate() {
            return listingEndDate;
        }

        public double getListingStartDate() {
            return listingStartDate;
        }

        public long getListingTimeLeft() {
            return listingTimeLeft;
        }

        public double getLoanAmount() {
            return loanAmount;
        }

        public String getLoanClass() {
            return loanClass;
        }

        public long getLoanId() {
            return loanId;
        }

        public int getLoanMaturity() {
            return loanMaturity;
        }

        public String getLoanStatus() {
            return loanStatus;
        }

        public String getLoanStatusText() {
            return loanStatusText;
        }

        public String getLoanTitle() {
            return loanTitle;
        }

        public String getLoanType() {
            return loanType;
        }

        public String getLoanTypeText() {
            return loanTypeText;
        }

        public String getName() {
            return name;
        }

        public double getNoteSize() {
            return noteSize;
        }

        public double getNpDueD() {
            return npDueD;
        }

        public long getOrderId() {
            return orderId;
        }

        public double getOutstandingPrincipal() {
            return outstandingPrincipal;
        }

        public int getOwnerAid() {
            return ownerAid;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public double getPrincipalRecieved() {
            return principalRecieved;
        }

        public double getRemainingAccruedInterest() {
            return remainingAccruedInterest;
        }

        public int getRemainingPaymentCount() {
            return remainingPaymentCount;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public String getSubTypeText() {
            return subTypeText;
        }

        public long getTotalListingTime() {
            return totalListingTime;
        }

        public int getTradeId() {
            return tradeId;
        }

        public boolean isAlreadyOwned() {
            return alreadyOwned;
        }

        public boolean isCashGuaranteed() {
            return cashGuaranteed;
        }

        public boolean isCollateralized() {
            return collateralized;
        }

        public boolean isDailyPaid() {
            return dailyPaid;
        }

        public boolean isGuaranteed() {
            return guaranteed;
        }

        public boolean isTradeOwner() {
            return isTradeOwner;
        }

        public boolean isTransferable() {
            return transferable;
        }

        public boolean isWeeklyPaid() {
            return weeklyPaid;
        }
    }
}
