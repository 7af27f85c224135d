package com.solmero.lender.data.api.plan;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.planmgr.InvestDetailEntity;
import com.solmero.lender.data.entity.planmgr.TransferInvestDetailEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlanNotesApi {
    /**
     * The page size key here is lowercase pagesize, not pageSize as in LoanApi. Query names are
     * sent exactly as written.
     */
    @GET("/api/v2/asset/plan-notes")
    Call<ContentWrapper<InvestDetailEntity>> getPlanNotes(@Query("planId") long planId, @Query("page") int page, @Query("pagesize") int pagesize);
    // 获取现金贷跳转链接
    @GET("/feapi/items?type=cashLoanJumpLink")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getCashLoanJumpLinks();

    //获取转让中组合投资详情
    @GET("/api/v2/asset/plans/{planId}/transfer-packages/notes/{noteId}/detail")
    Call<ContentWrapper<TransferInvestDetailEntity>> getTransferInvestDetail(@Path("planId") long planId, @Path("noteId") long noteId);

}
