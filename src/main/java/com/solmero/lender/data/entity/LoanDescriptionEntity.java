/*
 * Reads a JSON object as a map whose values each hold one text under the capitalized key
 * "LoanDescription".
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

public class LoanDescriptionEntity extends HashMap<String, LoanDescriptionEntity.LoanDes> implements
        Entity {
    public static class LoanDes {
        @JsonProperty
        private String LoanDescription;
        public String getLoanDescription() {
            return LoanDescription;
        }
    }
}
