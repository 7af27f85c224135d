/*
 * Holds one content link read from JSON: title, content, url, an authentication flag, icon, type,
 * description, an order value and extra fields under customFieldJson. A separate position field is
 * set only from code. ExtraEntity receives its numeric values as strings through annotated setters
 * that parse them to doubles. Empty or malformed text falls back to 0. Those setters also map
 * snake_case keys such as activity_to onto camelCase fields.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.android.util.extra.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CmsLinkEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("url")
    private String url;
    @JsonProperty("needAuthenticated")
    private boolean needAuthenticated;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("type")
    private String type;
    @JsonProperty("description")
    private String description;
    @JsonProperty("customFieldJson")
    private ExtraEntity extra;
    /**
     * position has no annotation and is set through setPosition, unlike order, which comes from
     * the response.
     */
    private int position;
    @JsonProperty("order")
    private int order;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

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

    public ExtraEntity getExtra() {
        return extra;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Most keys bind through annotations on the setters rather than on the fields, so the JSON
     * names for those values live on the setter methods.
     */
    public static final class ExtraEntity implements Entity {
        /**
         * Variable present as long serial version uid;
         */
        private static final long serialVersionUID = 1L;

        /**
         * These fields carry no annotation and are filled by the annotated setters below.
         */
        private String activityTo;
        private String activityFrom;
        private double totalDays;
        private double days;
        private double rate;
        private double interestRate;
        private String price;
        private boolean isVideo;
        /**
         * These three keys are read straight into their fields; none has a setter.
         */
        @JsonProperty("mainTitleFontColor")
        private String mainTitleColor;
        /**
         * The key starts with a digit, which a Java identifier cannot, so the annotation maps it
         * onto secondTitleColor.
         */
        @JsonProperty("2ndTitleFontColor")
        private String secondTitleColor;
        @JsonProperty("buttonIcon")
        private String buttonUrl;

        @JsonProperty("activity_to")
        public final void setActivityTo(String activityTo) {
            this.activityTo = activityTo;
        }

        @JsonProperty("activity_from")
        public final void setActivityFrom(String activityFrom) {
            this.activityFrom = activityFrom;
        }

        /**
         * Takes text so that both numbers and blanks are accepted. An empty value gives 0, "30"
         * gives 30.0, and "abc" throws NumberFormatException, which is swallowed and leaves 0.
         */
        @JsonProperty("total_days")
        public final void setTotalDays(String totalDays) {
            double v = 0;
            try {
                v = StringUtils.isEmpty(totalDays) ? 0 : Double.parseDouble(totalDays);
            } catch (NumberFormatException e) {
            }
            this.totalDays = v;
        }

        /**
         * Parses the same way as setTotalDays, so "7.5" stores 7.5 and unparsable text stores 0.
         */
        @JsonProperty("days")
        public final void setDays(String days) {
            double v = 0;
            try {
                v = StringUtils.isEmpty(days) ? 0 : Double.parseDouble(days);
            } catch (NumberFormatException e) {
            }
            this.days = v;
        }

        /**
         * Reads key get_rate with the same result as setTotalDays, with the empty check written as
         * an if; for example "5.2" stores 5.2.
         */
        @JsonProperty("get_rate")
        public final void setRate(String rate) {
            double v = 0;
            try {
                if (!StringUtils.isEmpty(rate)) {
                    v = Double.parseDouble(rate);
                }
            } catch (NumberFormatException e) {
            }
            this.rate = v;
        }

        /**
         * After the same parsing, a stored 0 cannot be told apart from a missing, empty or
         * malformed interest_rate.
         */
        @JsonProperty("interest_rate")
        public final void setInterestRate(String interestRate) {
            double v = 0;
            try {
                if (!StringUtils.isEmpty(interestRate)) {
                    v = Double.parseDouble(interestRate);
                }
            } catch (NumberFormatException e) {
            }
            this.interestRate = v;
        }

        /**
         * price stays text and is not parsed, unlike the other numeric-looking values.
         */
        @JsonProperty("price")
        public final void setPrice(String price) {
            this.price = price;
        }

        /**
         * The field is named isVideo, so bean rules would name this setter's property video; the
         * annotation pins the key to isVideo.
         */
        @JsonProperty("isVideo")
        public final void setVideo(boolean video) {
            isVideo = video;
        }

        public final String getActivityTo() {
            return activityTo;
        }

        public final String getActivityFrom() {
            return activityFrom;
        }

        public final double getTotalDays() {
            return totalDays;
        }

        public final double getDays() {
            return days;
        }

        public final double getRate() {
            return rate;
        }

        public final double getInterestRate() {
            return interestRate;
        }

        public final String getPrice() {
            return price;
        }

        public final boolean isVideo() {
            return isVideo;
        }

        public final String getMainTitleColor() {
            return mainTitleColor;
        }

        public final String getSecondTitleColor() {
            return secondTitleColor;
        }

        public final String getButtonUrl() {
            return buttonUrl;
        }
    }
}
