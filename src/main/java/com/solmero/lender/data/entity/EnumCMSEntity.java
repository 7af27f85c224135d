/*
 * Maps a JSON object nested as content, then list, then entries that each carry a key plus EN and
 * CN strings. The getters follow the same nesting, so callers reach an entry through
 * getContent().getList().
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class EnumCMSEntity implements Entity{
    @JsonProperty
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class EnumMapData{
        @JsonProperty
        private String key;
        /**
         * The JSON keys are EN and CN, spelled exactly as the field names are.
         */
        @JsonProperty
        private String EN;
        @JsonProperty
        private String CN;

        public String getKey() {
            return key;
        }

        public String getEN() {
            return EN;
        }

        public String getCN() {
            return CN;
        }
    }

    public static class Content implements Entity {
        @JsonProperty
        private ArrayList<EnumMapData> list;

        public ArrayList<EnumMapData> getList() {
            return list;
        }
    }
}
