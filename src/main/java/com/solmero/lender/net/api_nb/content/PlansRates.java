package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The rates of the plans' loan grades: one item per grade, its title the grade ("A".."F") and its
 * content the rate text.
 */
public class PlansRates extends Content {

    @JsonProperty
    private List<RateItem> list;

    public List<RateItem> getList() {
        return list;
    }

    public static class RateItem extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String title;
        @JsonProperty
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
