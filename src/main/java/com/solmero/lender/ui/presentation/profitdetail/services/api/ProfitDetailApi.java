/*
 * Retrofit declarations for the three profit-detail endpoints, each returning a Call whose body is
 * a ContentWrapper around the matching entity type. Every parameter is sent as a query string next
 * to planId: month for the everyday earnings, and year with recentMonthsNum for the month
 * earnings.
 */
package com.solmero.lender.ui.presentation.profitdetail.services.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEarning;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEverydayEarning;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestmentDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProfitDetailApi {

    @GET("api/v2/asset/plan-note/investment")
    Call<ContentWrapper<TuanInvestmentDetail>> getInvestmentDetail(@Query("planId") long planId);

    @GET("api/v2/profit/month/everyday-earnings")
    Call<ContentWrapper<ProfitDetailMonthEverydayEarning>> getEverydayEarnings(
            @Query("planId") long planId, @Query("month") String month);

    @GET("api/v2/profit/month-earnings")
    Call<ContentWrapper<ProfitDetailMonthEarning>> getMonthEarnings(
            @Query("planId") long planId, @Query("year") String year, @Query("recentMonthsNum") int recentMonthsNum);

}
