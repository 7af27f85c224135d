/*
 * Declares Retrofit calls for message screens and account summary views. They cover app messages
 * (paged, counted and marked read), announcements and reminder items, lookups from the items,
 * breakers and dictionary endpoints, and asset figures such as holding principal and the asset
 * summary.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.lender.data.entity.AvailableBalanceTipsEntity;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.MsgList;
import com.solmero.lender.data.entity.PrimitiveEntity;
import com.solmero.lender.data.entity.WealthItemData;
import com.solmero.lender.data.entity.asset.UserHoldItemPrincipalEntity;
import com.solmero.lender.data.entity.investaccounts.AssetProfitEntity;
import com.solmero.lender.v3.net.api_v2.content.AppMsgUnreadCount;
import com.solmero.lender.v3.net.api_v2.content.SysMsg;
import com.solmero.lender.v3.net.feapi.content.MineMsgContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MessageApi {

    /**
     * 获取我的消息
     */
    @GET("/feapi/items?type=iReminder")
    Call<ContentWrapper<MineMsgContent>> getMineMsg();

    /**
     * 获取消息列表
     */
    @GET("api/v2/user/appmsgs")
    Call<ContentWrapper<MsgList>> getAppMsgs(@Query("page") int pageNum, @Query("pageSize") int pageSize, @Query("msgType") String msgType);

    /**
     * 获取Feapi item
     */
    @GET("/feapi/items")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getFeapiItems(@Query("type") String queryType);

    /**
     * 获取未读信息条数
     */
    @GET("/api/v2/user/appmsgs/unreadNum")
    Call<ContentWrapper<AppMsgUnreadCount>> getUnreadMsgCount();

    /**
     * 从指定地址获取财富项数据
     */
    @GET
    Call<ContentWrapper<WealthItemData>> getWealthItems(@Url String url);

    /**
     * 所有信息标记为已读
     */
    @POST("api/v2/user/appmsgs/readAll")
    Call<ContentWrapper<EmptyEntity>> readAllMsgs();

    /**
     * 查询账号投资操作数量
     */
    @GET("/api/v2/user/plans/investaction/num")
    Call<ContentWrapper<PrimitiveEntity<Integer>>> getInvestActionNum();

    /**
     * 获取系统通告信息列表
     */
    @GET("/feapi/announcements?type=activity_reminder&type=system_notification&platform=mobile")
    Call<ContentWrapper<SysMsg>> getSysMsgs();

    /**
     * 获取持有本金信息
     */
    @GET("api/v2/user/invest-accounts/holding-principal")
    Call<ContentWrapper<UserHoldItemPrincipalEntity>> getHoldingPrincipal();

    /**
     * 获取资产汇总数据
     */
    @GET("api/v2/user/invest-accounts/asset/summary")
    Call<ContentWrapper<AssetProfitEntity>> getAssetSummary();

    /**
     * 查询 enableLLYTips 开关
     */
    @GET("/feapi/breakers?name=enableLLYTips")
    Call<ContentWrapper<ListEntity<BreakerEntity>>> getBreakers();

    /**
     * 获取可用余额说明
     */
    @GET("/feapi/dictionary/values?keys=tipsOfAvailableBalance&type=dTrickySolution")
    Call<ContentWrapper<AvailableBalanceTipsEntity>> getAvailableBalanceTips();
}
