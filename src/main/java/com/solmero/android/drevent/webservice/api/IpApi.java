package com.solmero.android.drevent.webservice.api;

import com.solmero.android.drevent.webservice.response.IpAddressInfoResponse;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * 获取IP信息接口
 *
 */
public interface IpApi {
    /**
     * 获取IP信息.
     * @return IP信息.
     */
    @Headers("User-Agent: Chrome")
    @GET("/service/getIpInfo.php?ip=myip")
    Flowable<IpAddressInfoResponse> getIpAddressInfo();
}
