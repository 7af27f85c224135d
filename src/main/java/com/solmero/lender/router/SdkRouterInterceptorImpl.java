/*
 * Interceptor that hands the uri's string form to Router.openUri.
 */
package com.solmero.lender.router;

import android.content.Context;
import android.net.Uri;

import com.solmero.android.router.Router;
import com.solmero.lender.router.interceptor.RouterInterceptor;

public class SdkRouterInterceptorImpl extends RouterInterceptor {
    @Override
    public final boolean intercept(Context context, Uri uri, Object... params) {
        // Returns true when openUri completes and false if it throws; a null uri also yields
        // false.
        try {
            Router.openUri(context, uri.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
