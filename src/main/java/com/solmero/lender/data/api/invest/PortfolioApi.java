/*
 * Two GET calls under one class-level ApiHost annotation fetch the investor's portfolio list and
 * earning profile, each inside a ContentWrapper.
 */
package com.solmero.lender.data.api.invest;

import com.solmero.android.datasource.http.ApiHost;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.investaccounts.EarningProfileEntity;
import com.solmero.lender.data.entity.investaccounts.PortfolioNEntity;

import retrofit2.Call;
import retrofit2.http.GET;

@ApiHost(host = "www.lender.example")
public interface PortfolioApi {

    /**
     * Portfolios come back as a ListEntity rather than a bare list.
     */
    @GET("feapi/invest-accounts/self/portfolios")
    Call<ContentWrapper<ListEntity<PortfolioNEntity>>> getPortfolios();


    @GET("feapi/user/accountprofile/earningprofile")
    Call<ContentWrapper<EarningProfileEntity>> getEarningProfile();
}
