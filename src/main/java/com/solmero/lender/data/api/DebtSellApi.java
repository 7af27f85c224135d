/*
 * Declares Retrofit calls around selling and transferring plan notes: reads of transferable info,
 * redeem counts and loan lists, fees, fee tips and configuration, plus two POST overloads that
 * submit a transfer. Both transfer overloads hit the same URL with only query parameters, so
 * Retrofit sends an empty POST body; the partial form adds isPartialTransfer and sellAmount. Each
 * call returns a single-use Call whose body is parsed into a ContentWrapper around the named
 * entity.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.DebtSellProjectListEntity;
import com.solmero.lender.data.entity.DebtSellQiansudiEntity;
import com.solmero.lender.data.entity.EnableGotoTransferListEntity;
import com.solmero.lender.data.entity.EstimateSellProjectCountEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.MappedDebtSellConfigEntity;
import com.solmero.lender.data.entity.MappedDebtSellInfoEntity;
import com.solmero.lender.data.entity.MappedDebtSellTransferFeeDescriptionEntity;
import com.solmero.lender.data.entity.MappedDebtSellTransferFeeEntity;
import com.solmero.lender.data.entity.MappedPlanDebtSellInfoEntity;
import com.solmero.lender.data.entity.ResultEntity;
import com.solmero.lender.v3.net.api.content.NoteContent;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DebtSellApi {

    @GET("/api/v2/asset/plan-notes/transferable-info")
    Call<ContentWrapper<MappedDebtSellInfoEntity>> getTransferableInfo(@Query("planId") long planId);

    /**
     * Doubles go through default toString conversion, so transferAmount 5000 is sent as
     * transferAmount=5000.0, and values of ten million or more take exponent form such as 1.0E7.
     */
    @GET("/api/v2/asset/plan-notes/redeem-num")
    Call<ContentWrapper<EstimateSellProjectCountEntity>> getRedeemNum(@Query("planId") long planId,
                                                                      @Query("transferAmount") double transferAmount);

    /**
     * The Java parameter transferAmount is sent under the query name amount; page and pageSize
     * step through the loans for the same plan and amount.
     */
    @GET("/api/v2/asset/plan-notes/redeem-loans")
    Call<ContentWrapper<DebtSellProjectListEntity>> getRedeemLoans(@Query("planId") long planId,
                                                                   @Query("amount") double transferAmount,
                                                                   @Query("page") int page,
                                                                   @Query("pageSize") int pageSize);

    /**
     * 获取用户的计划详情
     */
    @GET("/feapi/user/plans/{planId}/detail/{lpId}")
    Call<ContentWrapper<InvestDetailContent>> getPlanDetail(@Path("planId") long planId,
                                                            @Path("lpId") long lpId);

    /**
     * 普通债转
     */
    @POST("/api/v2/invest-accounts/plan-note-transfers")
    Call<ContentWrapper<ResultEntity>> transferPlanNote(@Query("planId") String aplanId,
                                                              @Query("lpId") String alpId);

    /**
     * 部分债转
     */
    @POST("/api/v2/invest-accounts/plan-note-transfers")
    Call<ContentWrapper<ResultEntity>> transferPlanNote(@Query("planId") String planId,
                                                        @Query("lpId") String lpId,
                                                        @Query("isPartialTransfer") boolean isPartialTransfer,
                                                        @Query("sellAmount") double sellAmount);

    @GET("/feapi/breakers?name=enableGotoTransferList")
    Call<ContentWrapper<ListEntity<EnableGotoTransferListEntity>>> getEnableGotoTransferList();

    /**
     * The keys argument is appended after the fixed type, so keys 3 gives
     * ?type=dLowestMappingTotals&keys=3.
     */
    @GET("/feapi/dictionary/values/arrayed?type=dLowestMappingTotals")
    Call<ContentWrapper<MappedDebtSellConfigEntity>> getLowestMappingTotals(@Query(value = "keys") long type);

    @GET("/api/v2/asset/plan-note/transfer-fee")
    Call<ContentWrapper<MappedDebtSellTransferFeeEntity>> getTransferFee(@Query(value = "planId") long planId,
                                                                         @Query(value = "amount") double amount);

    /**
     * Both ids are path segments, so loanId 12 and noteId 34 give /api/v2/user/loans/12/notes/34;
     * as primitives they are always present.
     */
    @GET("/api/v2/user/loans/{loanId}/notes/{noteId}")
    Call<ContentWrapper<NoteContent>> getNoteContent(@Path(value = "loanId") long loanId, @Path(value = "noteId") long noteId);

    @GET("/feapi/items?type=iTransfer4Cashout")
    Call<ContentWrapper<ListEntity<DebtSellQiansudiEntity>>> getTransferableItems();

    @GET("/api/v2/asset/plan-note/investment")
    Call<ContentWrapper<MappedPlanDebtSellInfoEntity>> getPlanInvestment(@Query(value = "planId") long planId);

    /**
     * With no leading slash this path resolves relative to the base URL's path, unlike every other
     * call in this interface.
     */
    @GET("feapi/dictionary/values/arrayed?type=dTransferFeeTips")
    Call<ContentWrapper<MappedDebtSellTransferFeeDescriptionEntity>> getTransferFeeTips(@Query(value = "keys") long keys);

}
