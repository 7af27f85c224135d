package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Described entries of the older home and discovery pages (activity cards, icons, social links):
 * each a title, a picture, a description and the page it opens.
 */
public class DescriptionContent extends Content {

    @JsonProperty
    private List<ContentList> list;

    public List<ContentList> getList() {
        return list;
    }

    public static class ContentList extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String title;
        @JsonProperty
        private String url;
        @JsonProperty
        private boolean needAuthenticated;
        @JsonProperty
        private String imageUrl;
        @JsonProperty
        private String description;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        /** True when the page may only be opened signed in. */
        public boolean getNeedAuthenticated() {
            return needAuthenticated;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDescription() {
            return description;
        }
    }
}
