/*
 * Reads the invest account's cash balance and the account-profile profits. Two further calls
 * return recent monthly or daily profits, each taking its window size as a query value.
 */
package com.solmero.lender.data.api.invest;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.investaccounts.CashEntity;
import com.solmero.lender.data.entity.investaccounts.DailyProfitsEntity;
import com.solmero.lender.data.entity.investaccounts.ProfitEntity;
import com.solmero.lender.data.entity.investaccounts.UserMonthsTotalProfitEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InvestAccountApi {
    @GET("api/v2/invest-accounts/cash")
    Call<ContentWrapper<CashEntity>> getCashBalance();

    /**
     * The int goes out as the month query value, so getRecentMonthProfit(3) requests
     * recent-month?month=3.
     */
    @GET("api/v2/invest-accounts/profits/recent-month")
    Call<ContentWrapper<UserMonthsTotalProfitEntity>> getRecentMonthProfit(@Query("month") int month);

    @GET("api/v2/user/accountprofile/profits")
    Call<ContentWrapper<ProfitEntity>> getProfits();

    @GET("api/v2/invest-accounts/profits/recent-daily")
    Call<ContentWrapper<DailyProfitsEntity>> getRecentDailyProfits(@Query("days") int days);
}
