/*
 * Lists the loans a coupon can be used on. totalRecords gives the overall count and loanItems the
 * loans sent in this reply, each a read-only Loan with amounts, rate, class, length, ids and
 * status. totalRecords is read as sent, not derived from the list size, so the two can differ.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 理财金包含标的数量
 */
public class InvestLoans extends Content  {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int totalRecords;    // 所有标的数量
    /**
     * Null when the key is absent, so check before iterating even if totalRecords is above 0.
     */
    @JsonProperty
    private List<Loan> loanItems;// 标的列表

    public List<Loan> getLoanItems() {
        return loanItems;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public static class Loan extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private double committedAmount;          // 总量 [标的剩余可投金额]
        @JsonProperty
        private double intRate;                  // 利息     [标的的利率]
        @JsonProperty
        private double loanAmount;               // 借款数量  [标的总量的数值]
        /**
         * A String, so compare grades with equals; sorting by it is alphabetical.
         */
        @JsonProperty
        private String loanClass;                // 借款类别   [标的的等级] AA B C D E
        @JsonProperty
        private int remainingPymntCount;         // 剩余付款数量[标的的剩余天数（总共天数 - 已经使用天数）]
        @JsonProperty
        private String loanMaturity;             // 还款类型  [理财金的还款类型]
        @JsonProperty
        private long loanId;                     // 标的ID
        @JsonProperty
        private int loanLength;                  // 贷款长度    [理财金的还款计息天数,编辑器设置的天数]
        @JsonProperty
        private String loanName;                 // 贷款名字
        /**
         * loanStatus is the code to branch on; loanStatusText next to it is the display text for
         * the same state.
         */
        @JsonProperty
        private String loanStatus;               // 借款状态
        @JsonProperty
        private String loanStatusText;           // 借款状态文本
        /**
         * An id separate from loanId; this class does not link the two.
         */
        @JsonProperty
        private long orderId;
        /**
         * Read separately from committedAmount. Neither is computed here from the other or from
         * loanAmount.
         */
        @JsonProperty
        private double userCommittedAmount;      // 借款剩余可投量

        public double getCommittedAmount() {
            return committedAmount;
        }

        public double getIntRate() {
            return intRate;
        }

        public double getLoanAmount() {
            return loanAmount;
        }

        public String getLoanClass() {
            return loanClass;
        }

        public int getRemainingPymntCount() {
            return remainingPymntCount;
        }

        public String getLoanMaturity() {
            return loanMaturity;
        }

        public long getLoanId() {
            return loanId;
        }

        public int getLoanLength() {
            return loanLength;
        }

        public String getLoanName() {
            return loanName;
        }

        public String getLoanStatus() {
            return loanStatus;
        }

        public String getLoanStatusText() {
            return loanStatusText;
        }

        public long getOrderId() {
            return orderId;
        }

        public double getUserCommittedAmount() {
            return userCommittedAmount;
        }
    }

}
