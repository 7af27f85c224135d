/*
 * Retrofit endpoint that fetches the errors resource as a raw body, filtered by a modifyDate query
 * value.
 */
package com.solmero.android.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ErrorService {

    @GET("feapi/errors")
    Call<ResponseBody> fetchErrors(@Query("modifyDate") long modifyDate);

}
