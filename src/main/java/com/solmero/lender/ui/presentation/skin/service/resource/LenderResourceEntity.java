/*
 * Holds one remote business resource, either a banner or a full-screen animation, as Jackson reads
 * it from JSON, plus a resourceType that the loader sets locally. ResourceManager keys its
 * download records on the id and modifyDate pair. getZipUrl supplies the archive address from the
 * nested custom field.
 */
package com.solmero.lender.ui.presentation.skin.service.resource;

import com.solmero.lender.data.datasource.api.entity.GodEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 业务资源 Entity
 */

public class LenderResourceEntity implements GodEntity {
    private static final long serialVersionUID = 1L;
    /**
     * 资源类型 - banner：市场推广banner
     */
    public static final String TYPE_BANNER = "banner";

    /**
     * 资源类型 - fullAnim：全屏动画
     */
    public static final String TYPE_FULL_ANIM = "fullAnim";

    /**
     * resourceType 是 banner 、fullAnim 两种，是自定义的字段
     */
    private String resourceType;

    public String getResourceType() {
        return resourceType;
    }

    /**
     * ResourceLoader calls this with TYPE_BANNER or TYPE_FULL_ANIM. ResourceManager uses the value
     * as both the zip file name and the unpack directory name, e.g. "banner.zip" and "banner".
     */
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @JsonProperty("_id")
    private String id;

    /**
     * Compared with the last value recorded for this id in ResourcePrefs; only a larger value
     * triggers a fresh download.
     */
    @JsonProperty("modifyDate")
    private long modifyDate;

    @JsonProperty("createDate")
    private long createDate;

    @JsonProperty("image")
    private String image;

    @JsonProperty("from")
    private long from;
    @JsonProperty("until")

    private long until;

    @JsonProperty("name")
    private String name;

    @JsonProperty("customFieldJson")
    private CustomFieldJson customFieldJson;

    public String getId() {
        return id;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getImage() {
        return image;
    }

    public long getFrom() {
        return from;
    }

    public long getUntil() {
        return until;
    }

    public String getName() {
        return name;
    }

    public CustomFieldJson getCustomFieldJson() {
        return customFieldJson;
    }

    /**
     * Returns the nested animation link, or an empty string when the custom field is absent, so
     * callers can test with isNotEmpty instead of a null check. The link itself can still be null
     * when the JSON lacked it.
     */
    public String getZipUrl() {
        if (customFieldJson != null) {
            return customFieldJson.getAnimationLink();
        }
        return "";
    }

    public static class CustomFieldJson implements GodEntity {
        private static final long serialVersionUID = 200L;
        @JsonProperty("animationLink")
        private String animationLink;

        public String getAnimationLink() {
            return animationLink;
        }
    }
}
