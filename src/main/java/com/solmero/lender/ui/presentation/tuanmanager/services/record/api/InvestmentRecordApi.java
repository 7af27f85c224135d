package com.solmero.lender.ui.presentation.tuanmanager.services.record.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.ui.presentation.tuanmanager.services.record.entity.TuanInvestRecordEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @Title: InvestmentRecordApi.java
 * @Package com.solmero.lender.ui.presentation.tuanmanager.services.record.api
 * @Description: 投资记录API
 */

public interface InvestmentRecordApi {
    /**
     * lly 投资记录
     */
    @GET("/feapi/transaction/lly/investmentList")
    Call<ContentWrapper<TuanInvestRecordEntity>> queryInvestmentsLly(@Query("planId") Long planId,
                                                                      @Query("selectType") String selectType,
                                                                      @Query("page") int pageNo,
                                                                      @Query("pageSize") int pageSize);

    /**
     * hlz 投资记录
     */
    @GET("/feapi/transaction/hlz/investmentList")
    Call<ContentWrapper<TuanInvestRecordEntity>> queryInvestmentsHlz(@Query("planId") Long planId,
                                                                     @Query("selectType") String selectType,
                                                                     @Query("page") int pageNo,
                                                                     @Query("pageSize") int pageSize);
}
