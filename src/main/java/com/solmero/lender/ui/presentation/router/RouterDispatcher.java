/*
 * Holds one pending deep link and dispatches it to a target. RouterTransfersActivity writes
 * pendingUrl and pendingUri, then calls dispatch, which runs dispatchNow either at once or one
 * second later. dispatchNow matches the query-free URL exactly: root tabs, customer service, news
 * and feedback are forwarded as an intent to RouterRelativeBusinessActivity, and every other route
 * goes to LenderRouter. Most branches then post a RouterResult through EventBus, under an action
 * key built by buildRouteKey or a fixed name.
 */
package com.solmero.lender.ui.presentation.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.solmero.android.common.EventBus;
import com.solmero.lender.router.LenderRouter;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.util.JsonUtils;

/**
 * 路由调度器.
 */
public final class RouterDispatcher {
    // 跳转路由
    String pendingUrl;
    Uri pendingUri;
    // 是否已处理过路由
    boolean routeHandled = false;

    /**
     * The only instance is InstanceHolder.INSTANCE.
     */
    private RouterDispatcher() {
    }

    /**
     * 分发路由
     *
     * @param delay true，延迟1s进行调度;false,立刻进行调度
     */
    public final void dispatch(final Context context, boolean delay) {
        try {
            if (delay) {
                // new Handler() binds to the calling thread's Looper, so a delayed dispatch must
                // start on a thread that has one. Without a Looper the constructor throws, and the
                // catch below drops the route.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dispatchNow(context);
                    }
                }, 1000);
            } else {
                dispatchNow(context);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    final void dispatchNow(final Context context) {
        String url = pendingUrl;
        Uri uri = pendingUri;

        // 第一时间清空路由
        clearPending();

        if (url == null || context == null) {
            return;
        }

        // These routes need screens from the business layer. The full URI, query included, is sent
        // in the "tmp_router" extra, which RouterRelativeBusinessActivity reads and parses.
        if ("dr-lender://root/home".equals(url) || "dr-lender://root/products".equals(url)
                || "dr-lender://root/account".equals(url) || "dr-lender://root/discovery".equals(url)) {
            Intent intent = new Intent("android.intent.action.drrouter");
            intent.setData(Uri.parse("dr-lender://routerbusiness/self"));
            // 转发给业务路由处理
            intent.putExtra("tmp_router", uri.toString());
            context.startActivity(intent);
        } else if ("dr-lender://customerService".equals(url) || "dr-lender://news".equals(url)) {
            Intent intent = new Intent("android.intent.action.drrouter");
            intent.setData(Uri.parse("dr-lender://routerbusiness/self"));
            // 转发给业务路由处理
            intent.putExtra("tmp_router", uri.toString());
            context.startActivity(intent);
        } else if ("dr-lender://feedback".equals(url)) {
            Intent intent = new Intent("android.intent.action.drrouter");
            intent.setData(Uri.parse("dr-lender://routerbusiness/self"));
            // 转发给业务路由处理
            intent.putExtra("tmp_router", uri.toString());
            context.startActivity(intent);
        } else if ("dr-lender://plans/TTZ/detail".equals(url)) { // 详情
            LenderRouter.Holder.INSTANCE.navigate(context, uri.toString());
            sendRouteResult("detail");
        } else if ("dr-lender://coupons".equals(url)) { // 卡券
            LenderRouter.Holder.INSTANCE.navigate(context, uri.toString());
            sendRouteResult("coupons");
        } else if ("dr-lender://invitation".equals(url)) {
            LenderRouter.Holder.INSTANCE.navigate(context, uri.toString());
            sendRouteResult("invitation");
        } else if ("dr-lender://component/payment".equals(url)) {
            // Payment and trade routes post no RouterResult.
            LenderRouter.Holder.INSTANCE.navigate(context, uri.toString());
        } else if ("dr-lender://component/trade".equals(url)) {
            LenderRouter.Holder.INSTANCE.navigate(context, uri.toString());
        } else if ("dr-lender://web/www".equals(url)) {
            String link;
            String title;
            if (uri.toString().contains("#")) {
                // 此处"#"会被截断，先替换为占位串
                String replaceUrl = uri.toString().replace("#", "--**---");
                Uri tmp = Uri.parse(replaceUrl);
                String tlink = tmp.getQueryParameter("link");
                String ttitle = tmp.getQueryParameter("title");
                link = tlink == null ? "" : tlink.replace("--**---", "#");
                title = ttitle == null ? "" : ttitle.replace("--**---", "#");
            } else {
                link = uri.getQueryParameter("link");
                title = uri.getQueryParameter("title");
            }
            LenderRouter.Holder.INSTANCE.navigate(context, link, WebParam.newInstance(link, title));
            sendRouteResult(buildRouteKey(uri));
        } else {
            LenderRouter.Holder.INSTANCE.navigate(context, uri.toString());
            sendRouteResult(buildRouteKey(uri));
        }
    }

    /**
     * 清空之前的数据
     */
    private void clearPending() {
        pendingUrl = null;
        pendingUri = null;
    }

    /**
     * 生成跳转路由的规则.host+"/"+path
     */
    public static String buildRouteKey(Uri uri) {
        if (uri == null) {
            return "";
        }
        StringBuilder routeKeyBuilder = new StringBuilder();
        String host = uri.getHost();
        String path = uri.getPath();
        return routeKeyBuilder.append(host == null ? "" : host).append("/").append(path == null ? "" : path).toString();
    }

    /**
     * 执行结果，通知出口
     *
     * @param action 跳转路由
     */
    public static void sendRouteResult(String action) {
        // The same string is both the intent action and the "action" field of the JSON in the
        // "RESPONSE" extra, so listeners filter on the route key.
        Intent intent = new Intent(action);
        intent.putExtra("RESPONSE", JsonUtils.toJson(new RouterResult(action, "success", "success")));
        EventBus.post(intent);
    }

    /**
     * The instance is created when this holder class is first loaded.
     */
    public static final class InstanceHolder {
        private static final RouterDispatcher INSTANCE = new RouterDispatcher();

        public static RouterDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
