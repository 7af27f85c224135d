/*
 * Fetches the investor's plan-note summary through one GET call on a fixed path.
 */
package com.solmero.lender.data.api.plan;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.planmgr.InvestSummaryEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PlanSummaryApi {

    @GET("/api/v2/invest-accounts/plan-notes/hlz/summary")
    Call<ContentWrapper<InvestSummaryEntity>> getInvestSummary();
}
