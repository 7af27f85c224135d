/*
 * Models a page of news read from JSON. totalRecords is the overall count sent with the response,
 * and list holds the items of this response. Each Item carries a name, a static link, a
 * description, a thumbnail and a creation time. The getters return the parsed values unchanged.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NewsEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Read separately from list, and nothing in this class ties it to list.size().
     */
    @JsonProperty("totalRecords")
    private long totalRecords;

    @JsonProperty("list")
    private List<Item> list;

    public long getTotalRecords() {
        return totalRecords;
    }

    public List<Item> getList() {
        return list;
    }

    public static class Item implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty("name")
        private String name;

        @JsonProperty("staticLink")
        private String staticLink;

        @JsonProperty("description")
        private String description;

        /**
         * Kept as a raw long. No unit conversion or formatting happens in this class.
         */
        @JsonProperty("createDate")
        private long createDate;

        @JsonProperty("thumbnail")
        private String thumbnail;

        public String getName() {
            return name;
        }

        public String getStaticLink() {
            return staticLink;
        }

        public String getDescription() {
            return description;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
