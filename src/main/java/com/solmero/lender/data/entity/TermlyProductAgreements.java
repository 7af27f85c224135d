/*
 * Models a response listing termly product agreements. totalSize carries the total count reported
 * by the server, and the list holds one AgreementRecords per agreement with its period counts,
 * per-period amount, deduction day, dates and a status string. Records can be ordered by status
 * through COMP_STATUS and copied with clone, for instance to change status on a copy via setStatus
 * while the parsed list stays as it was.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.solmero.android.util.extra.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Comparator;
import java.util.List;

/**
 * 查询期限化产品协议列表响应
 */
public class TermlyProductAgreements implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * 总记录数
     */
    @JsonProperty("totalSize")
    private long totalSize;

    /**
     * Read from the JSON key rfmAgreementList and returned by getAgreements; it stays null when
     * the key is absent.
     */
    @JsonProperty("rfmAgreementList")
    private List<AgreementRecords> rfmAgreementList;


    public long getTotalSize() {
        return totalSize;
    }

    public List<AgreementRecords> getAgreements() {
        return rfmAgreementList;
    }

    /**
     * Implements Cloneable so the Object.clone path reached from clone() copies rather than
     * throwing CloneNotSupportedException.
     */
    public static class AgreementRecords extends Content implements Cloneable{
        private static final long serialVersionUID = 1L;

        /**
         * Expected values of status; compare with equals, since status is a plain String from the
         * server.
         */
        public static final String AGREEMENT_STATUS_COMPLETED = "COMPLETED"; // 已结束
        public static final String AGREEMENT_STATUS_NORMAL = "NORMAL"; // 正常
        public static final String AGREEMENT_STATUS_TERMINATED = "TERMINATED"; //已解约
        public static final String AGREEMENT_STATUS_UNKNOWN = "UNKNOWN"; // 未知，unknown


        /**
         * 协议ID
         */
        @JsonProperty
        public int id;

        /**
         * 协议对应的理财计划ID
         */
        @JsonProperty
        private long actorId;


        /**
         * 每期投资金额
         */
        @JsonProperty
        private double amount;

        /**
         * 协议创建时间
         */
        @JsonProperty
        private long createDate;


        /**
         * 当前期数
         */
        @JsonProperty
        private int currPeriod;


        /**
         * 投资日期，协议中约定的投资日
         */
        @JsonProperty
        private int deductDay;


        /**
         * 卡号信息是否变化,这个标志位仅供前台判定是否需更新新的扣款卡
         */
        @JsonProperty
        private boolean needToUpdateAccN;


        /**
         * 下一期投资日期
         */
        @JsonProperty
        private long nextDeductDate;


        /**
         * 剩余期数
         */
        @JsonProperty
        private int restPeriod;

        /**
         * 开始日期
         */
        @JsonProperty
        private long startDate;

        /**
         * 协议状态（已结束，已终止，正常）
         */
        @JsonProperty
        private String status;

        /**
         * 总投资期数
         */
        @JsonProperty
        private int totalPeriod;
        
        /**
         * 标的ID
         */
        @JsonProperty
        private long vloanId;



        public int getId() {
            return id;
        }
        
        /**
         * The loan ID is stored in the vloanId field.
         */
        public long getLoanId() {
            return vloanId;
        }

        public long getActorId() {
            return actorId;
        }

        /**
         * The only setter in the record, so status is the one field that can change after parsing.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public int getRestPeriod() {
            return restPeriod;
        }

        public int getTotalPeriod() {
            return totalPeriod;
        }

        public int getCurrPeriod() {
            return currPeriod;
        }

        public double getAmount() {
            return amount;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getDeductDay() {
            return deductDay;
        }

        public long getNextDeductDate() {
            return nextDeductDate;
        }

        public boolean isNeedToUpdateAccN() {
            return needToUpdateAccN;
        }

        /**
         * Orders records by their status strings only, leaving the comparison, including null
         * handling, to StringUtils.compareNullSafe; records with equal status compare as 0, so a
         * stable sort keeps their prior order.
         */
        public static final Comparator<AgreementRecords> COMP_STATUS = (records, other) ->
                StringUtils.compareNullSafe(records.getStatus(), other.getStatus());

        @Override
        public AgreementRecords clone() {
            try {
                // Every field declared in this class is a primitive or a String, so calling
                // setStatus on the returned copy leaves the original's status unchanged.
                return (AgreementRecords)super.clone();
            } catch (CloneNotSupportedException e) {
                // Wraps the checked exception in an unchecked one so callers of clone need no
                // try/catch.
                throw new IllegalStateException(e);
            }
        }
    }
}
