package com.solmero.android.drevent.webservice.api;

import com.solmero.android.drevent.webservice.response.CustomerTime;
import com.solmero.android.drevent.webservice.response.GenericResponse;
import com.solmero.android.drevent.webservice.response.Message2;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Set;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * IM消息中心接口.
 */
public interface ImApi {

    /**
     * 获取链接地址.
     * @return 链接地址.
     */
    @GET("saas/im/getConnector")
    @Headers({"Cache-Control:no-cache", "v:20170123"})
    Flowable<GenericResponse<String>> getConnector();

    /**
     * 初始化会话.
     * @param tenantId 租户ID.
     */
    @GET("restful/api/im/customerInit")
    @Headers("v:20180828")
    Flowable<GenericResponse<Long>> initCustomer(@Query("tenantId") long tenantId);

    /**
     * 初始化会话.
     * @param tenantId 租户ID.
     * @param token    登录token.
     */
    @GET("restful/api/im/customerInit")
    @Headers("v:20180828")
    Flowable<GenericResponse<Long>> initCustomerWithToken(@Query("tenantId") long tenantId, @Query("token") String token);

    /**
     * 获取消息.
     * @param userId 用户ID.
     * @return 消息列表.
     */
    @GET("saas/im/customer/userMessage/{customerId}/EVENT/merged-by-type")
    Flowable<GenericResponse<Set<Message2>>> getMergedByType(@Path("customerId") long userId);

    /**
     * 确认消息.
     * @param userId 用户Id.
     * @param body 消息id列表.
     * @return 是否确认成功
     */
    @PUT("saas/im/customer/userMessage/ack/{customerId}/EVENT")
    Flowable<GenericResponse<Void>> ackEventMessages(@Path("customerId") long userId, @Body List<Long> body);

    /**
     * 切换客户状态.
     */
    @GET("restful/api/im/switchCustomerStatus?statusCode=1")
    @Headers("v:20180828")
    Flowable<GenericResponse<CustomerTime>> switchCustomerStatus();
}
