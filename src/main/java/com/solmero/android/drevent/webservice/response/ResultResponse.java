/*
 * Gson model for a result response: code, message, errors, a result string, and a content object
 * carrying a JWT and a session id.
 */
package com.solmero.android.drevent.webservice.response;

import com.google.gson.annotations.SerializedName;

public final class ResultResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("errors")
    private String[] errors;

    @SerializedName("result")
    public String result;

    @SerializedName("content")
    public Content2 content;

    /**
     * Declared as an inner class, so each instance is tied to an enclosing ResultResponse.
     */
    public final class Content2 {
        @SerializedName("authenticationJwt")
        public String authenticationJwt;
        @SerializedName("sessionId")
        public String sessionId;
    }
}
