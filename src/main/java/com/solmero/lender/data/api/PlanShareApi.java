/*
 * Declares one Retrofit GET that requests a product's share poster, sending the plan id as the
 * planId query value.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ShareProductEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlanShareApi {

    /**
     * 获取产品的分享海报
     */
    @GET("/feapi/plan/shareImage")
    Call<ContentWrapper<ShareProductEntity>> getPlanShareImage(@Query("planId") long planId);
}
