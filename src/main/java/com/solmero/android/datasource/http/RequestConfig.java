package com.solmero.android.datasource.http;

import java.util.ArrayList;

/**
 * Params that make up the User-Agent header ("name/value" joined by spaces).
 */
public class RequestConfig {
    public final ArrayList<HttpParam> params = new ArrayList<>();

    public RequestConfig add(String name, String value) {
        params.add(new HttpParam(name, value));
        return this;
    }
}
