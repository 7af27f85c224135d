package com.solmero.android.foxtalk.webservice.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为每个请求加上API版本号请求头
 */
public final class ApiVersionInterceptor implements Interceptor {

    /**
     * Every request passes through here, so all calls carry the same "v" value; changing it here
     * changes it for every endpoint.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        requestBuilder.addHeader("v", "20170123");

        Request newRequest = requestBuilder.build();
        // The rebuilt copy is sent on, and the caller's original request is left as it was.
        return chain.proceed(newRequest);
    }
}
