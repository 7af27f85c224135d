/*
 * Rx flatMap function that emits the wrapper of a successful, non-empty HTTP response whose
 * wrapper itself reports success. Every other case emits an ApiError carrying the tag, the Result
 * and any parsed body, which ApiError then classifies.
 */
package com.solmero.android.network.retrofit;

import com.solmero.android.network.ContentWrapper;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import retrofit2.adapter.rxjava2.Result;

public final class ResponseMapper<T, C extends ContentWrapper<T>> implements Function<Result<C>, Flowable<C>> {

    private Object tag;

    private ResponseMapper(Object tag) {
        this.tag = tag;
    }

    public static <T, C extends ContentWrapper<T>> Function<Result<C>, Flowable<C>> of(Object tag) {
        return new ResponseMapper<T, C>(tag);
    }

    @Override
    public final Flowable<C> apply(Result<C> responseResult) throws Exception {
        boolean error = false;
        // All five checks must pass before the body is trusted; a failed check takes the error
        // path.
        if (responseResult != null && !responseResult.isError() && responseResult.response() != null && responseResult.response().isSuccessful() && responseResult.response().body() != null) {
            C content = responseResult.response().body();
            // A wrapper reporting failure falls through to the ApiError below, even though the
            // HTTP call succeeded.
            if (content.isSuccessful()) {
                return Flowable.just(content);
            }
        } else {
            error = true;
        }

        if (error) {
            Throwable th = null;
            if (responseResult == null) {
                th = new RuntimeException("result is null");
            } else if (responseResult.isError()) {
                th = responseResult.error();
            }
        }

        // The body passed along is null for transport errors and for HTTP failures, where Retrofit
        // leaves body() empty.
        return Flowable.error(new ApiError(tag, responseResult, responseResult == null || responseResult.response() == null ? null : responseResult.response().body()));
    }
}
