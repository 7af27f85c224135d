/*
 * Lists lockup records for a user's plans. Each item holds a plan id, an invested amount as a
 * double, and the investment and lockup-end dates as raw longs. The getters return the stored
 * values and list reference unchanged.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class PlanLockupDetails implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * The explicit key is needed because the Java name differs. Without it, Jackson would derive
     * userPlanLockupDetailsVoItems from the getter and miss the userPlanLockupDetailsVos key.
     */
    @JsonProperty("userPlanLockupDetailsVos")
    private ArrayList<UserPlanLockupDetailsVosItem> userPlanLockupDetailsVoItems;

    public ArrayList<UserPlanLockupDetailsVosItem> getUserPlanLockupDetailsVoItems() {
        return userPlanLockupDetailsVoItems;
    }


    @SuppressWarnings("WeakerAccess")
    public static class UserPlanLockupDetailsVosItem implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty("planId")
        private long planId;

        @JsonProperty("investment")
        private double investment;

        @JsonProperty("investmentDate")
        private long investmentDate;

        /**
         * Kept as a raw long like investmentDate. No ordering between the two dates is checked
         * here.
         */
        @JsonProperty("lockupEndDate")
        private long lockupEndDate;

        public long getLockupEndDate() {
            return lockupEndDate;
        }

        public long getPlanId() {
            return planId;
        }

        public double getInvestment() {
            return investment;
        }

        public long getInvestmentDate() {
            return investmentDate;
        }
    }

}
