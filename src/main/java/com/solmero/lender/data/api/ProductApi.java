/*
 * Serves product detail screens for two product kinds: plans, addressed by a long productId in the
 * path, and transfer packages, addressed by String ids such as transferPackageId and strategyId.
 * Each kind has parallel calls for FAQs, recent investors, coupon warnings and qualification
 * checks, while getAvailableCouponSum covers both through couponQueryType and strategyId. Mixed
 * calls such as getTransferPackageDetail take a long planId together with String package ids, and
 * sendShareReward posts a ShareRewardBody as the request body.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.datasource.api.entity.v2.SingletonEntity;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductCouponExpiredWarning;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.entity.ProductPermissionCheck;
import com.solmero.lender.data.entity.ProductPossible;
import com.solmero.lender.data.entity.ProductQuestion;
import com.solmero.lender.data.entity.ProductQuota;
import com.solmero.lender.data.entity.RecentInvestments;
import com.solmero.lender.data.entity.ShareRewardBody;
import com.solmero.lender.data.entity.ShareRewardEntity;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.data.entity.TransferPackageJoinRecordsEntity;
import com.solmero.lender.data.entity.VoidEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method returns a Retrofit Call, so nothing is sent until the caller executes or enqueues
 * it, and one Call can run only once, so clone it to repeat a request. getShareIconBreaker fixes
 * the breaker name in the URL, whereas MiscApi.getBreakers takes it as an argument.
 */
public interface ProductApi {

  /**
   * 获取分享图标开关.
   */
  @GET("/feapi/breakers?name=enableShareIcon")
  Call<ContentWrapper<ListEntity<BreakerEntity>>> getShareIconBreaker();

  /**
   * 获取产品详情页.
   */
  @GET("/feapi/plans/{productId}")
  Call<ContentWrapper<ProductDetail>> getProductDetail(@Path("productId") long productId);

  /**
   * 获取产品的faq.
   *
   * @return faq
   */
  @GET("/feapi/plans/{productId}/faqs")
  Call<ContentWrapper<ProductQuestion>> getProductFaqs(@Path("productId") long productId);

  /**
   * 获取债权包收益保护产品的faq
   * @param planId 短借包id
   * @param strategyId 债权包id
   * @return faq实体内容
   */
  @GET("/feapi/transferPackage/faqs")
  Call<ContentWrapper<ProductQuestion>> getTransferPackageFaqs(@Query("planId") long planId,@Query("strategyId") String strategyId);
  
  /**
   * 债权包详情
   */
  @GET("/feapi/transferPackage/detail")
  Call<ContentWrapper<TransferCollectionDetailEntity>> getTransferPackageDetail(@Query("planId") long planId, @Query("transferPackageId") String transferPackageId, @Query("strategyId") String strategyId);

  /**
   * 获取产品的额度.
   *
   * @return 产品的额度.
   */
  @GET("/api/v2/plans/{productId}/quota")
  Call<ContentWrapper<ProductQuota>> getProductQuota(@Path("productId") long productId);

  /**
   * 产品可投借款.
   *
   * @return 产品可投借款.
   */
  @GET("/api/v2/plans/{productId}/possible/loans/sum")
  Call<ContentWrapper<ProductPossible>> getProductPossibleLoans(@Path("productId") long productId);

  /**
   * 获取或刷新同投人列表.
   *
   * @return 同投人列表.
   */
  @GET("/api/v2/plans/{productId}/recent-investments")
  Call<ContentWrapper<RecentInvestments>> getPlanRecentInvestments(@Path("productId") long productId);

  /**
   * 获取或刷新债权包同投人列表.
   *
   * @return 同投人列表.
   */
  @GET("/api/v2/transfer-packages/{transferPackageId}/recent-investments")
  Call<ContentWrapper<RecentInvestments>> getTransferPackageRecentInvestments(@Path("transferPackageId") String transferPackageId);


  /**
   * 理财计划优惠券过期提示
   * @return 产品优惠券过期提示
   */
  @GET("/feapi/tips/coupons/plan/{productId}/lastest")
  Call<ContentWrapper<ProductCouponExpiredWarning>> getPlanCouponWarning(@Path("productId") long productId);

  /**
   * 债权包优惠券过期信息
   * @param strategyId 债权包id
   * @return 债权包过期信息
   */
  @GET("/feapi/tips/coupons/transferPackage/{strategyId}/lastest")
  Call<ContentWrapper<ProductCouponExpiredWarning>> getTransferPackageCouponWarning(@Path("strategyId") String strategyId);

  /**
   * 获取产品的可用优惠券数量
   *
   * @param productId       产品id
   * @param couponQueryType 优惠券查询类型
   * @param strategyId      债权包id
   * @return 产品的可用优惠券数量
   */
  @GET("/api/v2/promotion/coupon/available/sum")
  Call<ContentWrapper<SingletonEntity<Integer>>> getAvailableCouponSum(@Query("planId") long productId,
                                                                       @Query("couponQueryType") String couponQueryType, @Query("strategyId") String strategyId
  );

  /**
   * 投资权限检查
   *
   * @param productId 产品id
   * @return 是否可以投
   */
  @GET("/api/v2/user/plans/{productId}/buy/qualifycheck")
  Call<ContentWrapper<ProductPermissionCheck>> checkProductBuyQualification(@Path("productId") long productId);

  /**
   * Unlike the plan check, which sits under user plans and returns ProductPermissionCheck, this
   * check uses the invest-accounts route and returns VoidEntity. Path values are URL-encoded by
   * default, so an id containing a slash stays one segment.
   */
  @GET("/api/v2/invest-accounts/transfer-package/{transferPackageId}/qualify-check")
  Call<ContentWrapper<VoidEntity>> checkTransferPackageQualification(@Path("transferPackageId") String transferPackageId);

  /**
   * 债权包加入记录
   *
   * @param page 分页：页号
   * @param pageSize 分页：页大小
   * @param transferPackageId 债权包id
   * @return 加入记录列表
   */
  @GET("/api/v2/transfer-packages/{transferPackageId}/investments")
  Call<ContentWrapper<TransferPackageJoinRecordsEntity>> getTransferPackageJoinRecords(
      @Path("transferPackageId") String transferPackageId, @Query("page") int page, @Query("pageSize") int pageSize);

  /**
   * 发送分享奖励.
   *
   * @param fetchReward 分享奖励请求体
   * @return 分享奖励
   */
  @POST("/feapi/agent/ms-promotion/share/send")
  Call<ContentWrapper<ShareRewardEntity>> sendShareReward(@Body ShareRewardBody fetchReward);


}
