/*
 * Holds a list of headlines, each a name and a description, read by Jackson into public fields
 * from the key "list".
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Headlines implements Entity {
    public static class Headline implements Entity {
        @JsonProperty
        public String name;
        @JsonProperty
        public String description;
    }

    @JsonProperty("list")
    public List<Headline> list;
}
