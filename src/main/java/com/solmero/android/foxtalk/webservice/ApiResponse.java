/*
 * Gson envelope returned by every ApiService call: a status code, a message and typed data.
 */
package com.solmero.android.foxtalk.webservice;

import com.google.gson.annotations.SerializedName;

public final class ApiResponse<T> {

    @SerializedName("data")
    public T data;

    @SerializedName("message")
    public String message;

    @SerializedName("code")
    public int code;

}
