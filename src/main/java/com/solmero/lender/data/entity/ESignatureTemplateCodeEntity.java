/*
 * Maps a JSON object whose templates array lists, per entry, a strategy id, a plan id and that
 * plan's template id strings; Jackson fills the fields and the class offers getters only.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ESignatureTemplateCodeEntity implements Entity {
    @JsonProperty
    private ArrayList<TemplateIds> templates;

    public ArrayList<TemplateIds> getTemplates() {
        return templates;
    }

    public static class TemplateIds implements Entity {
        @JsonProperty
        private String strategyId;
        @JsonProperty
        private String planId;
        /**
         * No default list is set, so this stays null when the key is absent.
         */
        @JsonProperty
        private ArrayList<String> templateIds;

        public String getStrategyId() {
            return strategyId;
        }

        public String getPlanId() {
            return planId;
        }

        public ArrayList<String> getTemplateIds() {
            return templateIds;
        }
    }
}
