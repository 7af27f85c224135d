/*
 * Declares one Retrofit GET for the transaction list, with filters taken from a map the caller
 * builds. Each entry becomes a query parameter, and Retrofit throws an error on a null key or
 * value.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.GetAccountHistoryContent;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TransactionListApi {

    @GET("/feapi/transaction/list")
    Call<ContentWrapper<GetAccountHistoryContent>> queryTransactions(@QueryMap Map<String, String> queryMap);
}
