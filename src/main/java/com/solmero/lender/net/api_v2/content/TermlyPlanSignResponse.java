/*
 * Decodes the result of a plan-signing request: a numeric status, which callers compare with the
 * STATUS constants, and a message string.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TermlyPlanSignResponse extends Content {

    /**
     * Only these seven values are named; a status of 6, 7 or 8, or any other unnamed value,
     * matches none of them.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_INVALID_AMOUNT = 1;
    public static final int STATUS_INVALID_DATE = 2;
    public static final int STATUS_INVALID_PERIOD = 3;
    public static final int STATUS_INVALID_LOAD_ID = 4;
    public static final int STATUS_INVALID_AGREEMENT_ID = 5;
    public static final int STATUS_UNKNOWN_ERROR = 9;

    private static final long serialVersionUID = 1L;

    /**
     * 错误内容描述
     */
    @JsonProperty
    private String message;

    /**
     * 定投签约状态
     */
    @JsonProperty
    private int status;

    public String getMessage() {
        return message;
    }

    /**
     * Returns 0, which equals STATUS_SUCCESS, when the key is absent from the response.
     */
    public int getStatus() {
        return status;
    }
}
