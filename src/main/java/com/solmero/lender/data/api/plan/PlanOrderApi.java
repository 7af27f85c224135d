/*
 * Cancels a plan order by trade id with a POST that carries no fields, returning the cancellation
 * result.
 */
package com.solmero.lender.data.api.plan;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCanceledResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PlanOrderApi {
    /*取消委托单接口*/
    @POST("/api/v2/invest-accounts/plan-orders/{tradeId}")
    Call<ContentWrapper<MappedPlanCanceledResult>> cancelPlanOrder(@Path("tradeId") long tradeId);
}
