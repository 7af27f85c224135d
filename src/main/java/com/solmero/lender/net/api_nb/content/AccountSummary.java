/*
 * Holds a snapshot of an account, filled by Jackson from the fields marked @JsonProperty. Two
 * nested objects split the locked amount and the outstanding principal into parts by source.
 * Nothing is computed or cross-checked here: totalAssets, availableCash and the nested parts are
 * all kept as sent.
 */
package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AccountSummary extends Content {
    @JsonProperty
    private double availableCash;

    @JsonProperty
    private int availableCouponNum;

    @JsonProperty
    private boolean bankCardBinded;

    /**
     * Held as a long, unlike the double money fields, so it stores a whole count.
     */
    @JsonProperty
    private long drCoin;

    /**
     * Nested object that stays null when the response lacks this key. Check it before calling its
     * getters.
     */
    @JsonProperty
    private LockedAmountDetails lockedAmountDetails;

    @JsonProperty
    private OutstandingPrincpalDetail outstandingPrincpalDetails;

    @JsonProperty
    private double todayEarnings;

    @JsonProperty
    private double totalAssets;

    @JsonProperty
    private double virtualPrincipal;

    public double getAvailableCash() {
        return availableCash;
    }

    public int getAvailableCouponNum() {
        return availableCouponNum;
    }

    public long getDrCoin() {
        return drCoin;
    }

    public LockedAmountDetails getLockedAmountDetails() {
        return lockedAmountDetails;
    }

    public OutstandingPrincpalDetail getOutstandingPrincpalDetails() {
        return outstandingPrincpalDetails;
    }

    public double getTodayEarnings() {
        return todayEarnings;
    }

    public double getTotalAssets() {
        return totalAssets;
    }

    public double getVirtualPrincipal() {
        return virtualPrincipal;
    }

    public boolean isBankCardBinded() {
        return bankCardBinded;
    }

    /**
     * Splits the locked amount into loan, plan and withdraw parts. There is no total field, so a
     * caller wanting the sum must add the three getters itself.
     */
    public static class LockedAmountDetails extends Content {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private double loan;
        @JsonProperty
        private double plan;
        @JsonProperty
        private double withdraw;

        public double getLoan() {
            return loan;
        }

        public double getPlan() {
            return plan;
        }

        public double getWithdraw() {
            return withdraw;
        }
    }

    /**
     * Has the same shape as LockedAmountDetails but only loan and plan parts. Any total has to be
     * computed by the caller.
     */
    public static class OutstandingPrincpalDetail extends Content {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private double loan;
        @JsonProperty
        private double plan;

        public double getLoan() {
            return loan;
        }

        public double getPlan() {
            return plan;
        }
    }
}
