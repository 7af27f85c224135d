/*
 * Holds one item of the popup pool list as Jackson reads it from JSON. Id, type, order, text
 * content, title and modify time are bound by annotation and read through getters only.
 */
package com.solmero.lender.ui.presentation.homedialog.services.entity;

import com.solmero.lender.data.datasource.api.entity.GodEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PopupInfoEntity implements GodEntity {
    private static final long serialVersionUID = 1L;
    @JsonProperty("_id")
    private String id;
    @JsonProperty("type")
    private String type;
    @JsonProperty("order")
    private int order;
    @JsonProperty("content")
    private String content;
    @JsonProperty("title")
    private String title;
    @JsonProperty("modifyDate")
    private long modifyDate;

    /**
     * Null when the JSON has no customFieldJson object. Its only value is the force flag, so
     * null-check getCustomFieldJson before calling isForce.
     */
    @JsonProperty("customFieldJson")
    private CustomFieldJson customFieldJson;

    public static final class CustomFieldJson implements GodEntity {
        private static final long serialVersionUID = 10L;
        /**
         * A missing force key leaves this false, the Java default.
         */
        @JsonProperty("force")
        private boolean force;

        public final boolean isForce() {
            return this.force;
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

    public String getContent() {
        return content;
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
