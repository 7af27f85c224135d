/*
 * Describes the current user's securitized loans as delivered in JSON: a notes list of
 * SecuritizedLoan entries plus totalRecords. Each nested entry carries pricing, status and
 * schedule values for one loan that Jackson writes into annotated private fields, and the getters
 * only return them, so nothing here computes or checks a value.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * SecuritizedLoans of current user.
 */
public final class UserSecuritizedLoansContent extends Content {
    /**
     * Numeric fields are primitives, so a key missing from the JSON reads back as zero rather than
     * null, and a caller cannot tell it apart from a real zero.
     */
    public static class SecuritizedLoan extends Content {
        private static final long serialVersionUID = 1L;
        @JsonProperty
        private double intRate;
        @JsonProperty
        private long listingTimeLeft;
        @JsonProperty
        private String loanClass;
        @JsonProperty
        private long loanId;
        @JsonProperty
        private String loanStatus;
        /**
         * loanStatusText is bound separately from loanStatus, so the text is not derived from the
         * status value in this class.
         */
        @JsonProperty
        private String loanStatusText;
        @JsonProperty
        private String name;
        // npDue Date
        @JsonProperty
        private long npDueD;
        // sale(transaction) order id
        @JsonProperty
        private long orderId;
        @JsonProperty
        private double outstandingPrincipal;
        @JsonProperty
        private double remainingAccruedInterest;
        @JsonProperty
        private int remainingPaymentCount;
        @JsonProperty
        private double salePrice;

        public double getIntRate() {
            return intRate;
        }

        public long getListingTimeLeft() {
            return listingTimeLeft;
        }

        public String getLoanClass() {
            return loanClass;
        }

        public long getLoanId() {
            return loanId;
        }

        public String getLoanStatus() {
            return loanStatus;
        }

        public String getLoanStatusText() {
            return loanStatusText;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the raw long the server sent; no conversion to a date type happens here.
         */
        public long getNpDueD() {
            return npDueD;
        }

        public long getOrderId() {
            return orderId;
        }

        public double getOutstandingPrincipal() {
            return outstandingPrincipal;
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
    }

    private static final long serialVersionUID = 1L;
    @JsonProperty
    private List<SecuritizedLoan> notes;
    @JsonProperty
    private long totalRecords;

    /**
     * Returns the bound list directly, or null when the notes key is absent.
     */
    public List<SecuritizedLoan> getNotes() {
        return notes;
    }

    /**
     * totalRecords is a separate count from the server; nothing here ties it to the size of notes.
     */
    public long getTotalRecords() {
        return totalRecords;
    }
}
