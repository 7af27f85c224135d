package com.solmero.android.datasource.http.support;

import com.solmero.android.datasource.http.HttpServer;
import com.solmero.android.datasource.http.RetrofitCreator;
import com.solmero.http.RetrofitProvider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Makes the Retrofits of the servers through com.solmero.http.RetrofitProvider, on clients that
 * share the app's cookies, headers and interceptors.
 */
public class HttpHelper {
    public RetrofitCreator creator = new RetrofitProvider() {
        @Override
        protected OkHttpClient.Builder newClientBuilder() {
            return com.solmero.android.network.RetrofitProvider.newClientBuilder();
        }
    };

    public Retrofit createRetrofit(HttpServer server) {
        return creator.createRetrofit(server);
    }
}
