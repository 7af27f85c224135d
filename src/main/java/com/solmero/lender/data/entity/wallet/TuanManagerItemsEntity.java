/*
 * Jackson-mapped holder for plan management URLs, nested three levels deep. The customFieldJson
 * object holds a list, and each list entry carries a plan type, a list of plan ids and a URL.
 * Every level has plain getters and setters, and any level can be null when its JSON key is
 * missing, so reaching a URL needs a null check at each step.
 */
package com.solmero.lender.data.entity.wallet;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class TuanManagerItemsEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private PlanManageUrlDatas customFieldJson;

    public PlanManageUrlDatas getCustomFieldJson() {
        return customFieldJson;
    }

    public void setCustomFieldJson(PlanManageUrlDatas customFieldJson) {
        this.customFieldJson = customFieldJson;
    }

    /**
     * One list entry; the getters and setters of both nested classes are final.
     */
    public static final class PlanManageUrlData implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String planType;
        @JsonProperty
        private ArrayList<Long> planID;
        @JsonProperty
        private String url;

        /**
         * Type of the plan.
         */
        public final String getPlanType() {
            return planType;
        }

        public final void setPlanType(String planType) {
            this.planType = planType;
        }

        /**
         * Plan id list.
         */
        public final ArrayList<Long> getPlanID() {
            // Returns the stored list itself, not a copy, so changes made by the caller show in
            // this entity.
            return planID;
        }

        public final void setPlanID(ArrayList<Long> planID) {
            this.planID = planID;
        }

        /**
         * Url string.
         */
        public final String getUrl() {
            return url;
        }

        public final void setUrl(String url) {
            this.url = url;
        }
    }

    public static final class PlanManageUrlDatas implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private ArrayList<PlanManageUrlData> planManageUrlData;

        /**
         * Plan manage url data list.
         */
        public final ArrayList<PlanManageUrlData> getPlanManageUrlData() {
            return planManageUrlData;
        }

        public final void setPlanManageUrlData(ArrayList<PlanManageUrlData> planManageUrlData) {
            this.planManageUrlData = planManageUrlData;
        }
    }
}
