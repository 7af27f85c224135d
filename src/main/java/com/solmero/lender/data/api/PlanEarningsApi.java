/*
 * Declares one GET for accumulated plan-note earnings; includeHuoQiPlan=true is fixed in the path
 * and the caller's planProductType is appended, or dropped when null.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.PlanAccEarningsItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlanEarningsApi {

    @GET("/feapi/user/profit/plan-notes/accumulated-earnings?includeHuoQiPlan=true")
    Call<ContentWrapper<ListEntity<PlanAccEarningsItem>>> getAccumulatedEarnings(
            @Query("planProductType") String planProductType);

}
