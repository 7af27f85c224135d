package com.solmero.http;

import java.io.IOException;

import okhttp3.Request;

import com.solmero.android.datasource.http.HttpServer;

/**
 * 请求产生器
 * 
 */
public interface RequestSupplier<T extends HttpServer> {
    /**
     * 产生一个okhttp的request对象
     */
    Request createRequest() throws IOException;
}
