/*
 * Holds one tip read from JSON under the keys description, title, _id and images, the last being a
 * list of strings.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 收益tip实体类
 */
public class EarningTipEntity implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty("description")
    private String description;
    @JsonProperty("title")
    private String title;
    /**
     * Bound to the JSON key _id as written, underscore included, and get_id returns it unchanged.
     */
    @JsonProperty("_id")
    private String _id;
    @JsonProperty("images")
    private List<String> images;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public List<String> getImages() {
        return images;
    }

}
