/*
 * Fetches one plan note's detail by note id, scoped to a plan id.
 */
package com.solmero.lender.data.api.plan;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.planmgr.PlanBondDetailEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlanBondApi {
    /**
     * For example, noteId 7 and planId 3 request /api/v2/asset/plan-notes/7?planId=3.
     */
    @GET("/api/v2/asset/plan-notes/{noteId}")
    Call<ContentWrapper<PlanBondDetailEntity>> getPlanBondDetail(@Path("noteId") long noteId, @Query("planId") long planId);
}
