/*
 * Wraps the reply to a certification call. Jackson fills data from the JSON key data, and Data
 * carries a query id plus the channel's result string and message. RESULTCODE_SUCCESS gives
 * callers the success value as a constant, so they can compare result strings against it with
 * equals.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CertifyContent extends Content {

    //======================================================================================================================
    //==                                                   Constant                                                       ==
    //======================================================================================================================

    public static final String RESULTCODE_SUCCESS = "SUCCESS";

    //======================================================================================================================
    //==                                                    Field                                                         ==
    //======================================================================================================================

    private static final long serialVersionUID = 1L;

    /**
     * Null when the reply lacks a data object, so getData callers check for null before reading
     * its fields.
     */
    @JsonProperty
    private Data data;

    public Data getData() {
        return data;
    }

    //======================================================================================================================
    //==                                                  Inner class                                                     ==
    //======================================================================================================================

    public static class Data extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String queryId;
        /**
         * Raw result string. Comparing it as RESULTCODE_SUCCESS.equals(getChannelResult()) gives
         * false, not a NullPointerException, when the key was absent.
         */
        @JsonProperty
        private String channelResult;
        /**
         * Free-text message from the channel, returned unchanged by getChannelRespMsg.
         */
        @JsonProperty
        private String channelRespMsg;

        public String getChannelRespMsg() {
            return channelRespMsg;
        }

        public String getChannelResult() {
            return channelResult;
        }

        public String getQueryId() {
            return queryId;
        }
    }
}
