/*
 * Decodes a list of regular-investment agreements and its total count from JSON through Jackson.
 * Each AgreementRecords entry carries amount, schedule, period counts and a status string, which
 * callers compare against the AGREEMENT_STATUS constants. Fields bind by their exact names, and
 * missing keys leave defaults of null, 0 or false.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TermlyPlanRecordsContent extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Bound from the key rfmAgreementList and returned as the same reference by getAgreements().
     */
    @JsonProperty
    private List<AgreementRecords> rfmAgreementList;

    /**
     * Set separately from the list, so it can differ from the list's size.
     */
    @JsonProperty
    private long totalSize;

    public List<AgreementRecords> getAgreements() {
        return rfmAgreementList;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public static class AgreementRecords extends Content {

        /**
         * Compared against getStatus() values as strings, so spelling and case must match the
         * response exactly.
         */
        public static final String AGREEMENT_STATUS_NORMAL = "NORMAL";
        public static final String AGREEMENT_STATUS_UNKNOWN = "UNKNOWN";
        public static final String AGREEMENT_STATUS_TERMINATED = "TERMINATED";
        public static final String AGREEMENT_STATUS_COMPLETED = "COMPLETED";

        private static final long serialVersionUID = 1L;

        /**
         * 委托人投资账户ID
         */
        @JsonProperty
        private long actorId;

        /**
         * 定投金额
         */
        @JsonProperty
        private double amount;

        /**
         * 创建时间
         */
        @JsonProperty
        private long createDate;

        /**
         * 当前已还期数
         */
        @JsonProperty
        private int currPeriod;

        /**
         * 扣款日 如果是日定投 表示是每个月的几号进行扣款。
         * 如果是周定投 表示是每周的星期几 (1-7)扣款。
         */
        @JsonProperty
        private int deductDay;

        /**
         * 定投协议id
         */
        @JsonProperty
        public int id;

        /**
         * Read through isNeedToUpdateAccN(); false when the key is absent.
         */
        @JsonProperty
        private boolean needToUpdateAccN;

        /**
         * 下次扣款时间
         */
        @JsonProperty
        private long nextDeductDate;

        /**
         * 剩余还款期数
         */
        @JsonProperty
        private int restPeriod;

        /**
         * 定投起始日期
         */
        @JsonProperty
        private long startDate;

        /**
         * 定投状态
         */
        @JsonProperty
        private String status;

        /**
         * 总还款期数
         */
        @JsonProperty
        private int totalPeriod;

        /**
         * 定投关联的标的id
         */
        @JsonProperty
        private long vloanId;

        public long getActorId() {
            return actorId;
        }

        public double getAmount() {
            return amount;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getCurrPeriod() {
            return currPeriod;
        }

        public int getDeductDay() {
            return deductDay;
        }

        public int getId() {
            return id;
        }

        public long getLoanId() {
            return vloanId;
        }

        public long getNextDeductDate() {
            return nextDeductDate;
        }

        public int getRestPeriod() {
            return restPeriod;
        }

        public long getStartDate() {
            return startDate;
        }

        public String getStatus() {
            return status;
        }

        public int getTotalPeriod() {
            return totalPeriod;
        }

        public boolean isNeedToUpdateAccN() {
            return needToUpdateAccN;
        }
    }
}
