/*
 * Declares Retrofit calls for user account details: experience-fund records and their total, VIP
 * tags used as new-user guide status, the avatar, and WeChat binding information.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ExperienceAmount;
import com.solmero.lender.data.entity.ExperienceAmounts;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.NewUserGuideStatusEntity;
import com.solmero.lender.data.entity.WeixinServiceBindEntity;
import com.solmero.lender.v3.bean.Avatar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getVipTags sends each list element as a separate tags query parameter, so two tags give
 * tags=a&tags=b. A null list omits the parameter entirely.
 */
public interface UserInfoApi {

    /**
     * 获取体验金等详细信息列表
     */
    @GET("/feapi/user/accountprofile/virtualpds")
    Call<ContentWrapper<ListEntity<ExperienceAmounts.Record>>> getVirtualPds(@Query("queryType") String queryType);

    /**
     * 查询账号虚拟总额(体验标总值)
     */
    @GET("/api/v2/user/accountprofile/virtualprincipalprofile")
    Call<ContentWrapper<ExperienceAmount>> getVirtualPrincipalProfile();

    /**
     * 获取新手引导状态
     */
    @GET("/feapi/drvip/vip/tags")
    Call<ContentWrapper<ListEntity<NewUserGuideStatusEntity>>> getVipTags(@Query("tags") ArrayList<String> tags);

    /**
     * 获取个人头像
     */
    @GET("/feapi/user/avatar")
    Call<ContentWrapper<Avatar>> getAvatar();

    /**
     * 查询微信绑定信息
     */
    @GET("/feapi/user/thirdparty/info?sources=WELOGIN")
    Call<ContentWrapper<ListEntity<WeixinServiceBindEntity>>> getWeixinBindInfo();
}
