/*
 * Models a page of loans the user holds: a total count plus a list of UserHoldLoanItem rows. Each
 * row keeps its status and subtype codes in wrapper objects that annotated setters build during
 * deserialization. The getters hand back the wrappers' string values and fall back to an empty
 * string when nothing was set. isTag is the one value callers may change afterwards.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.lender.ui.model.enummap.SLEnumLoanStatus;
import com.solmero.lender.ui.model.enummap.SLEnumLoanSubtype;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LoansEntity implements Entity {

    private int totalRecords;

    private ArrayList<UserHoldLoanItem> userHoldLoanItems;

    public int getTotalRecords() {
        return totalRecords;
    }

    public ArrayList<UserHoldLoanItem> getUserHoldLoanItems() {
        return userHoldLoanItems;
    }

    /**
     * One held loan. Amounts and rates are BigDecimal, so arithmetic on them needs BigDecimal
     * methods rather than operators.
     */
    public static class UserHoldLoanItem implements Entity {

        private String classification;

        private BigDecimal holdingAmount;

        private BigDecimal intRate;

        private String loanClass;

        private long loanId;

        private int loanPaidTerms;

        private SLEnumLoanStatus loanStatus;

        private String loanStatusText;

        private int loanTotalTerms;

        private int remainingPaymentsCount;

        private SLEnumLoanSubtype subType;

        private String subTypeText;

        private boolean todayData;

        /**
         * This is the only field with a plain public setter, which lets callers mark a row after
         * it has been loaded.
         */
        private boolean isTag;

        public String getClassification() {
            return classification;
        }

        public boolean isTag() {
            return isTag;
        }

        public void setTag(boolean tag) {
            isTag = tag;
        }

        public BigDecimal getHoldingAmount() {
            return holdingAmount;
        }

        public BigDecimal getIntRate() {
            return intRate;
        }

        public String getLoanClass() {
            return loanClass;
        }

        public long getLoanId() {
            return loanId;
        }

        public int getLoanPaidTerms() {
            return loanPaidTerms;
        }

        /**
         * Jackson calls this for the loanStatus key and wraps the raw code in an SLEnumLoanStatus.
         * getLoanStatus then returns the wrapper's getValue() rather than the raw string.
         */
        @JsonProperty
        public void setLoanStatus(String statusCode) {
            loanStatus = new SLEnumLoanStatus(statusCode);
        }

        /**
         * Returns an empty string, not null, when no status was set, so callers can compare the
         * result without a null check.
         */
        public String getLoanStatus() {
            if (loanStatus == null) {
                return "";
            }
            return loanStatus.getValue();
        }

        public SLEnumLoanStatus getEnumLoanStatus() {
            return loanStatus;
        }

        public String getLoanStatusText() {
            return loanStatusText;
        }

        public int getLoanTotalTerms() {
            return loanTotalTerms;
        }

        public int getRemainingPaymentsCount() {
            return remainingPaymentsCount;
        }

        /**
         * Sets both the raw classification and the subType wrapper from the same string, so
         * getClassification and getSubType always come from one input.
         */
        @JsonProperty
        public void setClassification(String classification) {
            subType = new SLEnumLoanSubtype(classification);
            this.classification = classification;
        }

        public String getSubType() {
            if (subType == null) {
                return "";
            }
            return subType.getValue();
        }

        public String getSubTypeText() {
            return subTypeText;
        }

        public boolean isTodayData() {
            return todayData;
        }
    }
}
