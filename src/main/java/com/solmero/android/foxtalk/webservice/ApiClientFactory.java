/*
 * Builds Retrofit services that return RxJava2 Flowables and parse JSON with Gson, each on a fresh
 * OkHttpClient. Every client shares one process-wide disk cache, created lazily on first use. Each
 * client also gets the cookie jar from ApiClients and an ApiVersionInterceptor.
 */
package com.solmero.android.foxtalk.webservice;

import android.content.Context;

import com.solmero.android.drevent.webservice.api.ApiClients;
import com.solmero.android.foxtalk.webservice.interceptor.ApiVersionInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientFactory {

    private static Cache cache;

    /**
     * create service
     *
     * @param context     context
     * @param baseUrl     base url
     * @param serviceType service type
     * @return service instance
     */
    public static <T> T createService(Context context, String baseUrl, Class<T> serviceType) {
        // A new Retrofit and a new OkHttpClient are built on every call. Callers that create many
        // services should keep the returned instance.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildHttpClient(context))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceType);
    }

    private static OkHttpClient buildHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder();
        // The cache is created on the first call with that context's cache directory, and later
        // calls reuse it whatever context they pass. The limit of 256 * 1024 * 1024 bytes is 256
        // MiB.
        if (cache == null) {
            cache = new Cache(context.getCacheDir(), 256 * 1024 * 1024L);
        }
        builder.cache(cache);
        builder.cookieJar(ApiClients.getCookieJar(context));
        builder.addInterceptor(new ApiVersionInterceptor());
        return builder.build();
    }
}
