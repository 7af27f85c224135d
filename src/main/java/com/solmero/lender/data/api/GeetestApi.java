/*
 * Sends geetype and code as queries to a URL supplied whole per call through @Url; Result delivers
 * HTTP errors as items, not stream errors.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.credentials.MainAppGeetestEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * id（code）是否有问题二次验证
 */
public interface GeetestApi {

  @GET
  Flowable<Result<ContentWrapper<MainAppGeetestEntity>>> verifyGeetest(@Url String url, @Query("geetype") String codeType, @Query("code") String code);
}
