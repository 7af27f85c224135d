/*
 * Holds investable loans as a list under loanItems, plus a totalRecords count. Each PossibleLoans
 * keeps its amounts in boxed Double fields, so an absent or null JSON value stays null, and the
 * getters turn null into 0. The sub-type arrives as a string through setSubType and is wrapped in
 * an SLEnumLoanSubtype, which getSubTypeText reads.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.solmero.lender.ui.model.enummap.SLEnumLoanSubtype;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 新方案_可投标的(一步投资)内容
 *
 */
public class PossibleContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int totalRecords;
    @JsonProperty
    private List<PossibleLoans> loanItems;

    public static class PossibleLoans extends Content {

        @JsonProperty
        private long loanId;
        @JsonProperty
        private String loanName;
        @JsonProperty
        private String loanClass;
        /**
         * Using Double rather than double lets a JSON null or a missing key stay null, which the
         * getters below map to 0.
         */
        @JsonProperty
        private Double intRate;
        @JsonProperty
        private String subTypeText;
        // 投资标的金额
        @JsonProperty
        private Double loanAmount;
        // 已买金额
        @JsonProperty
        private Double committedAmount;
        // 申请金额
        @JsonProperty
        private Double appAmount;
        // 预计持有时长
        @JsonProperty
        private Double estimateHoldAmount;
        /**
         * Not annotated itself; filled only through setSubType.
         */
        private SLEnumLoanSubtype subType;

        public String getLoanClass() {
            return loanClass;
        }

        public long getLoanId() {
            return loanId;
        }

        public String getLoanName() {
            return loanName;
        }

        /**
         * Unboxes intRate, returning 0 when it is null. For example, a missing intRate gives 0.0,
         * while 8.5 gives 8.5.
         */
        public double getIntRate() {
            if (intRate == null) {
                return 0;
            } else {
                return intRate;
            }
        }

        public double getCommittedAmount() {
            if (committedAmount == null) {
                return 0;
            } else {
                return committedAmount;
            }
        }

        /**
         * Reads the SLEnumLoanSubtype built by setSubType. Throws NullPointerException if the JSON
         * had no subType key and no caller has set one.
         */
        public String getSubTypeText() {
            return this.subType.getValue();
        }

        public double getEstimateHoldAmount() {
            if (estimateHoldAmount == null) {
                return 0.0;
            } else {
                return estimateHoldAmount;
            }
        }

        public double getLoanAmount() {
            if (loanAmount == null) {
                return 0;
            } else {
                return loanAmount;
            }
        }

        public double getAppAmount() {
            if (appAmount == null) {
                return 0;
            } else {
                return appAmount;
            }
        }

        /**
         * Takes a boxed Long and unboxes it into the primitive field, so passing null throws
         * NullPointerException.
         */
        public void setLoanId(Long loanId) {
            this.loanId = loanId;
        }

        public void setLoanName(String loanName) {
            this.loanName = loanName;
        }

        public void setIntRate(Double intRate) {
            this.intRate = intRate;
        }

        public void setCommittedAmount(Double committedAmount) {
            this.committedAmount = committedAmount;
        }

        /**
         * Annotated so that Jackson routes the JSON subType string here. Each call replaces any
         * earlier wrapper with a new one.
         */
        @JsonProperty
        public void setSubType(String subType) {
            this.subType = new SLEnumLoanSubtype(subType);
        }

        public void setEstimateHoldAmount(Double estimateHoldAmount) {
            this.estimateHoldAmount = estimateHoldAmount;
        }

    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<PossibleLoans> getLoanItems() {
        return loanItems;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

}
