/*
 * Wraps a JSON list of loan records under "records". Each record holds loan id, amount, plan id,
 * class, rate, creation time and classification. While the classification is read, it is also
 * turned into a loan-subtype mapping, which supplies the display text.
 */
package com.solmero.lender.data.entity.product;

import com.solmero.android.network.Entity;
import com.solmero.lender.ui.model.enummap.SLEnumLoanSubtype;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class LoanDebtProjectEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Null if the JSON has no "records" key. The returned list is the stored one.
     */
    @JsonProperty
    private ArrayList<ItemContentEntity> records;

    public ArrayList<ItemContentEntity> getRecords() {
        return records;
    }

    public static class ItemContentEntity implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private long loanId;

        @JsonProperty
        private double amount;

        @JsonProperty
        private long planId;

        @JsonProperty
        private String loanClass;

        @JsonProperty
        private double intRate;

        @JsonProperty
        private long createdTime;

        @JsonProperty
        private String classification;

        /**
         * Not bound to JSON. It is filled only by setClassification, so it stays null when the
         * JSON lacks a classification.
         */
        private SLEnumLoanSubtype subType;

        public String getClassification() {
            return classification;
        }

        /**
         * Dereferences subType, so it throws NullPointerException unless setClassification has
         * already run.
         */
        public String getSubTypeText() {
            return subType.getValue();
        }

        /**
         * Jackson calls this annotated setter for "classification", which keeps subType and
         * classification set together. Assigning the field by any other path would leave subType
         * stale.
         */
        @JsonProperty
        public void setClassification(String classification) {
            this.subType = new SLEnumLoanSubtype(classification);
            this.classification = classification;
        }

        public double getAmount() {
            return amount;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public double getIntRate() {
            return intRate;
        }

        public String getLoanClass() {
            return loanClass;
        }

        public long getLoanId() {
            return loanId;
        }

        public long getPlanId() {
            return planId;
        }

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }
    }
}
