/*
 * Jackson-mapped result of a bind request. It holds a query id, the channel's result and the
 * channel's response message, and exposes them through getters only. The constants name result and
 * error-code strings to compare these values against, but nothing in this class compares them.
 */
package com.solmero.lender.data.entity.recharge;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiBindEntity implements Entity {
    public static final String RESULTCODE_SUCCESS = "SUCCESS";
    public static final String CHANNEL_RESULT_FAIL = "FAIL";
    public static final String ERROR_CODE_NO_CHANCE_C = "9299998";
    public static final String ERROR_CODE_NO_CHANCE_B = "RR010009";
    public static final String ERROR_CODE_NO_CHANCE_A = "989299998";

    private static final long serialVersionUID = 1L;

    /**
     * No key names are given, so Jackson uses each field name as its JSON key.
     */
    @JsonProperty
    private String queryId;

    @JsonProperty
    private String channelRespMsg;

    @JsonProperty
    private String channelResult;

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
