/*
 * Holds a tab's title, content and url, plus a nested CustomField read from customFieldJson.
 * CustomField's moduleList is reached only through getModuleList on the outer class.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ConfigTabEntity implements Entity {

    private static final long serialVersionUID = 1455324L;
    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    @JsonProperty
    private String url;

    @JsonProperty("customFieldJson")
    private CustomField customField;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null both when customFieldJson is absent and when it carries no moduleList, so
     * callers must null-check before iterating. Otherwise it returns the live list.
     */
    public ArrayList<ProductModuleEntity> getModuleList() {
        if (customField != null) {
            return customField.getModuleList();
        }
        return null;
    }

    static class CustomField implements Entity {
        /**
         * Variable represent as long serial version uid.
         */
        private static final long serialVersionUID = 1L;
        @JsonProperty("moduleList")
        private ArrayList<ProductModuleEntity> moduleList;

        /**
         * The private constructor keeps other classes from creating one directly, while Jackson
         * can still call it through reflection.
         */
        private CustomField() {
        }

        public ArrayList<ProductModuleEntity> getModuleList() {
            return moduleList;
        }
    }

}
