/*
 * Runs a list of extra OkHttp interceptors as a nested sub-chain inside one outer interceptor. The
 * last link of that sub-chain hands the final request back to the outer chain, so the normal chain
 * continues after the extra interceptors have run.
 */
package com.solmero.android.network.interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class ChainInterceptor implements Interceptor {

    public List<Interceptor> interceptors = new ArrayList<Interceptor>(2);

    @Override
    public final Response intercept(Chain chain) throws IOException {
        if (interceptors != null && interceptors.size() > 0) {
            // Working on a copy keeps the appended forwarding link out of the shared public list,
            // so it does not pile up on every call.
            List<Interceptor> ointerceptors = new ArrayList<Interceptor>(interceptors);
            // The final link forwards whatever request the sub-chain produced, so a list
            // interceptor that rewrites the request changes what is actually sent.
            ointerceptors.add(nextChain -> ChainInterceptor.proceedWith(chain, nextChain));
            // The cast assumes OkHttp passed its own RealInterceptorChain, whose event listener
            // the sub-chain reuses.
            RealInterceptorChain realChain = ((RealInterceptorChain) chain);
            RealInterceptorChain next = new RealInterceptorChain(ointerceptors, null, null, null, 0, chain.request(), chain.call(), realChain.eventListener(),
                    chain.connectTimeoutMillis(), chain.readTimeoutMillis(), chain.writeTimeoutMillis());
            return next.proceed(chain.request());
        }
        // A null or empty list makes this a plain pass-through.
        return chain.proceed(chain.request());
    }

    private static Response proceedWith(Chain outerChain, Chain innerChain) throws IOException {
        return outerChain.proceed(innerChain.request());
    }

}
