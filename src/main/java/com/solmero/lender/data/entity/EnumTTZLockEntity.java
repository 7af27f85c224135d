/*
 * Maps a JSON object nested as content, then list, then entries that pair a key string with a
 * period string, reached through getContent().getList(). The outer field names its key explicitly,
 * while the inner fields use their own names.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class EnumTTZLockEntity implements Entity {
    @JsonProperty("content")
    private Content content;

    public Content getContent() {
        return content;
    }
    private static final long serialVersionUID = 1L;

    public static class Content implements Entity {
        private static final long serialVersionUID = 1L;
        @JsonProperty
        private ArrayList<EnumMapData> list;

        public ArrayList<EnumMapData> getList() {
            return list;
        }
    }


    public static class EnumMapData implements Entity {
        @JsonProperty
        private String key;
        /**
         * Kept as a string, so any numeric meaning is left to the caller to parse.
         */
        @JsonProperty
        private String period;
        private static final long serialVersionUID = 1L;

        public String getKey() {
            return key;
        }

        public String getPeriod() {
            return period;
        }
    }

}
