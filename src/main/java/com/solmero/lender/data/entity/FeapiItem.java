/*
 * Holds one item read from JSON: display text, a link, an icon, a type, flags for authentication
 * and unread state, a sort order and a modify time, plus two kinds of extra data. CustomFieldJson
 * carries a fixed set of optional string fields, and its getters turn four of them into numbers.
 * CustomField is a free-form list of key and value pairs. Jackson fills every field, and the
 * values are exposed through getters only.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 功能角标每条item的实体类
 */
public class FeapiItem implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String title;
    @JsonProperty
    private String content;
    @JsonProperty
    private String url;
    @JsonProperty
    private boolean needAuthenticated;
    @JsonProperty
    private String icon;
    @JsonProperty
    private String type;
    @JsonProperty
    private String description;
    /**
     * A single nested object with named keys, unlike customField below, which is a list of key and
     * value entries.
     */
    @JsonProperty
    private CustomFieldJson customFieldJson;
    @JsonProperty
    private ArrayList<CustomField> customField;
    @JsonProperty
    private boolean isUnread;
    @JsonProperty
    private int order;
    @JsonProperty
    private long modifyDate;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedAuthenticated() {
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

    public CustomFieldJson getCustomFieldJson() {
        return customFieldJson;
    }

    public ArrayList<CustomField> getCustomField() {
        return customField;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public int getOrder() {
        return order;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public static class CustomFieldJson implements Entity {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String tips;
        @JsonProperty("animationType")
        private String animationType;
        @JsonProperty
        private String animationShow;
        @JsonProperty
        private String htmlTips;
        /**
         * Several keys here use snake case, so the annotations map get_rate, interest_rate,
         * total_days, activity_to and activity_from onto camel-case fields; the rest use their
         * field names.
         */
        @JsonProperty("get_rate")
        private String getRate;
        @JsonProperty("interest_rate")
        private String interestRate;
        @JsonProperty("days")
        private String days;
        @JsonProperty
        private String group;
        @JsonProperty
        private String api;
        @JsonProperty("total_days")
        private String totalDays;
        @JsonProperty
        private String price;
        @JsonProperty
        private String title;
        @JsonProperty
        private String width;
        @JsonProperty
        private String link;
        @JsonProperty
        private String dynamicParam;
        @JsonProperty
        private String height;
        @JsonProperty
        private boolean isNew;
        @JsonProperty("activity_to")
        private String activityTo;
        @JsonProperty("activity_from")
        private String activityFrom;

        public String getDynamicParam() {
            return dynamicParam;
        }

        public String getHtmlTips() {
            return htmlTips;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public boolean isNew() {
            return isNew;
        }

        public String getPrice() {
            return price;
        }

        public String getActivityTo() {
            return activityTo;
        }

        public String getActivityFrom() {
            return activityFrom;
        }

        /**
         * Parses totalDays as a double and falls back to 0.0 on any failure, including null, which
         * Double.parseDouble rejects with an exception. For example, "3.5" gives 3.5, while "" or
         * "n/a" give 0.0. A real zero and a bad value therefore look the same to callers.
         */
        public double getTotalDays() {
            double result = 0.0;
            try {
                result = Double.parseDouble(totalDays);
            } catch (Exception e) {
                result = 0.0;
            }
            return result;
        }

        /**
         * Uses Integer.parseInt, so it accepts whole numbers only: "7" gives 7, while "7.5", " 7 "
         * with spaces, null or an empty string all fall back to 0.
         */
        public int getDays() {
            int result = 0;
            try {
                result = Integer.parseInt(days);
            } catch (Exception e) {
                result = 0;
            }
            return result;
        }

        /**
         * Applies the same parse-or-zero rule as getTotalDays to the get_rate string: "0.085"
         * gives 0.085 and a missing key gives 0.0, with no scaling by 100.
         */
        public double getGetRate() {
            double result = 0.0;
            try {
                result = Double.parseDouble(getRate);
            } catch (Exception e) {
                result = 0.0;
            }
            return result;
        }

        /**
         * Parses the interest_rate string the same way. Double.parseDouble trims surrounding
         * whitespace, so " 5.2 " gives 5.2 here, although getDays would reject padded input.
         */
        public double getInterestRate() {
            double result = 0.0;
            try {
                result = Double.parseDouble(interestRate);
            } catch (Exception e) {
                result = 0.0;
            }
            return result;
        }

        public String getTips() {
            return tips;
        }

        public String getGroup() {
            return group;
        }

        public String getApi() {
            return api;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getAnimationShow() {
            return animationShow;
        }

        public String getAnimationType() {
            return animationType;
        }

    }

    public static class CustomField implements Entity {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String key;
        @JsonProperty
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

    }
}
