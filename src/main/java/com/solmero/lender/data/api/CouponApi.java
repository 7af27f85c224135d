/*
 * Declares Retrofit calls for coupons and member gifts: the monthly VIP gift, coupons valid at a
 * given time, claiming an experience coupon, the coupon-center item list, tips text for the coupon
 * list, and the user's coupons by type one page at a time.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.lender.data.entity.CouponCenterEntity;
import com.solmero.lender.data.entity.CouponList;
import com.solmero.lender.data.entity.CouponListTipsEntity;
import com.solmero.lender.data.entity.CouponNewContentEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.VipMonthGiftEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * getNowValidCoupons sends the long it receives as queryDate without formatting.
 * applyExperienceCoupon is a form POST of increasedId, sku and aid. In getAccountCoupons the type
 * string becomes a path segment, which Retrofit percent-encodes. Paths here are mixed: some start
 * with a slash and resolve from the host root, others resolve under the base URL's path.
 */
public interface CouponApi {

    /**
     * 获取会员月度礼包
     */
    @GET("feapi/drvip/vip-profile-with-rights")
    Call<ContentWrapper<VipMonthGiftEntity>> getVipMonthGift();

    /**
     * 查询当前可用的优惠券
     */
    @GET("feapi/agent/ms-promotion/couponTicket/getNowValidCoupons")
    Call<ContentWrapper<CouponNewContentEntity>> getNowValidCoupons(@Query("queryDate") long queryTime);

    /**
     * 领取体验券
     */
    @FormUrlEncoded
    @POST("/api/v2/user/coupons/experience-coupon/apply")
    Call<ContentWrapper<EmptyEntity>> applyExperienceCoupon(@Field("increasedId") long couponId,
                                                        @Field("sku") String couponSKU, @Field("aid") long couponAid);

    /**
     * 查询红包列表信息(队列名为iCouponCenter)
     */
    @GET("feapi/items?type=iCouponCenter")
    Call<ContentWrapper<ListEntity<CouponCenterEntity>>> getCouponCenter();

    /**
     * 优惠券列表提示信息
     */
    @GET("/feapi/dictionary/values?type=dTrickySolution&keys=dTips4CouponList")
    Call<ContentWrapper<CouponListTipsEntity>> getCouponListTips();

    /**
     * 查询用户红包列表
     */
    @GET("/feapi/coupons/account/{type}")
    Call<ContentWrapper<CouponList>> getAccountCoupons(@Path("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);
}
