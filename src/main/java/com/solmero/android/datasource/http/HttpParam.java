package com.solmero.android.datasource.http;

/**
 * One name/value pair sent with requests.
 */
public final class HttpParam {
    public final String name;
    public final String value;

    public HttpParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
