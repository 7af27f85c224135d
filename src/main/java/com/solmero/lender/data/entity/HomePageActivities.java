/*
 * Holds a page of home page activity entries with a total count. Each entry has display text, a
 * link, an icon, a type, a flag for whether it needs authentication, and an optional custom field
 * block. The custom field block keeps its values as the strings received and converts them on
 * read. Each numeric getter parses its string and returns 0 when the string is null or does not
 * parse, so a missing or malformed value never throws to the caller.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class HomePageActivities implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is absent; totalRecords is read separately and is not derived from this
     * list's size.
     */
    @JsonProperty
    private ArrayList<ContentList> list;
    @JsonProperty
    private int totalRecords;

    public int getTotalRecords() {
        return totalRecords;
    }

    public ArrayList<ContentList> getList() {
        return list;
    }
    
    public static class ContentList implements Entity {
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

        public String getTitle() {
            return title;
        }

        /**
         * Only title, content and url have setters, so these three are the only values code can
         * change after reading.
         */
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
        
        public static class CustomFieldJson implements Entity {
            @JsonProperty
            private boolean isVideo;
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
            @JsonProperty("get_rate")
            private String getRate;
            @JsonProperty("interest_rate")
            private String interestRate;

            public boolean isVideo() {
                return isVideo;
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
             * Double.parseDouble throws NullPointerException on null and NumberFormatException on
             * bad text, and catching Exception turns both into 0. So "12.5" gives 12.5, while
             * "abc" or null gives 0.
             */
            public double getTotalDays() {
                try {
                    return Double.parseDouble(totalDays);
                } catch (Exception e) {
                    return 0d;
                }
            }

            /**
             * Integer.parseInt accepts whole numbers only, so "7" gives 7, but "7.5" falls to 0,
             * as null does.
             */
            public int getDays() {
                try {
                    return Integer.parseInt(days);
                } catch (Exception e) {
                    return 0;
                }
            }

            /**
             * The getter name repeats the getRate field, hence getGetRate; like the others, it
             * returns 0 on null or bad text.
             */
            public double getGetRate() {
                try {
                    return Double.parseDouble(getRate);
                } catch (Exception e) {
                    return 0d;
                }
            }

            public double getInterestRate() {
                try {
                    return Double.parseDouble(interestRate);
                } catch (Exception e) {
                    return 0d;
                }
            }
        }
    }
}
