/*
 * Wraps a certification reply: the top-level data object holds a query id and the channel's result
 * code and message. String constants name the result values and error codes that these strings can
 * be compared against.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CertifyContent extends Content {

    private static final long serialVersionUID = 1L;

    public static final String RESULTCODE_SUCCESS = "SUCCESS";
    public static final String CHANNEL_RESULT_FAIL = "FAIL";
    /**
     * The error codes are kept as strings, so compare them with equals. RR010009 is not numeric,
     * and the others must keep their exact digits.
     */
    public static final String ERROR_CODE_NO_CHANCE_A = "989299998";
    public static final String ERROR_CODE_NO_CHANCE_B = "RR010009";
    public static final String ERROR_CODE_NO_CHANCE_C = "9299998";

    @JsonProperty
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends Content {

        private static final long serialVersionUID = 1L;
        @JsonProperty
        private String queryId;
        @JsonProperty
        private String channelResult;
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
