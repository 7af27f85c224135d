/*
 * Declares Retrofit calls that order a transfer package and list the coupons that can be used with
 * it.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.invest.CollectionCouponEntity;
import com.solmero.lender.data.entity.invest.InvestEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * couponId is a boxed Long, so null leaves that field out of the order form. amount is formatted
 * by Double.toString, so 500 is sent as 500.0. In the coupon query, each element of the types
 * varargs becomes its own types parameter, so passing A and B produces types=A&types=B.
 */
public interface TransferPackageApi {

    /**
     * 创建转让包订单
     */
    @FormUrlEncoded
    @POST("/api/v2/invest-accounts/transfer-package-order")
    Call<ContentWrapper<InvestEntity>> createTransferPackageOrder(@Field("transferPackageId") long transferPackageId,
                                                                  @Field("amount") double amount,
                                                                  @Field("couponId") Long couponId);

    /**
     * 获取转让包优惠券信息
     */
    @GET("feapi/coupons/transferPackage/{strategyId}")
    Call<ContentWrapper<ListEntity<CollectionCouponEntity>>> getTransferPackageCoupons(@Path("strategyId") long strategyId,
                                                       @Query("planId") long planId, @Query("types") String... types);
}
