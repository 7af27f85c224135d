/*
 * Maps a banner-list response. The JSON key list becomes a list of BannerItem, each with timing,
 * ordering, image and link data, plus a nested CustomFieldJson for size, video and result details.
 * Jackson fills every annotated field and the getters return them unchanged. getBanners returns
 * null when the response has no list key, because the field is then never assigned.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BannersContent extends Content {

    private static final long serialVersionUID = 1L;
    public final static String BANNERTYPE_SHARE = "SHARE";
    @JsonProperty
    private List<BannerItem> list;

    public List<BannerItem> getBanners() {
        return list;
    }

    /**
     * Nested JSON object attached to each banner. width and height stay strings exactly as sent,
     * so a caller has to parse them before doing any size arithmetic.
     */
    public static class CustomFieldJson extends Content {
        @JsonProperty
        private String width;
        @JsonProperty
        private String height;
        @JsonProperty
        private boolean isVideo;
        // 返回结果类型（PAGE页面或H5活动页）
        @JsonProperty
        private String resultType;
        // 实名认证result 跳转页面结果
        @JsonProperty
        private String authRegulationId;

        public boolean isVideo() {
            return isVideo;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getResultType() {
            return resultType;
        }

        public String getAuthRegulationId() {
            return authRegulationId;
        }
    }

    public static class BannerItem extends Content {
        private static final long serialVersionUID = 1L;
        @JsonProperty
        private long createDate;
        @JsonProperty
        private boolean isValid;
        /**
         * order arrives as a string, so a text comparison puts "10" before "9".
         */
        @JsonProperty
        private String order;
        @JsonProperty
        private long modifyDate;
        // 图片持续时间,秒
        @JsonProperty
        private int duration;
        @JsonProperty
        private String link;
        @JsonProperty
        private long from;
        @JsonProperty
        private long until;
        @JsonProperty
        private String name;
        @JsonProperty
        private String description;
        @JsonProperty
        private String image;
        @JsonProperty
        private CustomFieldJson customFieldJson;

        public CustomFieldJson getCustomFieldJson() {
            return customFieldJson;
        }

        public int getDuration() {
            return duration;
        }

        public String getDescription() {
            return description;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getFrom() {
            return from;
        }

        public long getUntil() {
            return until;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        /**
         * The only setter in BannerItem; it overwrites the parsed link in place.
         */
        public void setLink(String link) {
            this.link = link;
        }

        public String getOrder() {
            return order;
        }

        public boolean isValid() {
            return isValid;
        }
    }

}
