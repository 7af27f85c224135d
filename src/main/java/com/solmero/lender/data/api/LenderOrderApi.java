/*
 * Lists, page by page, what a lender holds or held: plan orders bought and expired, loan notes
 * narrowed by a notesGroup value, trades, and notes put up for transfer. Routes mix feapi store
 * paths with api/v2 user loan paths, and each call takes page and pageSize.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.order.ExpiredGiftPlanOrder;
import com.solmero.lender.data.entity.order.GiftPlanOrder;
import com.solmero.lender.data.entity.order.TransferredNotes;
import com.solmero.lender.data.entity.order.UserLoanNotes;
import com.solmero.lender.data.entity.order.UserTrades;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *  LenderOrderApi.
 */
public interface LenderOrderApi {

    /**
     * 购买成功的理财计划
     */
    @GET("/feapi/store/get-lender-orders")
    Call<ContentWrapper<ListEntity<GiftPlanOrder>>> getGiftPlanOrders(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 历史计划
     */
    @GET("/api/v2/user/loans/notes")
    Call<ContentWrapper<UserLoanNotes>> getUserLoanNotes(@Query("page") int page, @Query("pageSize") int pageSize, @Query("notesGroup") String notesGroup);

    /**
     *  过期计划
     */
    @GET("/feapi/store/get-lender-history-orders")
    Call<ContentWrapper<ListEntity<ExpiredGiftPlanOrder>>> getExpiredGiftPlanOrders(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Paged user trades read into UserTrades; without a leading slash the path resolves under the
     * base URL's path.
     */
    @GET("api/v2/user/loans/trades")
    Call<ContentWrapper<UserTrades>> getUserTrades(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 在售债权（已购买理财计划的债权转让列表）
     */
    @GET("api/v2/user/loans/transferrednotes")
    Call<ContentWrapper<TransferredNotes>> getTransferredNotes(@Query("page") int page, @Query("pageSize") int pageSize);
}
