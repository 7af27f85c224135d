/*
 * Gathers several record sets from JSON: dishonestInfo, executeInfo and punishmentInfo as lists of
 * small nested entities, and majorTaxViolationInfo as one object. Each nested class keeps a single
 * string bound by a bare @JsonProperty, so its JSON key must equal the field name, such as
 * courtName or penAuthCN. Each getter returns the stored reference, and a field absent from the
 * JSON stays null rather than empty.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ProductComplainInfo implements Entity {
    private static final long serialVersionUID = 3L;

    @JsonProperty
    private ArrayList<DishonestInfo> dishonestInfo;

    @JsonProperty
    private ArrayList<ExecuteInfo> executeInfo;

    @JsonProperty
    private ArrayList<PunishmentInfo> punishmentInfo;

    /**
     * A single object, unlike the three list fields, so callers read one record instead of
     * iterating.
     */
    @JsonProperty
    private MajorTaxViolationInfo majorTaxViolationInfo;

    public ArrayList<DishonestInfo> getDishonestInfo() {
        return dishonestInfo;
    }

    public ArrayList<ExecuteInfo> getExecuteInfo() {
        return executeInfo;
    }

    public ArrayList<PunishmentInfo> getPunishmentInfo() {
        return punishmentInfo;
    }

    public MajorTaxViolationInfo getMajorTaxViolationInfo() {
        return majorTaxViolationInfo;
    }

    public static class DishonestInfo implements Entity {
        private static final long serialVersionUID = 4L;

        @JsonProperty
        private String courtName;

        public String getCourtName() {
            return courtName;
        }
    }

    public static class ExecuteInfo implements Entity {
        private static final long serialVersionUID = 5L;

        @JsonProperty
        private String execCourtName;

        public String getExecCourtName() {
            return execCourtName;
        }
    }

    public static class PunishmentInfo implements Entity {
        private static final long serialVersionUID = 6L;

        @JsonProperty
        private String penAuthCN;

        public String getPenAuthCN() {
            return penAuthCN;
        }
    }

    public static class MajorTaxViolationInfo implements Entity {

        /**
         * UID
         */
        private static final long serialVersionUID = 7L;

        @JsonProperty
        private String caseNature;

        public String getCaseNature() {
            return caseNature;
        }
    }
}
