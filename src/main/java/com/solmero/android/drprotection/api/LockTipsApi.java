/*
 * Retrofit endpoint that fetches lock tips from a URL given on each call, with an app query
 * parameter. Result wraps each response or network error as a value instead of failing the stream.
 */
package com.solmero.android.drprotection.api;

import com.solmero.android.drprotection.entity.LockTipsContentEntity;
import com.solmero.android.network.ContentWrapper;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LockTipsApi {
    @GET
    Flowable<Result<ContentWrapper<LockTipsContentEntity>>> getLockTips(@Url String uri,
                                                          @Query("app") String app);
}
