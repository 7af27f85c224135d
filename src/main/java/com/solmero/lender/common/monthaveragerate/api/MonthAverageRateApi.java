package com.solmero.lender.common.monthaveragerate.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.common.monthaveragerate.entity.MonthAverageRateEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 平均年利率曲线图接口.
 */
public interface MonthAverageRateApi {

    /**
     * 获取平均年利率.
     *
     * @param planId planId
     */
    @GET("api/v2/asset/plan-notes/average-annual-rate")
    Call<ContentWrapper<MonthAverageRateEntity>> fetchAverageRate(@Query("planId") long planId);
}
