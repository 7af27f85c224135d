package com.solmero.android.datasource.http;

import java.util.ArrayList;

/**
 * The extra params a server adds to each request as headers, in the order added.
 */
public final class HttpParams {
    public final ArrayList<HttpParam> params = new ArrayList<>();

    public HttpParams add(String name, String value) {
        params.add(new HttpParam(name, value));
        return this;
    }
}
