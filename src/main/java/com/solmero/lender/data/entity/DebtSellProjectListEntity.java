/*
 * Lists loans a user may put up for debt transfer, together with a total count. Each
 * UserRedeemLoans entry holds amount, rate and term progress, plus status and subtype wrappers
 * built from raw strings by the annotated setters. The getters turn those wrappers back into
 * strings and return an empty string when none was set. isSelected starts true and can be changed
 * through setSelected.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.lender.ui.model.enummap.SLEnumLoanStatus;
import com.solmero.lender.ui.model.enummap.SLEnumLoanSubtype;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 债权转让中心 可转让项目
 */
public class DebtSellProjectListEntity implements Entity {
    private static final long serialVersionUID = 1L;
    private int totalRecords;
    private ArrayList<UserRedeemLoans> userRedeemLoans;

    public int getTotalRecords() {
        return totalRecords;
    }

    public ArrayList<UserRedeemLoans> getUserRedeemLoans() {
        return userRedeemLoans;
    }

    public static class UserRedeemLoans implements Entity {
        private static final long serialVersionUID = 1L;
        private long loanId;
        private String classification;
        private SLEnumLoanSubtype subType;
        private BigDecimal amount;
        private BigDecimal intRate;
        private int loanTotalTerms;
        private int loanPaidTerms;
        private SLEnumLoanStatus loanStatus;
        private String loanStatusText;
        private String loanClass;
        /**
         * Every entry starts selected until setSelected changes it.
         */
        private boolean isSelected = true;

        public String getClassification() {
            return classification;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Jackson calls this with the raw status string, and it is wrapped in SLEnumLoanStatus;
         * loanStatus is not set any other way here.
         */
        @JsonProperty
        public void setLoanStatus(String loanStatus) {
            this.loanStatus = new SLEnumLoanStatus(loanStatus);
        }

        /**
         * Returns the wrapper's value, or an empty string when no status was bound, so callers
         * need no null check: a payload without loanStatus yields empty text.
         */
        public String getLoanStatus() {
            if (loanStatus == null) {
                return "";
            }
            return loanStatus.getValue();
        }

        /**
         * Sets both subType and classification from the same string, so the two always come from
         * one value; an absent key leaves both null.
         */
        @JsonProperty
        public void setClassification(String classification) {
            this.subType = new SLEnumLoanSubtype(classification);
            this.classification = classification;
        }

        public String getSubType() {
            if (subType == null) {
                return "";
            }
            return subType.getValue();
        }

        public BigDecimal getAmount() {
            return amount;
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

        public String getLoanStatusText() {
            return loanStatusText;
        }

        public int getLoanTotalTerms() {
            return loanTotalTerms;
        }

    }
}
