package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.SignInCheckEntity;
import com.solmero.lender.data.entity.SignInFetchAwardEntity;
import com.solmero.lender.data.entity.SignInJumpEntity;
import com.solmero.lender.data.entity.SignInResult;
import com.solmero.lender.data.entity.SignInRewardEntity;
import com.solmero.lender.data.entity.SignInUnreadCountEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 签到API
 */
public interface SignInApi {


  /**
   *  检查是否签到了
   * @return check result
   */
  @GET("feapi/social/sign/check")
  Call<ContentWrapper<SignInCheckEntity>> checkSignIn();

  /**
   *  签到
   * @return SignInResult
   */
  @POST("feapi/social/sign")
  Call<ContentWrapper<SignInResult>> signIn();

  /**
   *  获取制度内容
   * @return feapi items
   */
  @GET("/feapi/items?type=appV4SignRule")
  Call<ContentWrapper<ListEntity<FeapiItem>>> getSignInRules();

  /**
   *  领取签到电子礼包
   * @return response of posting
   */
  @Headers("Content-Type:application/json")
  @POST("feapi/social/sign/reward")
  Call<ContentWrapper<SignInRewardEntity>> fetchSignInReward(@Body SignInFetchAwardEntity post);

  /**
   * 获取消息箱未读取消息条数
   * @return unread count response
   */
  @GET("feapi/social/message/unread-count")
  Call<ContentWrapper<SignInUnreadCountEntity>> getUnreadMessageCount();

  /**
   *  获取签到跳转
   * @return jump entity
   */
  @GET("feapi/items?type=appV4SignJump")
  Call<ContentWrapper<SignInJumpEntity>> getSignInJump();

  /**
   *  获取签到文案跳转
   * @return jump entity
   */
  @GET("feapi/items?type=appV4SignTips")
  Call<ContentWrapper<SignInJumpEntity>> getSignInTips();

}
