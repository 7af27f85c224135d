/*
 * Maps a JSON object with a templates array in which each entry pairs a plan id with the list of
 * template id strings for that plan; Jackson fills the fields and they are read through getters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ESignatureUserInvestEntity implements Entity {
    @JsonProperty
    private ArrayList<Templates> templates;

    public ArrayList<Templates> getTemplates() {
        return templates;
    }

    public static class Templates implements Entity {
        @JsonProperty
        private String planId;
        @JsonProperty
        private ArrayList<String> templateIds;

        public String getPlanId() {
            return planId;
        }

        public ArrayList<String> getTemplateIds() {
            return templateIds;
        }
    }
}
