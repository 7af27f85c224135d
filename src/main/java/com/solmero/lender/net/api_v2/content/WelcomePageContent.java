package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The ad shown when the older app starts: its name, link and how many seconds it stays.
 */
public class WelcomePageContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private Ad ad;

    public Ad getAd() {
        return ad;
    }

    public static class Ad extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String name;
        @JsonProperty
        private String link;
        @JsonProperty
        private int duration;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public int getDuration() {
            return duration;
        }
    }
}
