/*
 * Generic Gson envelope for responses: a status code, a message, and a payload of type T read from
 * the data field.
 */
package com.solmero.android.drevent.webservice.response;

import com.google.gson.annotations.SerializedName;

public final class GenericResponse<T> {
    @SerializedName("code")

    private int code;
    @SerializedName("message")

    private String message;

    @SerializedName("data")
    public T data;
}
