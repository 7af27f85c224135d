/*
 * Pages through one plan's investment records. planId is a String path segment here, and the path,
 * lacking a leading slash, resolves against the base URL's path.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.v3.net.api_v2.content.PlanJoinedRecordsContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 短借产品投资记录
 */

public interface PlanInvestmentsApi {

    @GET("api/v2/plans/{planId}/investments")
    Call<ContentWrapper<PlanJoinedRecordsContent>> getPlanJoinedRecords(@Path("planId") String planId, @Query("page") int page,
                                                                        @Query("pageSize") int pageSize);
}
