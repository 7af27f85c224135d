/*
 * Hands out shared Retrofit clients for the auth, IP and IM services, each built on first request
 * and cached in a static field. A listener registered at class load nulls these clients when the
 * environment changes, so the next getter call builds a fresh one against the new base URL. The IM
 * client gets its own OkHttp client with a disk cache and a persistent cookie jar, and both of
 * those outlive environment switches.
 */
package com.solmero.android.drevent.webservice.api;

import android.content.Context;

import com.solmero.android.drsocket.util.Endpoints;
import com.solmero.android.network.RetrofitProvider;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClients {

    private static AuthApi authApi;
    private static IpApi ipApi;

    private static ImApi imApi;
    private static PersistentCookieJar cookieJar;
    /**
     * Created once and kept when the environment changes, so every rebuilt IM client shares the
     * same Cache object.
     */
    private static Cache imCache;

    // Drops the clients bound to the old base URLs when the environment changes
    private static Endpoints.EnvironmentListener connectionListener = new Endpoints.EnvironmentListener() {
        @Override
        public void onEnvironmentChanged() {
            authApi = null;

            ipApi = null;

            // cookieJar is kept, because it does not depend on the environment.
            imApi = null;
        }
    };

    static {
        // Runs once, when the class first loads, so the reset is in place before any client is
        // built.
        Endpoints.addEnvironmentListener(connectionListener);
    }

    public static AuthApi getAuthApi() {
        if (authApi == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(RetrofitProvider.getClient());
            builder.baseUrl(Endpoints.getEnvironment().getAuthBaseUrl());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            authApi = builder.build().create(AuthApi.class);
        }
        return authApi;
    }

    public static IpApi getIpApi() {
        if (ipApi == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // No client is set, so Retrofit creates a default OkHttpClient here instead of the
            // shared client used by getAuthApi.
            builder.baseUrl(Endpoints.getEnvironment().getBaseUrl());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            ipApi = builder.build().create(IpApi.class);
        }
        return ipApi;
    }

    public static ImApi getImApi(Context context) {
        if (imApi == null) {
            if (imCache == null) {
                // Caps the HTTP disk cache at 256 MiB (256 × 1024 × 1024 = 268,435,456 bytes)
                // inside the app cache directory.
                imCache = new Cache(context.getCacheDir(),256*1024*1024);
            }
            Cache cache = imCache;
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.cache(cache);
            builder.cookieJar(getCookieJar(context));
            OkHttpClient client = builder.build();
            imApi = new Retrofit.Builder()
                    .baseUrl(Endpoints.getEnvironment().getImBaseUrl())
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ImApi.class);
        }
        return imApi;
    }

    public static PersistentCookieJar getCookieJar(Context context) {
        if (cookieJar == null) {
            // Cookies are kept in memory and saved to SharedPreferences; the context is only used
            // on this first call.
            cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        }
        return cookieJar;
    }
}
