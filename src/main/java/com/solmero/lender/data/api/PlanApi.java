/*
 * Lists plans, banners, coupon-related plans and transfer packages. Plan lists come either from
 * the fixed feapi plans route with a scope, or from a caller-supplied path and query map.
 * listTransferPackages posts a CollectionSelector as the request body.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.HasCouponEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.PlanMaturityEntity;
import com.solmero.lender.data.entity.ProductPlan;
import com.solmero.lender.data.entity.ProductPlanNew;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.domain.CollectionSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * PlanApi.
 */
public interface PlanApi {

    /** get banner. */
    @GET("/feapi/banners?type=appV4LenderBanners")
    Call<ContentWrapper<ListEntity<ProductPlanNew>>> getBanners();

    /** get plans list. */
    @GET("/feapi/plans")
    Call<ContentWrapper<ListEntity<ProductPlan>>> getPlans(@Query("scope") String scope);

    /**
     * With encoded set to true, slashes in path are kept rather than escaped, so the caller can
     * pass a multi-segment relative path; each map entry becomes one query parameter.
     */
    @GET("{path}")
    Call<ContentWrapper<ListEntity<ProductPlan>>> getPlansByPath(
      @Path(value = "path", encoded = true) String path,
      @QueryMap Map<String, String> queryMaps);

    // ------------------------------------------------------------------------
    // 优惠券产品列表接口
    // ------------------------------------------------------------------------
    @GET("/feapi/plans?scope=limitedCoupon")
    Call<ContentWrapper<ListEntity<ProductPlan>>> getLimitedCouponPlans(@Query("planIds") ArrayList<String> planIds);

    /**
     * Retrofit expands a collection query argument into one parameter per element, so ids 1 and 2
     * become planIds=1&planIds=2; getLimitedCouponPlans expands its list the same way.
     */
    @GET("/feapi/coupons/account/unused/simpleList")
    Call<ContentWrapper<ListEntity<HasCouponEntity>>> getUnusedCouponsSimple(@Query("planIds") List<Long> planIds);

    /** 获取债权包列表 */
    @POST("/feapi/transferPackage/list")
    Call<ContentWrapper<ListEntity<TransferCollectionDetailEntity>>> listTransferPackages(@Body CollectionSelector collectionSelector);

    /**
     * Pairs with getPlanPossibleTransferLoansSummary: both fill PlanMaturityEntity for one plan id
     * from neighbouring summary routes.
     */
    @GET("/api/v2/plans/{planId}/possible-investments-summary")
    Call<ContentWrapper<PlanMaturityEntity>> getPlanPossibleInvestmentsSummary(@Path("planId") long planId);

    /**
     * 获取产品到期详情
     */
    @GET("/api/v2/plans/{planId}/possible-transfer-loans-summary")
    Call<ContentWrapper<PlanMaturityEntity>> getPlanPossibleTransferLoansSummary(@Path("planId") long planId);

}
