/*
 * Supplies a ready-made OkHttp Response that HeadersInterceptor can return instead of the network
 * one.
 */
package com.solmero.http;

import java.io.IOException;

import okhttp3.Response;

import com.solmero.android.datasource.http.HttpServer;

public interface ResponseSupplier<T extends HttpServer> {
    /**
     * 产生一个okhttp的response对象
     */
    Response createResponse() throws IOException;
}
