/*
 * Groups unrelated account and content calls whose request formats differ per endpoint: form
 * fields for the reinvestment toggle, one multipart part for the avatar, a prebuilt multipart body
 * for feedback, and plain queries elsewhere. Boolean form fields are sent as true or false.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.lender.data.entity.AutoReinvestPostResult;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.CmsLinkEntity;
import com.solmero.lender.data.entity.CustomerServiceTagList;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.PrimitiveEntity;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 其他
 */
public interface MiscApi {

    /**
     * 获取用户的头像 Url
     */
    @GET("/feapi/user/avatar")
    Call<ContentWrapper<PrimitiveEntity<String>>> getAvatar();

    /**
     * 自动转投
     *
     * @param orderId       lenderPlanId
     * @param reInvest      true：自动转投 false:不自动转投
     * @param productId     planId
     */
    @FormUrlEncoded
    @POST("api/v2/invest-accounts/plan-notes/{lpId}/reinvestment-deposit")
    Call<ContentWrapper<AutoReinvestPostResult>> reinvestDeposit(@Path("lpId") long orderId,
                                                                 @Field("reinvest") boolean reInvest,
                                                                 @Field("planId") long productId);

    /**
     * 产品功能开关
     */
    @GET("feapi/breakers?platform=android")
    Call<ContentWrapper<ListEntity<BreakerEntity>>> getBreakers(@Query("name") String name);

    /**
     * The part name carries escaped quotes so the Content-Disposition header reads name attachment
     * plus a fixed jpg filename, since a RequestBody part by itself gets a name but no filename.
     */
    @Multipart
    @POST("/feapi/user/avatar")
    Call<ContentWrapper<PrimitiveEntity<String>>> uploadAvatar(
        @Part("attachment\"; filename=\"SolmeRoAvatar.jpg\"") okhttp3.RequestBody image);


    @POST("/api/v2/feedback")
    Call<ContentWrapper<EmptyEntity>> submitFeedback(@Body okhttp3.MultipartBody requestBody);

    /**
     * 风险测试的资格状态查询
     */
    @GET("api/v2/user/questionnaire/qualification")
    Call<ContentWrapper<QualificationTestStatusContent>> getQualificationTestStatus();
      

  /**
   * 获取CustomerServiceTag
   */
  @GET("/feapi/items?type=customerServiceTags")
  Call<ContentWrapper<CustomerServiceTagList>> getCustomerServiceTags();

    /**
     * 获取首页SN分享链接
     */
    @GET("/feapi/items?type=snshare")
    Call<ContentWrapper<ListEntity<CmsLinkEntity>>> getSnShareLinks();
}
