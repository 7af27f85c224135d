package com.solmero.android.drprotection.api;

import com.solmero.android.drprotection.entity.LockTipsContentEntity;
import com.solmero.android.network.ContentWrapper;

import io.reactivex.e_2;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LockTipsApi {
    @GET
    e_2<Result<ContentWrapper<LockTipsContentEntity>>> getLockTips(@Url String uri,
                                                          @Query("app") String app);
}
