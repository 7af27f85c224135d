/*
 * Rx error consumer that turns any throwable into one ApiFailureListener callback. It uses an
 * ApiError's tag and computed message, or otherwise a generic parse-error string resolved through
 * the host's context. It also holds registered subscriptions weakly, so dispose() can stop pending
 * work when the host goes away.
 */
package com.solmero.android.network.retrofit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.solmero.android.network.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import retrofit2.Call;

public final class ApiErrorHandler implements Consumer<Throwable> {

    private Object host;

    private ApiFailureListener listener;

    /**
     * Weak keys mean these sets do not keep disposables or calls alive; entries disappear once
     * they are collected elsewhere.
     */
    private Set<Disposable> disposables = Collections.newSetFromMap(new WeakHashMap<Disposable, Boolean>());
    private Set<Call<?>> calls = Collections.newSetFromMap(new WeakHashMap<Call<?>, Boolean>());

    /**
     * The host is limited to Context, Fragment or View so that getContext can always resolve a
     * Context from it; any other host throws IllegalArgumentException.
     */
    public ApiErrorHandler(Object host, ApiFailureListener listener) {
        if (host instanceof Context || host instanceof Fragment || host instanceof View) {
            this.host = host;
            this.listener = listener;
        } else {
            throw new IllegalArgumentException("parameter 'context' must be a Context, Fragment or View.");
        }
    }

    @Override
    public final void accept(Throwable error) throws Exception {
        handleError(error);
    }

    public final void handleError(Throwable error) {
        if (error instanceof ApiError) {
            ApiError apiError = ((ApiError) error);
            // ApiErrors return early without logging, and the wrapper argument is always passed as
            // null.
            listener.onApiFailed(apiError.getTag(), apiError.getMessage(), null);
            return;
        } else if (getContext() != null) {
            listener.onApiFailed(null, getContext().getString(R.string.drNetwork_error_networkError_fmt, getContext().getString(R.string.drNetwork_error_networkError_fmt_dataParseError)), null);
        } else {
            listener.onApiFailed(null, "network error", null);
        }
        Log.e("API", "network error", error);
    }

    public final void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    /**
     * Entries are not removed, so repeated calls just skip those already disposed or cancelled.
     */
    public final void dispose() {

        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        for (Call<?> call : calls) {
            if (call != null && call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

    /**
     * Resolves the Context from whichever of the three allowed host kinds was given.
     */
    private Context getContext() {
        if (host instanceof Context) {
            return (Context) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getContext();
        } else if (host instanceof View) {
            return ((View) host).getContext();
        }
        return null;
    }
}
