/*
 * Retrofit endpoint that posts a form-encoded token login with access token, user name, device
 * token and message channel. It returns a Result, so HTTP and transport failures arrive as values
 * rather than stream errors.
 */
package com.solmero.android.network.retrofit;

import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TokenLoginService {

    /**
     * SessionRetryHelper fills userName with the user's aid.
     */
    @POST("api/v2/users/login/token")
    @FormUrlEncoded
    Flowable<Result<ContentWrapper<EmptyEntity>>> loginWithToken(@Field("accessToken") String accessToken, @Field("userName") String userName,
                                                                 @Field("DEVICE_TOKEN") String deviceToken, @Field("MSG_CHANNEL") String channel);

}
