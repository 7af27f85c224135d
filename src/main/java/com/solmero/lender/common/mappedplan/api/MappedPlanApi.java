/*
 * Retrofit declarations for the mapped-plan endpoints: fetching the plan-management URL mapping
 * list, cancelling a plan order, and looking up a plan's mapping and group type. Each method
 * returns a Call that the caller must execute or enqueue.
 */
package com.solmero.lender.common.mappedplan.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCanceledResult;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCheckResult;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.wallet.TuanManagerItemsEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MappedPlanApi {
    @GET("/feapi/items?type=iURLMappingList4PlanManagement")
    Call<ContentWrapper<ListEntity<TuanManagerItemsEntity>>> getMappedPlanItems();

    @POST("/api/v2/invest-accounts/plan-orders/{tradeId}")
    Call<ContentWrapper<MappedPlanCanceledResult>> cancelPlanOrder(@Path("tradeId") long tableId);

    @GET("api/v2/plans/{planId}/plan-type")
    Call<ContentWrapper<MappedPlanCheckResult>> getPlanType(@Path("planId") long data);
}
