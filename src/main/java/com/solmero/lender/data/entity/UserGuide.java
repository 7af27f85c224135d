/*
 * Models guide entries parsed from JSON: a list of ContentList items plus a server-reported
 * totalRecords. Each item holds title, icon, type, description, content, URL, an authentication
 * flag and a nested CustomerFieldJson with animation, mission name and button texts. Title,
 * content and URL have setters, so those three can be changed after parsing; the rest are
 * read-only.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Guide model to support guide distinction between non invested users
 */

public class UserGuide implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * Declared as the concrete ArrayList, so Jackson builds an ArrayList and getList returns it as
     * is, null when absent.
     */
    @JsonProperty
    private ArrayList<ContentList> list;

    @JsonProperty
    private int totalRecords;

    public ArrayList<ContentList> getList() {
        return list;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public static class ContentList extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String title;

        @JsonProperty
        private String icon;

        @JsonProperty
        private String type;

        @JsonProperty
        private String description;

        @JsonProperty
        private String content;

        @JsonProperty
        private String url;

        /**
         * False when the key is missing; read through getNeedAuthenticated, which uses a get
         * rather than an is prefix.
         */
        @JsonProperty
        private boolean needAuthenticated;

        /**
         * The JSON key customFieldJson binds here although the type is named CustomerFieldJson.
         */
        @JsonProperty
        private CustomerFieldJson customFieldJson;

        public ContentList() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean getNeedAuthenticated() {
            return needAuthenticated;
        }

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public CustomerFieldJson getCustomFieldJson() {
            return customFieldJson;
        }


        /**
         * Unlike the other nested types in these entity classes, it implements neither Entity nor
         * Content and declares no serialVersionUID.
         */
        public static class CustomerFieldJson {

            /**
             * Task kind strings kept as constants so callers compare against one spelling with
             * equals.
             */
            public static final String TASK_AUTHENTICATION = "authentication";
            public static final String TASK_REGISTRATION = "registration";
            public static final String TASK_PURCHASE = "purchase";

            @JsonProperty
            private String animationCheck;

            @JsonProperty
            private String animationShow;

            @JsonProperty
            private String missionName;

            @JsonProperty
            private String button;

            public String getAnimationCheck() {
                return animationCheck;
            }

            public String getAnimationShow() {
                return animationShow;
            }

            public String getMissionName() {
                return missionName;
            }

            public String getButton() {
                return button;
            }
        }
    }
}
