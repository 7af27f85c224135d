/*
 * Holds a page of experience-gold records. The JSON key virtualPrincipals is read into a list that
 * getRecords returns, and totalCount gives the overall count as a number. Each Record carries
 * amounts, a rate, dates and a status string meant to be compared with the STATUS_ constants.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ExperienceGoldContent  extends Content  {

    private static final long serialVersionUID = 1L;
    public static final String STATUS_EXPIRED = "EXPIRED";// 已过期,到期发放回款

    public static final String STATUS_INACTIVE = "INACTIVE"; // 未激活,充值中

    public static final String STATUS_VALID = "VALID"; // 计息中

    /**
     * Named after the JSON key, but the getter exposes it as getRecords. Null when the key is
     * absent.
     */
    @JsonProperty
    private List<Record> virtualPrincipals;

    public List<Record> getRecords() {
        return virtualPrincipals;
    }

    /**
     * A long here, while Record has its own String totalCount. The two are separate fields, filled
     * from different JSON objects.
     */
    @JsonProperty
    private long totalCount;

    public long getTotalCount() {
        return totalCount;
    }

    public static class Record extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private long id; // Id,双标签前面
        @JsonProperty
        private long createDate; // 到期时间,绿色
        /**
         * A plain String, so compare it with STATUS_EXPIRED, STATUS_INACTIVE or STATUS_VALID using
         * equals, not ==.
         */
        @JsonProperty
        private String status; // 体验金状态
        @JsonProperty
        private double amount; // 体验金额
        @JsonProperty
        private double rate; // 赠送利率
        @JsonProperty
        private long startDate; // 开始日期 VALID使用
        @JsonProperty
        private long endDate; //   到期日期  VALID  使用
        @JsonProperty
        private long lastPayDate; // 上次付息日 VALID使用
        @JsonProperty
        private double accumulatedIncome; // 累计收益 VALID使用
        @JsonProperty
        private String activityName; // 标签名  到期时间下面
        /**
         * Filled from its own JSON key, separate from lastPayDate. Both getters exist and neither
         * falls back to the other.
         */
        @JsonProperty
        private long interestReceivedlastTime; // 上次付息日 VALID使用
        @JsonProperty
        private String totalCount;


        public double getAccumulatedIncome() {
            return accumulatedIncome;
        }

        public String getActivityName() {
            return activityName;
        }

        public double getAmount() {
            return amount;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public long getId() {
            return id;
        }

        public long getInterestReceivedlastTime() {
            return interestReceivedlastTime;
        }

        public long getLastPayDate() {
            return lastPayDate;
        }

        public double getRate() {
            return rate;
        }

        public long getStartDate() {
            return startDate;
        }

        public String getStatus() {
            return status;
        }

        public String getTotalCount() {
            return totalCount;
        }

    }
}
