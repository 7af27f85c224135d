package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_v2.content.PlanPossibleContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 短借产品详情api
 */
public interface PlanDetailApi {

    /**
     * 获取用户的短借产品详情
     */
    @GET("feapi/plans/{planId}")
    Call<ContentWrapper<PlanDetail>> getPlanDetail(@Path("planId") String planId);

    /**
     * 短借产品可投借款金额
     */
    @GET("api/v2/plans/{planId}/possible/loans/sum")
    Call<ContentWrapper<PlanPossibleContent>> getPlanPossibleLoansSum(@Path("planId") String planId);
}
