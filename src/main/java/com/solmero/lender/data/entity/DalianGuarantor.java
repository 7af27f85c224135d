/*
 * Unwraps a guarantor object found under a single fixed JSON key and exposes its one string field,
 * CN.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DalianGuarantor implements Entity {

    private static final long serialVersionUID = 1L;
    @JsonProperty("GuaranteeInfo_DALIAN_GUARANTOR")
    private Guarantor guarantor;

    public Guarantor getGuarantor() {
        return guarantor;
    }

    /**
     * Nested object; the outer guarantor field stays null when the response lacks the key.
     */
    public static class Guarantor {
        private static final long serialVersionUID = 100L;
        @JsonProperty
        private String CN;

        public String getCN() {
            return CN;
        }
    }
}
