/*
 * Fetches the daily profit details received on one date, as a ListEntity.
 */
package com.solmero.lender.data.api.invest;

import com.solmero.android.datasource.http.ApiHost;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.investaccounts.ProfitDailyDetailEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@ApiHost(host = "www.lender.example")
public interface ProfitDetailApi {
    /**
     * The date string is sent unchanged as the receivedDate query value; a null date drops the
     * parameter.
     */
    @GET("feapi/invest-accounts/self/profit-details")
    Call<ContentWrapper<ListEntity<ProfitDailyDetailEntity>>> getProfitDetails(@Query("receivedDate") String date);
}
