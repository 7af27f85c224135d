/*
 * Represents a named boolean switch read from JSON, with an app string and optional extra data
 * under customFieldJson. Identity rests on name alone: equals, hashCode and
 * COMPARATOR_FOR_NAME_WITH_ASC all use it. Two entries with the same name but different values
 * therefore count as the same entry in sets, maps and sorting. ExtendedData follows the same
 * pattern, keyed on planId.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.android.util.extra.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Comparator;

public class BreakerEntity implements Entity {

    private static final long serialVersionUID = 1L;
    /**
     * The comparator dereferences both arguments directly, so a null element in the collection
     * being sorted throws NullPointerException before compareNullSafe runs.
     */
    public static final Comparator<BreakerEntity> COMPARATOR_FOR_NAME_WITH_ASC = (lhs, rhs) ->
            StringUtils.compareNullSafe(lhs.name, rhs.name);

    public static class ExtendedData implements Entity {

        private static final long serialVersionUID = 1L;

        @JsonProperty("planId")
        private String planId;

        @JsonProperty("refreshRate")
        private String refreshRate;

        @JsonProperty("authRegulationId")
        private String authRegulationId;

        @JsonProperty("resultType")
        private String resultType;

        /**
         * The JSON key iconURL maps to the field iconUrl; only the annotation links the two
         * spellings.
         */
        @JsonProperty("iconURL")
        private String iconUrl;

        @JsonProperty("activityId")
        private String activityId;

        public String getPlanId() {
            return planId;
        }

        public String getRefreshRate() {
            return refreshRate;
        }

        public String getAuthRegulationId() {
            return authRegulationId;
        }

        public String getResultType() {
            return resultType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getActivityId() {
            return activityId;
        }

        /**
         * Compares only planId and ignores refreshRate, iconUrl and the other fields, in step with
         * hashCode so that equal objects hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o == null) {
                return false;
            } else if (!(o instanceof ExtendedData)) {
                return false;
            } else {
                return StringUtils.isEqual(((ExtendedData) o).getPlanId(), planId);
            }
        }

        @Override
        public int hashCode() {
            return planId == null ? 0 : planId.hashCode();
        }
    }

    @JsonProperty("customFieldJson")
    private ExtendedData extendedData;

    @JsonProperty("app")
    private String app;
    @JsonProperty("value")
    private boolean value;
    @JsonProperty("name")
    private String name;

    public BreakerEntity() {
    }

    /**
     * An entity built with only a name equals any loaded entry with that name, so it can serve as
     * a probe for contains, indexOf or map lookups.
     */
    public BreakerEntity(String name) {
        this.name = name;
    }

    public String getApp() {
        return app;
    }

    public String getName() {
        return name;
    }

    public boolean getValue() {
        return value;
    }

    public ExtendedData getExtendedData() {
        return extendedData;
    }

    /**
     * Goes through the same this, null and instanceof checks as ExtendedData, then compares names
     * with StringUtils.isEqual.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof BreakerEntity)) {
            return false;
        } else {
            return StringUtils.isEqual(((BreakerEntity) o).getName(), name);
        }
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
