/*
 * Posts an ActivateChannelInfo as the request body, serialized by the Retrofit converter in use,
 * and returns the wrapped activation result as a Call.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ActivateChannelInfo;
import com.solmero.lender.data.entity.ActivateChannelResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActivateChannelApi {

    @POST("/feapi/market-channel/activate/addActivate")
    Call<ContentWrapper<ActivateChannelResult>> addActivate(@Body ActivateChannelInfo channelInfo);

}
