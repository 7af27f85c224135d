package com.solmero.android.push.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.android.push.entity.StatisticsReqEntity;
import com.solmero.android.push.entity.StatisticsRespEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 消息推送反馈接口.
 */
public interface StatisticsApi {

  /**
   * 消息推送反馈接口.
   */
  @Headers("Content-Type: application/json")
  @POST
  Flowable<Result<ContentWrapper<StatisticsRespEntity>>> postStatistics(@Url String cmd,
      @Body StatisticsReqEntity body);
}
