/*
 * Wraps the data object of a bank-card unbinding status response, a set of string fields read back
 * through plain getters.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UnboundBankCardStatus extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends Content {

        private static final long serialVersionUID = 1L;

        /**
         * Every field here, the id included, is decoded as a String, so callers parse numbers or
         * times themselves.
         */
        @JsonProperty
        private String aid;
        @JsonProperty
        private String content;
        /**
         * Bound under this exact odd name and read by getCreationD().
         */
        @JsonProperty
        private String creationD;
        /**
         * id
         */
        @JsonProperty
        private String id;
        /**
         * status
         */
        @JsonProperty
        private String status;
        /**
         * title
         */
        @JsonProperty
        private String title;
        /**
         * type
         */
        @JsonProperty
        private String type;

        public String getAid() {
            return aid;
        }

        public String getContent() {
            return content;
        }

        public String getCreationD() {
            return creationD;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
