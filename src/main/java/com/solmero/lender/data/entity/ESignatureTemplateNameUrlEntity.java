/*
 * Reads a JSON object straight into a map from each key string to a Template holding a URL and a
 * name, since the class is itself a HashMap.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

public class ESignatureTemplateNameUrlEntity extends HashMap<String , ESignatureTemplateNameUrlEntity.Template> implements Entity {

    public static class Template implements Entity{
        @JsonProperty
        private String URL;
        @JsonProperty
        private String Name;

        public String getURL() {
            return URL;
        }

        public String getName() {
            return Name;
        }
    }
}
