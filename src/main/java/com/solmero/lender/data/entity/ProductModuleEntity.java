/*
 * Describes one module entry read from JSON, with a name, title, description, an api string and an
 * icon address, each exposed read-only.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductModuleEntity implements Entity{

    private static final long serialVersionUID = 1L;

    @JsonProperty("moduleName")
    private String moduleName;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("api")
    private String api;

    /**
     * The JSON key is appIcon while the field and getter say iconUrl; keep the key if the field is
     * renamed.
     */
    @JsonProperty("appIcon")
    private String iconUrl;

    public String getModuleName() {
        return moduleName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getApi() {
        return api;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
