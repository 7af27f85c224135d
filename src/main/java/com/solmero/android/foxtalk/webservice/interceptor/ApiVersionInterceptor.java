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
     * Every request passes through here, so all calls that declare no "v" of their own carry this
     * value; changing it here changes it for each of those endpoints.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        if (chain.request().header("v") == null) {
            requestBuilder.addHeader("v", "20170123");
        }

        Request newRequest = requestBuilder.build();
        // The rebuilt copy is sent on, and the caller's original request is left as it was.
        return chain.proceed(newRequest);
    }
}
