/*
 * Declares one Retrofit GET for the user's discount-note summary. The path has no leading slash,
 * so it resolves under the base URL path.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.UserDiscountSummaryEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DiscountNoteApi {

    /**
     * 获取折让汇总
     */
    @GET("api/v2/invest-accounts/discount-note/summary")
    Call<ContentWrapper<UserDiscountSummaryEntity>> getDiscountNoteSummary();
}
