/*
 * Declares Retrofit calls for monthly bills: last month's bill, recent and paged bill summaries,
 * and, for a single month, its detail, per-project profits and investment records.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.monthlyreport.UserLastMonthBill;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillDetail;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillProfit;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillTransactions;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBills;
import com.solmero.lender.data.entity.monthlyreport.UserRecentBills;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * size, page and pageSize are boxed Integer, so passing null drops that query parameter from the
 * URL instead of sending a number. The three per-month calls share one path prefix and place the
 * caller's month string in the path, percent-encoded by Retrofit. The same month value therefore
 * works for the detail, profit and transaction requests.
 */
public interface MonthlyBillApi {

    /**
     * 获取上月账单信息
     */
    @GET("/api/v2/user/monthlybill/lastmonthbill")
    Call<ContentWrapper<UserLastMonthBill>> getLastMonthBill();

    /**
     * 获取投资月报，各月份信息概要
     */
    @GET("/api/v2/user/monthlybill/recent")
    Call<ContentWrapper<UserRecentBills>> getRecentBills(@Query("size") Integer size);

    /**
     * 获取所有月账单摘要
     */
    @GET("/api/v2/user/monthlybill/bills")
    Call<ContentWrapper<UserMonthlyBills>> getMonthlyBills(@Query("page") Integer page, @Query("pageSize") Integer pageSize);

    /**
     * 获取月账单
     */
    @GET("/feapi/user/monthlybill/{month}/bill")
    Call<ContentWrapper<UserMonthlyBillDetail>> getMonthlyBillDetail(@Path("month") String month);

    /**
     * 获取月账单项目投资收益
     */
    @GET("/feapi/user/monthlybill/{month}/bill/profits")
    Call<ContentWrapper<ListEntity<UserMonthlyBillProfit>>> getMonthlyBillProfits(@Path("month") String month);

    /**
     * 获取月账单投资记录
     */
    @GET("/feapi/user/monthlybill/{month}/bill/transactions")
    Call<ContentWrapper<ListEntity<UserMonthlyBillTransactions>>> getMonthlyBillTransactions(@Path("month") String month);
}
