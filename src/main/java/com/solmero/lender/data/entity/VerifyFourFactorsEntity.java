/*
 * Wraps a four-factor verification result: the data key holds a Data object with the channel's
 * result, response message and response code as strings.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class VerifyFourFactorsEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the response has no data key; check getData() before reading the channel fields.
     */
    @JsonProperty
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String channelResult;

        @JsonProperty
        private String channelRespMsg;

        @JsonProperty
        private String channelRespCd;

        public String getChannelResult() {
            return channelResult;
        }

        public String getChannelRespMsg() {
            return channelRespMsg;
        }

        public String getChannelRespCd() {
            return channelRespCd;
        }
    }
}
