/*
 * Declares one Retrofit GET that fetches customer-service hot topics as a list, with the item type
 * fixed in the query string.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.CustomerServiceHotTopic;
import com.solmero.lender.data.entity.ListEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HotTopicApi {

    /**
     * 获取客服热点问题
     */
    @GET("feapi/social/get-posts-by-cms?type=iHotopic3")
    Call<ContentWrapper<ListEntity<CustomerServiceHotTopic>>> getCustomerServiceHotTopics();
}
