/*
 * Reads the investor's first investment date, returned inside the profile detail entity.
 */
package com.solmero.lender.data.api.profile;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.investors.InvestorProfileDetailEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 获取用户信息
 */
public interface InvestorProfileApi {

    /**
     * The path has no leading slash, so it resolves against the base URL's path.
     */
    @GET("api/v2/invest-accounts/first-investment-date")
    Call<ContentWrapper<InvestorProfileDetailEntity>> getFirstInvestmentDate();
}
