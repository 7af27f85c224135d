/*
 * Declares the Retrofit endpoints for one plan's detail data: investment figures, transferability,
 * bonus interest, the closest free transfer date, two feature breakers, product detail, and
 * transfer package notes and detail. Each method returns a Call whose body is a ContentWrapper
 * around the entity. The api/v2 paths have no leading slash, so Retrofit resolves them under the
 * base URL's path. The /feapi paths start with a slash, so they resolve from the host root.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.entity.TransferPackageCustomFieldEntity;
import com.solmero.lender.data.entity.TransferPackageEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanClosestTransferEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInterestEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestedInfos;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestmentDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TuanDetailApi {
    /**
     * planId is sent as a query parameter.
     */
    @GET("api/v2/asset/plan-note/investment")
    Call<ContentWrapper<TuanInvestmentDetail>> getInvestment(@Query("planId") long planId);

    /**
     * 查询是否可以转让
     */
    @GET("api/v2/asset/plan-note/transferability")
    Call<ContentWrapper<TuanInvestedInfos>> getTransferability(@Query("planId") long planId);


    /**
     * Returns the total expected bonus interest plus per-investment coupon entries, which the
     * loader turns into sorted profit rows.
     */
    @GET("api/v2/asset/plan-notes/with-bonus-interest")
    Call<ContentWrapper<TuanInterestEntity>> getBonusInterest(@Query("planId") long planId);

    /**
     * 查找最近转让日
     */
    @GET("api/v2/asset/plan-notes/closest-transfer-free")
    Call<ContentWrapper<TuanClosestTransferEntity>> getClosestTransfer(@Query("planId") long planId);


    /**
     * The breaker name is fixed in the path string, so the method takes no arguments.
     */
    @GET("/feapi/breakers?name=disablePartTransfer")
    Call<ContentWrapper<ListEntity<BreakerEntity>>> getDisablePartTransferBreaker();


    /**
     * Platform, name and app filters are all fixed in the path string, so nothing is passed per
     * call.
     */
    @GET("/feapi/breakers?platform=android&name=enableUserYieldTrendChartDisplay&app=lender")
    Call<ContentWrapper<ListEntity<BreakerEntity>>> getYieldTrendBreaker();

    /**
     * 查询产品是否可以转让, 看allowTransfer字段
     */
    @GET("/feapi/plans/{productId}")
    Call<ContentWrapper<ProductDetail>> getProductDetail(@Path("productId") long productId);

    /**
     * Unlike the v2 calls, planId is a path segment here.
     */
    @GET("/feapi/transferPackage/notes/{planId}")
    Call<ContentWrapper<ListEntity<TransferPackageEntity>>> getTransferPackageNotes(@Path("planId") long planId);

    /**
     * transferPackageId is a boxed Long. Retrofit omits a null query parameter, and the loader
     * passes null when the first package's id is 0.
     */
    @GET("/feapi/transferPackage/detail")
    Call<ContentWrapper<TransferPackageCustomFieldEntity>> getTransferPackageDetail(@Query("planId") long planId, @Query("transferPackageId") Long transferPackageId, @Query("strategyId") String strategyId);
}
