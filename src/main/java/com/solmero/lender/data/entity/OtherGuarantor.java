/*
 * Unwraps a guarantor object that the JSON nests under the key
 * GuaranteeInfo_OTHER_RELEVANT_GUARANTOR and exposes its single CN field.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class OtherGuarantor implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("GuaranteeInfo_OTHER_RELEVANT_GUARANTOR")
    private Guarantor guarantor;

    public Guarantor getGuarantor() {
        return guarantor;
    }

    public static class Guarantor {
        private static final long serialVersionUID = 100L;

        @JsonProperty
        private String CN;

        public String getCN() {
            return CN;
        }
    }
}
