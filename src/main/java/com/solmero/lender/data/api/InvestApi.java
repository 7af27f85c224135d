/*
 * Declares Retrofit calls behind investing in plans and loans: quota, minimum amount and
 * dispersion estimates, coupon lookups, order creation, lottery and rights checks, transfer checks
 * and result timelines. Orders are form-encoded POSTs whose fields travel in the body, while reads
 * put ids in the path or query. Several calls append caller values to query strings already fixed
 * in the path. Each method returns a single-use Call parsed into a ContentWrapper around the named
 * entity.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.datasource.api.entity.v2.SingletonEntity;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.LotteryBody;
import com.solmero.lender.data.entity.LotteryEntity;
import com.solmero.lender.data.entity.PlanInvestStatusEntity;
import com.solmero.lender.data.entity.PlanNoteTradeEntity;
import com.solmero.lender.data.entity.PrimitiveEntity;
import com.solmero.lender.data.entity.UserRightBody;
import com.solmero.lender.data.entity.invest.CouponEntity;
import com.solmero.lender.data.entity.invest.CouponInvestAmountThresholdEntity;
import com.solmero.lender.data.entity.invest.DispersionEntity;
import com.solmero.lender.data.entity.invest.InvestEntity;
import com.solmero.lender.data.entity.invest.InvestmentTimelineEntity;
import com.solmero.lender.data.entity.invest.QuotaEntity;
import com.solmero.lender.data.entity.invest.TransferInvestTipEntity;
import com.solmero.lender.data.entity.invest.UserRightEntity;
import com.solmero.lender.v3.net.api_nb.content.PlanTransferCheckContent;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface InvestApi {

    @GET("/api/v2/plans/{planId}/quota")
    Call<ContentWrapper<QuotaEntity>> getPlanQuota(@Path("planId") long planId);

    @GET("/api/v2/invest-accounts/plan-notes/estimate-dispersion")
    Call<ContentWrapper<DispersionEntity>> getEstimateDispersion(@Query("planId") long planId, @Query("amount") double amount);

    /**
     * In the form body planId and amount are always sent and a null couponId is dropped, so plan
     * 7, amount 1000 and no coupon post planId=7&amount=1000.0.
     */
    @FormUrlEncoded
    @POST("/api/v2/invest-accounts/plan-orders")
    Call<ContentWrapper<InvestEntity>> createPlanOrder(
        @Field("planId") long planId, @Field("amount") double amount, @Field("couponId") Long couponId);

    @GET("api/v2/promotion/coupon/{planId}/{couponId}/detail")
    Call<ContentWrapper<CouponEntity>> getCouponDetail(@Path("planId") long planId, @Path("couponId") long couponId);

    /**
     * planId and loanId fill the path, while portfolioDetailId and amount go in the form body.
     */
    @FormUrlEncoded
    @POST("/api/v2/invest-accounts/plans/{planId}/loans/{loanId}/order")
    Call<ContentWrapper<InvestEntity>> createLoanOrder(@Path("planId") long planId, @Path("loanId") long loanId,
        @Field("portfolioDetailId") long portfolioDetailId, @Field("amount") double amount);

    @GET("/api/v2/promotion/coupon/available/sum")
    Call<ContentWrapper<SingletonEntity<Integer>>> getAvailableCouponSum(
        @Query("planId") long planId, @Query("couponQueryType") String couponQueryType);

    /**
     * Each coupon type becomes a repeated types parameter, so "A","B" gives ?types=A&types=B; with
     * no types, none is sent.
     */
    @GET("feapi/coupons/plan/{planId}")
    Call<ContentWrapper<ListEntity<CouponEntity>>> getPlanCoupons(
        @Path("planId") long planId, @Query("types") String... couponTypes);

    /**
     * The LotteryBody is serialized by the configured converter into the request body.
     */
    @POST("/feapi/market/lottery/drawLottery")
    Call<ContentWrapper<LotteryEntity>> drawLottery(@Body LotteryBody lotteryBody);

    @POST("/feapi/agent/ms-promotion/rights/auth")
    Call<ContentWrapper<ListEntity<UserRightEntity>>> authRights(@Body UserRightBody userRightBody);

    @GET("/feapi/breakers?name=enableCouponTipsRate")
    Call<ContentWrapper<CouponInvestAmountThresholdEntity>> getCouponTipsRate();

    /**
     * The three arguments follow the fixed name and actionType, so amount 500, plan 2 and lpId 9
     * append
     * sentryward_params_investAmount=500.0&sentryward_params_planId=2&sentryward_params_lpId=9.
     */
    @GET("/feapi/breakers?name=testAuthRights&sentryward_actionType=INVEST")
    Call<ContentWrapper<ListEntity<BreakerEntity>>> getTestAuthRights(
        @Query("sentryward_params_investAmount") double investAmount,
        @Query("sentryward_params_planId") long planId,
        @Query("sentryward_params_lpId") long lpId);

    /**
     * Takes the same three parameters as getTestAuthRights, here appended to the
     * app-invest-success banner query.
     */
    @GET("/feapi/banners?type=app-invest-success&sentryward_actionType=INVEST")
    Call<ContentWrapper<BannersContent>> getInvestSuccessBanners(
        @Query("sentryward_params_investAmount") double investAmount,
        @Query("sentryward_params_planId") long planId,
        @Query("sentryward_params_lpId") long lpId);

    @GET("/api/v2/user/plans/{lpId}/iftransfer")
    Call<ContentWrapper<PlanTransferCheckContent>> getTransferCheck(@Path("lpId") long lpId);

    @GET("/feapi/dictionary/values?type=dTrickySolution&keys=debtsTransfer")
    Call<ContentWrapper<TransferInvestTipEntity>> getTransferInvestTip();

    @FormUrlEncoded
    @POST("/api/v2/invest-accounts/loan-orders")
    Call<ContentWrapper<PrimitiveEntity<Boolean>>> createLoanOrders(@Query("loanId") long loanId,
        @Field("amount") double amount);

    /**
     * With no leading slash, this and the next four calls resolve relative to the base URL's path.
     */
    @GET("api/v2/invest-accounts/plan-notes/min-invest-amount")
    Call<ContentWrapper<SingletonEntity<BigDecimal>>> getMinInvestAmount(@Query("planId") long planId);

    @GET("api/v2/asset/plan-note/transferring-note")
    Call<ContentWrapper<PlanNoteTradeEntity>> getTransferringNote(@Query("planId") long planId);

    @GET("api/v2/invest-accounts/plans-notes/investment-status")
    Call<ContentWrapper<PlanInvestStatusEntity>> getInvestmentStatus(@Query(value = "planId") long planId);

    /**
     * The keys argument follows the fixed type, so keys 5 gives ?type=dTuanPurchaseResults&keys=5;
     * getPlanTransferResults works the same way.
     */
    @GET("feapi/dictionary/values?type=dTuanPurchaseResults")
    Call<ContentWrapper<SingletonEntity<InvestmentTimelineEntity>>> getTuanPurchaseResults(@Query(value = "keys") long keys);

    @GET("feapi/dictionary/values?type=dPlanTransferResults")
    Call<ContentWrapper<SingletonEntity<InvestmentTimelineEntity>>> getPlanTransferResults(@Query(value = "keys") long keys);

    @GET("/feapi/dictionary/values?type=dDebtsTransferResults&keys=DebtsTransferResults")
    Call<ContentWrapper<SingletonEntity<InvestmentTimelineEntity>>> getDebtsTransferResults(@Query(value = "keys") long keys);
}
