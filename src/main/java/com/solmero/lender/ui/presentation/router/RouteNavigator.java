/*
 * Sends a URL string to the shared LenderRouter and reports whether the call went through. A URL
 * without a scheme first gets a host added through AppConfigurator. Callers get false for an empty
 * URL or when the router throws, and true otherwise, even if no page opens.
 */
package com.solmero.lender.ui.presentation.router;

import android.content.Context;
import android.net.Uri;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.router.LenderRouter;
import com.solmero.lender.router.WebParam;

/**
 * 页面路由导航器
 */
public final class RouteNavigator {
    /**
     * 路由页面跳转
     *
     * @param context  发出页
     * @param url      路由url
     * @param webParam web页参数
     * @return 导航请求处理是否成功，成功并不代表一定会导航到目标地址
     */
    public static boolean navigate(Context context, String url, WebParam webParam) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        boolean isUrlWithoutScheme = StringUtils.isEmpty(uri.getScheme());
        String finalUrl = isUrlWithoutScheme ? AppConfigurator.resolveUrl("www.lender.example", url) : url;
        try {
            LenderRouter.Holder.INSTANCE.navigate(context, finalUrl, webParam);
            return true;
        } catch (Exception e) {
            // ignored
        }
        return false;
    }
}
