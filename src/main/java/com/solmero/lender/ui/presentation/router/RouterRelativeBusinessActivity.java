/*
 * Opens business-layer screens for routes forwarded in the "tmp_router" extra, then always
 * finishes itself. The query is stripped to choose a case, but the full URL is still parsed where
 * parameters matter. Root tab routes go back through RouteNavigator, and other routes start
 * activities directly or request customer-service permission. Most cases post a result through
 * RouterDispatcher.sendRouteResult. The welcome case instead resets the dispatcher's routeHandled
 * flag.
 */
package com.solmero.lender.ui.presentation.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.portal.WelcomeActivity;
import com.solmero.lender.ui.presentation.setting.CustomerServiceCenterActivity;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.ui.presentation.base.BlankActivityCompat;
import com.solmero.lender.v3.ui.settings.feedback.FeedBackActivity;

import solmero.com.R;

/**
 * 处理路由组件和业务组件的交互的类.<br>
 * 路由组件——>业务组件 有些路由可能需要跳到业务组件。
 */
public class RouterRelativeBusinessActivity extends AppActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("tmp_router");

        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }

        String urlPrefix = url;
        int questionIndex = url.indexOf("?");
        if (questionIndex > 0) {
            urlPrefix = url.substring(0, questionIndex);
        }

        switch (urlPrefix) {
            case "dr-lender://welcome":
                // The welcome route is what RouterTransfersActivity sends when the app was not
                // running. The real route stays pending in RouterDispatcher.
                RouterDispatcher.InstanceHolder.getInstance().routeHandled = false;
                startActivity(new Intent(this, WelcomeActivity.class));
                break;
            case "dr-lender://root/home":
                RouteNavigator.navigate(this, "dr-lender://root/home", null);
                RouterDispatcher.sendRouteResult("home");
                break;
            case "dr-lender://root/products":
                // 根据type参数导航到对应的产品页
                Uri uri = Uri.parse(url);
                String type = uri.getQueryParameter("type");
                // "loan" opens the loan tab. "TTZ", a missing type and any other value all open
                // the TTZ tab.
                if ("TTZ".equals(type)) {
                    RouteNavigator.navigate(this, "dr-lender://root/products?type=TTZ", null);
                } else if ("loan".equals(type)) {
                    RouteNavigator.navigate(this, "dr-lender://root/products?type=loan", null);
                } else {
                    RouteNavigator.navigate(this, "dr-lender://root/products?type=TTZ", null);
                }
                RouterDispatcher.sendRouteResult("products");
                break;
            case "dr-lender://root/account":
                RouteNavigator.navigate(this, "dr-lender://root/account", null);
                RouterDispatcher.sendRouteResult("account");
                break;
            case "dr-lender://root/discovery":
                RouteNavigator.navigate(this, "dr-lender://root/discovery", null);
                RouterDispatcher.sendRouteResult("discovery");
                break;
            case "dr-lender://customerService":
                SessionManager.getInstance().requestPermission(permissionBuilder(), getString(R.string.title_customer_service));
                // The key is built from the query-free prefix, e.g. "customerService/".
                RouterDispatcher.sendRouteResult(RouterDispatcher.buildRouteKey(Uri.parse(urlPrefix)));
                break;
            case "dr-lender://news":
                Intent newsIntent = new Intent(this, BlankActivityCompat.class);
                newsIntent.putExtra("layoutId", R.layout.activity_news);
                newsIntent.putExtra("title", getString(R.string.mainPages_newsCenter));
                startActivity(newsIntent);
                RouterDispatcher.sendRouteResult(RouterDispatcher.buildRouteKey(Uri.parse(urlPrefix)));
                break;
            case "dr-lender://feedback":
                uri = Uri.parse(url);
                String page = uri.getQueryParameter("page");
                // No page parameter opens the customer service center, and "input" opens the
                // feedback screen. Any other value starts nothing and posts no result.
                if (StringUtils.isEmpty(page)) {
                    startActivity(new Intent(this, CustomerServiceCenterActivity.class));
                    RouterDispatcher.sendRouteResult(RouterDispatcher.buildRouteKey(Uri.parse(urlPrefix)));
                } else if ("input".equals(page)) {
                    startActivity(new Intent(this, FeedBackActivity.class));
                    RouterDispatcher.sendRouteResult(RouterDispatcher.buildRouteKey(Uri.parse(urlPrefix)));
                }
                break;
        }
        // Reached for every prefix, including unmatched ones, so this screen never stays visible.
        finish();
    }
}
