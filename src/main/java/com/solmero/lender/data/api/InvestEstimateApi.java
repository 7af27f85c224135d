/*
 * Estimates which loans a purchase of a given amount into a plan would match. One call returns a
 * summary; the other returns a page of those loans, filtered by grade.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.MatchSummaryEntity;
import com.solmero.lender.data.entity.invest.MatchListEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 预估Api
 */

public interface InvestEstimateApi {

    /**
     * Neither path here starts with a slash, so both resolve against the base URL's path rather
     * than the host root.
     */
    @GET("api/v2/invest-accounts/plan-notes/estimated-purchase-loans-summaries")
    Call<ContentWrapper<MatchSummaryEntity>> getEstimatedPurchaseSummary(@Query("planId") long planId, @Query("amount") double amount);

    @GET("api/v2/invest-accounts/plan-notes/estimate-purchase-loans")
    Call<ContentWrapper<MatchListEntity>> getEstimatedPurchaseLoans(@Query("planId") long planId, @Query("amount") double amount,
                                                                    @Query("grade") String grade, @Query("pageIndex") int page, @Query("pageSize") int pageSize);


}
