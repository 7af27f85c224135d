/*
 * Declares Retrofit calls that read display configuration lists from the items endpoint:
 * product-list tabs, repayment rules, reinvest-close tips and the fields the loan detail page
 * shows.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ConfigReinvestTipsEntity;
import com.solmero.lender.data.entity.ConfigTabEntity;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ReinvestCloseDialogTipsEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Every method requests the same path and differs only in the fixed type value. Each response is a
 * ListEntity of that configuration's type, and the repayment rules reuse the reinvest-tips entity.
 */
public interface ConfigItemsApi {

    /**
     * 产品列表导航栏配置
     */
    @GET("/feapi/items?type=iProductsList")
    Call<ContentWrapper<ListEntity<ConfigTabEntity>>> getProductsList();

    /**
     * 获取还款规则配置
     */
    @GET("/feapi/items?type=iRepaymentRule")
    Call<ContentWrapper<ListEntity<ConfigReinvestTipsEntity>>> getRepaymentRules();

    /**
     * 查询复投关闭信息，用于在弹窗中详细说明
     */
    @GET("/feapi/items?type=iReinvestTips")
    Call<ContentWrapper<ListEntity<ReinvestCloseDialogTipsEntity>>> getReinvestTips();

    /**
     * 投资详情信息项展示配置
     */
    @GET("/feapi/items?type=iLoanDetailDisplay")
    Call<ContentWrapper<ListEntity<FeapiItem>>> getLoanDetailDisplay();
}
