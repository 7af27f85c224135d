/*
 * Holds the text and item rows for a tips dialog: a content string plus items nested as
 * customFieldJson.data. Each item has a title, a description, and an icon URL. getItems hides the
 * nesting level from callers.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ReinvestCloseDialogTipsEntity implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty("content")
    private String content;

    @JsonProperty("customFieldJson")
    private CustomFieldJson customFieldJson;

    public String getContent() {
        return content;
    }

    /**
     * Returns null, not an empty list, when customFieldJson is absent. For example, JSON
     * {"content":"x"} yields null here. A present customFieldJson without data also gives null.
     */
    public List<Item> getItems() {
        return customFieldJson != null ? customFieldJson.getData() : null;
    }

    public static class CustomFieldJson implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty("data")
        private List<Item> data;

        public List<Item> getData() {
            return data;
        }
    }

    public static class Item implements Entity {

        private static final long serialVersionUID = 1L;

        @JsonProperty("title")
        private String title;

        @JsonProperty("description")
        private String description;

        /**
         * The JSON key is appIcon while the field and getter use iconUrl, so renaming the field
         * does not change the wire name.
         */
        @JsonProperty("appIcon")
        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

    }

}
