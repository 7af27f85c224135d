/*
 * Decodes the investment records of regular-investment plans from JSON through Jackson. The top
 * object holds a list of InvestRecordsList plans, and each plan holds its own list of
 * InvestRecords periods, so callers walk from getTotalInvestRecords() to each plan's
 * getInvestRecord(). A missing key leaves its field null, 0 or false.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TermlyPlanInvestRecords extends Content {

    /**
     * Status strings are compared as received, so these constants must match the server's spelling
     * character for character; one differing letter would make a match fail.
     */
    public static final String RECORDS_STATUS_TRANSFERRING = "TRANSFERING";
    public static final String RECORDS_STATUS_PARTIAL = "PARITAL_TRANSFERING";

    private static final long serialVersionUID = 1L;

    /**
     * 定投计划记录详情列表
     */
    @JsonProperty
    private List<InvestRecordsList> investRecordsList;

    /**
     * 总记录
     */
    @JsonProperty
    private long totalSize;

    /**
     * Returns the stored list reference from the key investRecordsList, or null when the key is
     * absent.
     */
    public List<InvestRecordsList> getTotalInvestRecords() {
        return investRecordsList;
    }

    /**
     * One period inside a plan; static so Jackson can build it without an outer instance.
     */
    public static class InvestRecords extends Content {

        private static final long serialVersionUID = 1L;
        /**
         * 持有天数
         */
        @JsonProperty
        private int days;
        /**
         * 投资日期
         */
        @JsonProperty
        private long investDate;
        /**
         * 期份利息
         */
        @JsonProperty
        private double investInterest;
        /**
         * 投资id
         */
        @JsonProperty
        private long lpId;
        /**
         * 管理费
         */
        @JsonProperty
        private double principalFee;
        /**
         * 投资状态
         */
        @JsonProperty
        private String status;

        /**
         * Widens the int days field to long; values come only from the key days.
         */
        public long getHoldingDays() {
            return days;
        }

        public long getInvestDate() {
            return investDate;
        }

        public double getInvestInterest() {
            return investInterest;
        }

        public long getLpId() {
            return lpId;
        }

        public double getPrincipalFee() {
            return principalFee;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One plan; its period list and its totalSize come from the plan's own keys, apart from the
     * outer totalSize.
     */
    public static class InvestRecordsList extends Content {

        /**
         * 定投计划Id
         */
        @JsonProperty
        private int agreementId;
        /**
         * 定投金额
         */
        @JsonProperty
        private double amount;
        /**
         * 扣款日
         */
        @JsonProperty
        private int deductDay;
        /**
         * 期份list
         */
        @JsonProperty
        private List<InvestRecords> investRecordList;
        /**
         * 生成出借记录的起始时间
         */
        @JsonProperty
        private long startDate;
        /**
         * 定投计划状态
         */
        @JsonProperty
        private String status;
        /**
         * 期份总利息
         */
        @JsonProperty
        private double totalInterest;
        /**
         * 期份总本金
         */
        @JsonProperty
        private double totalPrincipal;
        /**
         * 总份数
         */
        @JsonProperty
        private long totalSize;

        public int getAgreementId() {
            return agreementId;
        }

        public double getAmount() {
            return amount;
        }

        public int getDeductDay() {
            return deductDay;
        }

        /**
         * The nested key is investRecordList, singular, unlike the outer investRecordsList; mixing
         * the two spellings would leave the list null.
         */
        public List<InvestRecords> getInvestRecord() {
            return investRecordList;
        }

        public long getStartDate() {
            return startDate;
        }

        public String getStatus() {
            return status;
        }

        public double getTotalInterest() {
            return totalInterest;
        }

        public double getTotalPrincipal() {
            return totalPrincipal;
        }

        /**
         * Set from this plan's own key and never computed from the size of investRecordList.
         */
        public long getTotalSize() {
            return totalSize;
        }
    }
}
