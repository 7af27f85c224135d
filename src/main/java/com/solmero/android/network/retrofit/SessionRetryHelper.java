/*
 * Wraps Retrofit Result publishers into cached Flowables that run on the io scheduler, deliver on
 * the main thread and map through ResponseMapper. When a user is logged in with a token, a
 * retryWhen handler catches the first error. If that error is a session-expired ApiError, it runs
 * the token-login publisher and then resubscribes the original request; any other or later error
 * is passed on. The login publisher posts the stored token, user aid and device details to
 * TokenLoginService.
 */
package com.solmero.android.network.retrofit;

import android.text.TextUtils;
import android.util.Log;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.user.UserManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableRetryWhen;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.adapter.rxjava2.Result;

/**
 * Session过期的判定和自动登陆
 **/
public final class SessionRetryHelper {

    /**
     * Filled lazily with the default token-login factory by getLoginFactory.
     */
    private static LoginServiceFactory loginFactory;

    private static <T, C extends ContentWrapper<T>> Flowable<C> requestWithRetry(
            final Object tag,
            Publisher<Result<C>> request, Publisher<?> retryRequest) {
        Flowable<C> mapComplete = Flowable.fromPublisher(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResponseMapper.<T, C>of(tag));
        if (retryRequest != null) {
            // Retry is installed only if the user is logged in with a non-empty token at the time
            // the request is built.
            if (UserManager.loggedIn && !TextUtils.isEmpty(UserManager.token)) {
                Function<Flowable<Throwable>, Publisher<?>> handler = errors -> retryHandler(retryRequest, errors);
                ObjectHelper.requireNonNull(handler, "handler is null");
                // Equivalent to mapComplete.retryWhen(handler).
                mapComplete = RxJavaPlugins.onAssembly(new FlowableRetryWhen<C>(mapComplete, handler));
            }
        }
        // cache() makes every subscriber share one execution and replay its outcome; the request
        // starts on the first subscription.
        return mapComplete.cache();
    }


    private static Publisher retryHandler(Publisher request, Flowable errors) throws Exception {
        // The counter lives per errors stream. Example: session expires, login runs, the retry
        // fails again, and that second error skips login and ends the stream.
        final AtomicInteger attempts = new AtomicInteger();
        return errors.flatMap((Function<Throwable, Publisher>) throwable -> attempts.getAndIncrement() == 0
                ? reloginAndRetry(request, throwable) : Flowable.error(throwable));
    }

    private static Publisher reloginAndRetry(Publisher request, Throwable error) throws Exception {
        // Only SessionExpired leads to a login; retryHandler allows one login and retry per subscription.
        if ((error != null) && (error instanceof ApiError) && (((ApiError) error).getErrorType() == ApiError.ErrorType.SessionExpired)) {
            // Each item the login publisher emits signals retryWhen to resubscribe; a login
            // failure arrives as an ApiError from ResponseMapper and ends the stream with that
            // error.
            return Flowable.fromPublisher(request).flatMap((Function<Object, Publisher>) o -> emptyRetry(o));
        } else {
            // Emitting an error from the handler stream ends the retry and passes the error to
            // subscribers.
            return Flowable.error(error == null ? new NullPointerException() : error);
        }
    }

    private static Publisher emptyRetry(Object o) throws Exception {
        // The value is irrelevant; only the emission acts as the retry signal.
        return Flowable.just(new byte[0]);
    }

    /**
     * <p>使用Rxjava使用的情况下使用此方法</p>
     * <p>请求统一经过涉及者，自动实现身份验证失败自动重新登陆，重试功能。</p>
     *
     * @param <T> Wrapper内的内容类型
     * @return 被封装过的ContentWrapper
     */
    public static <T, C extends ContentWrapper<T>> Flowable<C> request(final Object tag, Publisher<Result<C>> request) {
        if (getLoginFactory() == null) {
            throw new IllegalStateException("First setup the LoginServiceFactory");
        }
        // create() runs here, so the token and aid are read when the request is made, not when a
        // retry happens.
        return requestWithRetry(tag, request, getLoginFactory().create());
    }

    private static LoginServiceFactory getLoginFactory() {
        if (null == loginFactory) {
            // Default factory that builds the token-login publisher.
            loginFactory = () -> SessionRetryHelper.createLoginPublisher();
        }
        return loginFactory;
    }

    private static Publisher createLoginPublisher() {
        Log.e("API", "token login ...");
        // Empty strings are sent when the user is not logged in or a value is missing.
        String token = "";
        String aid = "";
        if (UserManager.loggedIn) {
            if (!TextUtils.isEmpty(UserManager.token)) {
                token = UserManager.token;
            }
            if (UserManager.getUser() != null && !TextUtils.isEmpty(UserManager.getUser().getAid())) {
                aid = UserManager.getUser().getAid();
            }
        }

        // The tag "TokenLogin" marks ApiErrors raised by a failed login.
        return RetrofitProvider.getRetrofit().create(TokenLoginService.class).loginWithToken(token, aid,
                DeviceInfo2.getDeviceToken(), DeviceInfo2.getChannelName())
                .flatMap(ResponseMapper.<EmptyEntity, ContentWrapper<EmptyEntity>>of("TokenLogin"))
                .flatMap(contentWrapper -> loginResult(contentWrapper));
    }

    /**
     * Ignores the wrapper; any successful login only signals the retry.
     */
    private static Publisher loginResult(ContentWrapper contentWrapper) throws Exception {
        return Flowable.just(new byte[0]);
    }

    /**
     * Supplies the publisher used to log in again; create() is called once per request().
     */
    public interface LoginServiceFactory {

        Publisher<?> create();

    }

}
