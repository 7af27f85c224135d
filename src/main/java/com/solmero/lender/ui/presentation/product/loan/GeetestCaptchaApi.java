/*
 * Requests captcha initialization data by resolving the captcha init path to a full URL and
 * calling the GeetestApi Retrofit service with the fixed arguments "SDK" and "DR_LENDER_LOGIN".
 * That call is handed to SessionRetryHelper.request under the name queryGeeTest, and each
 * ContentWrapper it emits is unwrapped into its MainAppGeetestEntity payload.
 */
package com.solmero.lender.ui.presentation.product.loan;

import com.solmero.android.common.UrlHelper;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.network.retrofit.SessionRetryHelper;
import com.solmero.lender.data.api.GeetestApi;
import com.solmero.lender.data.entity.credentials.MainAppGeetestEntity;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * 验证码校验接口
 */
public final class GeetestCaptchaApi {

    public static Flowable<MainAppGeetestEntity> initCaptcha() {
        String url = UrlHelper.resolveUrl("api/v2/captcha/init");
        return SessionRetryHelper
                .request("queryGeeTest",
                        RetrofitProvider
                                .getRetrofit()
                                .create(GeetestApi.class)
                                .verifyGeetest(
                                        url,
                                        "SDK",
                                        "DR_LENDER_LOGIN"))
                .flatMap((Function<ContentWrapper, Publisher<? extends MainAppGeetestEntity>>) GeetestCaptchaApi::extractContent);
    }

    /**
     * Wraps one response's payload in a single-item Flowable for flatMap. The raw Publisher return
     * type is why the caller casts the method reference to a typed Function. A null payload is
     * rejected by Flowable.just with a NullPointerException.
     */
    private static Publisher extractContent(ContentWrapper responseWrapper) throws Exception {
        return Flowable.just(responseWrapper.getContent());
    }
}
