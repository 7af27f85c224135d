/*
 * Holds one item of the common popup list as Jackson reads it from JSON. Each private field is
 * bound to a JSON key by its annotation, and the class has only getters, so its values come only
 * from deserialization. The nested CustomFieldJson carries the popup's animation text, width,
 * height and everyday flag under the customFieldJson key.
 */
package com.solmero.lender.ui.presentation.homedialog.services.entity;

import com.solmero.lender.data.datasource.api.entity.GodEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PopupCommonEntity implements GodEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Bound to the JSON key "_id", so the Java field name and the key differ.
     */
    @JsonProperty("_id")
    private String id;
    @JsonProperty("type")
    private String type;
    @JsonProperty("order")
    private int order;
    @JsonProperty("url")
    private String url;
    @JsonProperty("title")
    private String title;
    @JsonProperty("icon")
    private String icon;
    /**
     * If the key is absent, this stays at the Java default of 0, as do order, width and height.
     */
    @JsonProperty("modifyDate")
    private long modifyDate;

    /**
     * Null when the JSON has no customFieldJson object, so check getCustomFieldJson for null
     * before reading width, height, animation or everyday.
     */
    @JsonProperty("customFieldJson")
    private CustomFieldJson customFieldJson;

    public static class CustomFieldJson implements GodEntity {
        private static final long serialVersionUID = 100L;

        @JsonProperty("animationShow")
        private String animationShow;
        @JsonProperty("height")
        private int height;
        @JsonProperty("width")
        private int width;
        @JsonProperty("everyday")
        private boolean everyday;

        public boolean isEveryday() {
            return everyday;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getAnimationShow() {
            return animationShow;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public int getOrder() {
        return order;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public CustomFieldJson getCustomFieldJson() {
        return customFieldJson;
    }
}
