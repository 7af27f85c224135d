/*
 * Builds the Retrofit instance used to call one given server.
 */
package com.solmero.android.datasource.http;

import retrofit2.Retrofit;

public interface RetrofitCreator {
    Retrofit createRetrofit(HttpServer server);
}
