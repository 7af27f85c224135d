/*
 * Declares Retrofit GET calls that read the overall summary, the grouped summary, a paged history
 * summary and per-plan detail for lly plan notes, plus a dictionary lookup of plan sources by id.
 * Each returns a single-use Call over a ContentWrapper.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.KeyValueEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.lly.LLYHistoryPlanSummaryEntity;
import com.solmero.lender.data.entity.lly.LLYManageDetailEntity;
import com.solmero.lender.data.entity.lly.LLYPlanSummaryEntity;
import com.solmero.lender.data.entity.lly.LLYSummaryEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LlyApi {

    @GET("/api/v2/invest-accounts/plan-notes/lly/summary")
    Call<ContentWrapper<LLYSummaryEntity>> getSummary();

    @GET("/api/v2/invest-accounts/plan-notes/lly/group-summary")
    Call<ContentWrapper<ListEntity<LLYPlanSummaryEntity>>> getGroupSummary();

    /**
     * Paging uses the lower-case query name pagesize, not the pageSize spelling used by the other
     * interfaces.
     */
    @GET("/api/v2/invest-accounts/plan-notes/lly/history-group-summary")
    Call<ContentWrapper<ListEntity<LLYHistoryPlanSummaryEntity>>> getHistoryGroupSummary(
        @Query("page") long page, @Query("pagesize") long pagesize);

    /**
     * planId is a query parameter, so planId 8 gives /lly/detail?planId=8.
     */
    @GET("/api/v2/invest-accounts/plan-notes/lly/detail")
    Call<ContentWrapper<LLYManageDetailEntity>> getDetail(@Query("planId") long planId);

    /**
     * 取产品分类数据。
     *
     * @param keyList 产品id集合
     */
    @GET("/feapi/dictionary/values/arrayed?type=dPlanSource")
    Call<ContentWrapper<ListEntity<KeyValueEntity>>> getPlanSources(@Query(value = "keys") List<Long> keyList);
}
