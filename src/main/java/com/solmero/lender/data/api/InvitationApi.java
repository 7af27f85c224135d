/*
 * Declares Retrofit GET calls for invitation data: a CMS jump item, the caller's referer, and
 * monthly and all-time statistics for an action type.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.FeapiItemEntity;
import com.solmero.lender.data.entity.InvitationRefererContent;
import com.solmero.lender.v3.net.api_v2.content.InvitationAllContent;
import com.solmero.lender.v3.net.api_v2.content.InvitationMonthsContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface InvitationApi {

    @GET("/feapi/items?type=appV4MGMJump")
    Call<ContentWrapper<FeapiItemEntity>> getMgmJump();

    /**
     * actionType fills a path segment and is URL-encoded, so a slash in it becomes %2F rather than
     * a new segment.
     */
    @GET("feapi/promotion/actionType/{actionType}/statistics/Monthly")
    Call<ContentWrapper<InvitationMonthsContent>> getMonthlyStatistics(@Path("actionType") String actionType);

    @GET("feapi/promotion/actionType/MGM/referer")
    Call<ContentWrapper<InvitationRefererContent>> getMgmReferer();

    @GET("feapi/promotion/actionType/{actionType}/statistics/all")
    Call<ContentWrapper<InvitationAllContent>> getAllStatistics(@Path("actionType") String actionType);
}
