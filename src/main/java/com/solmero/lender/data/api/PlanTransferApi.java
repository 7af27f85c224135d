/*
 * Declares Retrofit calls for moving holdings from one plan to another: the plans a source plan
 * can transfer into, the amount available for a given source and target, and the transfer itself.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductPlan;
import com.solmero.lender.data.entity.invest.ActionSuccessEntity;
import com.solmero.lender.data.entity.invest.TransferPlanAmountEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlanTransferApi {

    @GET("/feapi/plans/{planId}/transferList")
    Call<ContentWrapper<ListEntity<ProductPlan>>> getTransferList(@Path("planId") long planId);

    /**
     * The Java parameter planId fills the fromPlanId path segment, and toPlanId goes in the query.
     */
    @GET("/api/v2/asset/plan-notes/{fromPlanId}/transfer-plan-available-amount")
    Call<ContentWrapper<TransferPlanAmountEntity>> getTransferAvailableAmount(@Path("fromPlanId") long planId,
                                                                              @Query("toPlanId") long toPlanId);

    /**
     * The POST sends everything in the path and query and has no body. transferAmount is formatted
     * by Double.toString, so 1000 is sent as 1000.0, and amounts of ten million or more use
     * exponent form, for example 1.0E7.
     */
    @POST("/api/v2/asset/plan-notes/{fromPlanId}/plan-note-transfer")
    Call<ContentWrapper<ActionSuccessEntity>> transferPlanNote(@Path("fromPlanId") long planId,
                                                               @Query("toPlanId") long toPlanId,
                                                               @Query("lpId") long lpId,
                                                               @Query("transferAmount") double transferAmount);
}
