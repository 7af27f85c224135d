/*
 * Describes one invest banner from JSON: text, link, icon, type, order and whether login is
 * needed, plus two kinds of extras. customField is a list of free key/value pairs, while
 * customFieldJson is a fixed object whose numeric values arrive as strings and are parsed on each
 * getter call, returning 0 instead of throwing.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class InvestBanner implements  Entity{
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
    @JsonProperty
    private CustomFieldJson customFieldJson;
    @JsonProperty
    private int order;
    @JsonProperty
    private List<CustomField> customField;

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

    public CustomFieldJson getCustomFieldJson() {
        return customFieldJson;
    }

    public int getOrder() {
        return order;
    }

    public List<CustomField> getCustomField() {
        return customField;
    }
    /**
     * One free-form pair from the customField list; both key and value stay strings.
     */
    public static class CustomField extends Content{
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

    /**
     * Maps snake_case JSON keys to camelCase fields; price and the activity dates are returned as
     * raw strings.
     */
    public static class CustomFieldJson extends Content{
        @JsonProperty
        private String price;
        @JsonProperty("activity_to")
        private String activityTo;
        @JsonProperty("activity_from")
        private String activityFrom;
        @JsonProperty("total_days")
        private String totalDays;
        @JsonProperty("days")
        private String days;
        /**
         * Because the field is named getRate, its getter is getGetRate.
         */
        @JsonProperty("get_rate")
        private String getRate;
        @JsonProperty("interest_rate")
        private String interestRate;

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
         * Parses on every call: "12.5" gives 12.5, while null or text such as "abc" throws inside
         * parseDouble and returns 0, so 0 also means missing.
         */
        public double getTotalDays() {
            try {
                return Double.parseDouble(totalDays);
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Accepts only whole numbers: "7" gives 7, but "7.5" throws NumberFormatException and
         * falls back to 0.
         */
        public int getDays() {
            try {
                return Integer.parseInt(days);
            } catch (Exception e) {
                return  0;
            }
        }

        /**
         * Same fallback as getTotalDays: unparseable or null text reads as 0.
         */
        public double getGetRate() {
            try {
                return Double.parseDouble(getRate);
            } catch (Exception e) {
                return  0;
            }
        }

        /**
         * Uses the same parse-or-0 rule as the other numeric getters.
         */
        public double getInterestRate() {
            try {
                return Double.parseDouble(interestRate);
            } catch (Exception e) {
                return 0;
            }

        }
    }
}
