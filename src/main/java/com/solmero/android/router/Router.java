/*
 * Routes requests to activities by URI: a request becomes an Intent with a custom action and a
 * drm-sdk URI, and the package manager resolves it to one activity. Requests come either from the
 * proxy that Router.init builds over IRouterUri or from a raw URI string, whose query
 * Router.decode copies into extras. openUri then either starts the resolved activity or
 * reflectively calls that class's @RouterCall method. init must run before routerUri(), and the
 * Context captured by the first init serves every later proxy call.
 */
package com.solmero.android.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.solmero.android.router.annotation.RouterCall;
import com.solmero.android.router.annotation.RouterParam;
import com.solmero.android.router.annotation.RouterUri;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由跳转类
 *
 */

public class Router {
    /**
     * Every routed Intent carries this action, so a target activity needs an intent filter with
     * this action and a matching drm-sdk data URI to be found.
     */
    public static final String ROUTER_ACTION = "android.intent.action.drrouter";
    public static final String EXTRA_ROUTER_RESPONSE = "RESPONSE";
    public static final String EXTRA_UNIQUE_KEY = "extra_unique_key";
    public static final String EXTRA_URI = "extra_uri";


    /**
     * Passed to startActivityForResult when a string route is opened with isJump true.
     */
    public static final int ROUTER_REQUEST_CODE = 9001;
    /**
     * Holds the single proxy; it is written once inside the synchronized block in init.
     */
    private static IRouterUri routerUri;

    /**
     * 初始化 supportClass 对应的路由代理
     */
    public static void init(final Context context, Class<?> supportClass) {
        // Double-checked creation means only the first call's context and supportClass are kept,
        // and later calls with a different context are ignored.
        if (routerUri == null) {
            synchronized (Router.class) {
                if (routerUri == null) {
                    InvocationHandler handler = new InvocationHandler() {

                        @Override
                        public final Object invoke(final Object paramProxy, final Method paramMethod, final Object... paramArgs) throws Throwable {
                            StringBuilder sb = new StringBuilder();
                            // Every proxied method must carry @RouterUri; otherwise getAnnotation
                            // returns null and the call throws NullPointerException.
                            sb.append(paramMethod.getAnnotation(RouterUri.class).routerUri());
                            Annotation[][] annotations = paramMethod.getParameterAnnotations();
                            Intent intent = new Intent(Router.ROUTER_ACTION);
                            // 非 Activity 的 context 启动页面需要 NEW_TASK
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            // index counts annotated parameters so that the first one gets "?" and
                            // each later one "&"; parameters without annotations are left out of
                            // both the URI and the extras.
                            int index = 0;
                            for (int i = 0; i < annotations.length; i++) {
                                Annotation[] parameterAnnotations = annotations[i];
                                // 普通参数目前仅允许有一个注解，注解参数为key
                                if (parameterAnnotations != null && parameterAnnotations.length != 0) {
                                    if (index == 0) {
                                        sb.append("?");
                                    } else {
                                        sb.append("&");
                                    }
                                    index++;
                                    // The first annotation on a parameter must be @RouterParam, or
                                    // this cast throws ClassCastException.
                                    final RouterParam routerParam = (RouterParam) parameterAnnotations[0];
                                    // Extras are always Strings; a null argument becomes a null
                                    // extra, while the URI text gets "null", because StringBuilder
                                    // appends a null object that way.
                                    intent.putExtra(routerParam.value(), paramArgs[i] == null ? null : paramArgs[i].toString());
                                    sb.append(routerParam.value()).append("=").append(paramArgs[i]);
                                    continue;
                                }
                            }
                            // The URI is set as the Intent data so that intent filters on scheme
                            // and host can match it.
                            intent.setData(Uri.parse(sb.toString()));
                            // 查询该方法是否有 RouterCall注解，没有注解使用裸路由
                            RouterCall annotation = paramMethod.getAnnotation(RouterCall.class);
                            // Proxy calls never ask for a result; whether @RouterCall is absent
                            // decides between starting the activity and invoking the @RouterCall
                            // method.
                            return openUri(context, intent, annotation == null, paramArgs, false);
                        }
                    };
                    // The proxy implements supportClass but is cast to IRouterUri, so supportClass
                    // must be IRouterUri or a subinterface of it.
                    routerUri = (IRouterUri) Proxy.newProxyInstance(supportClass.getClassLoader(), new Class[]{supportClass}, handler);
                }
            }
        }
    }

    /**
     * 获取 router 对象，使用之前请先调用init
     */
    public static IRouterUri routerUri() {
        // Throws an unchecked RouterException if init has not run.
        if (routerUri == null) {
            throw new RouterException("drrouter not init !");
        }
        return routerUri;
    }

    /**
     * 通过string uri直接跳转
     */
    public static void openUri(Context context, String routerString) throws RouterException {
        openUri(context, routerString, false);
    }

    /**
     * uri 拼装参数跳转
     */
    public static void openUri(Context context, String routerString, boolean isJump) throws RouterException {
        // Builds the same kind of Intent as the proxy path, including NEW_TASK for a non-Activity
        // context.
        Intent intent = new Intent(Router.ROUTER_ACTION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        StringBuilder sb = new StringBuilder().append(routerString);
        // Each query pair becomes a String extra with its value URL-decoded, while the data URI
        // keeps the raw string: ...?channel=a%20b yields the extra channel="a b".
        Map<String, String> decode = decode(routerString);
        if (!decode.isEmpty()) {
            for (Map.Entry<String, String> entry : decode.entrySet()) {
                intent.putExtra(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        intent.setData(Uri.parse(sb.toString()));
        // isJump becomes forResult, which requires an Activity context; any other context fails
        // the cast and surfaces as RouterException.
        openUri(context, intent, true, null, isJump);
    }

    /**
     * router open uri
     *
     * @param isRouterActivty 是否路由activity <p>
     *                        true:裸路由（启动activity）；false 注解（调用 RouterCall 方法）
     * @param forResult       是否需要回调
     */
    private static Object openUri(final Context context
            , final Intent intent
            , final boolean isRouterActivty
            , final Object[] paramArgs
            , final boolean forResult) throws RouterException {
        Object resultObject = null;
        // The route must resolve to exactly one activity chosen by queryActivity, or the request
        // fails with RouterException.
        ResolveInfo resolveInfo = queryActivity(context, intent);
        if (resolveInfo == null) {
            Log.e("router", "Router could not find drsubmodule");
            throw new RouterException("Router could not find drsubmodule");
        }
        if (isRouterActivty) {
            try {
                // The explicit component pins the activity that queryActivity chose, so no other
                // match can handle the Intent.
                intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                if (forResult) {
                    ((Activity) context).startActivityForResult(intent, Router.ROUTER_REQUEST_CODE);
                } else {
                    context.startActivity(intent);
                }
            } catch (Exception ex) {
                Log.e("router", "start drsubmodule failed! ", ex);
                throw new RouterException();
            }
            return resultObject;
        }
        // On the @RouterCall path, the resolved activity's class is used only as a holder for a
        // static @RouterCall method and is never started.
        String clsName = resolveInfo.activityInfo.name;
        try {
            Class cls = Class.forName(clsName);
            // Only the first @RouterCall method in getDeclaredMethods order is called, and that
            // order is unspecified, so the class should declare just one.
            for (Method m : cls.getDeclaredMethods()) {
                RouterCall annotation = m.getAnnotation(RouterCall.class);
                if (annotation != null) {
                    m.setAccessible(true);
                    // The receiver passed to invoke is the Class object, so only static methods
                    // succeed. A two-parameter method gets (context, intent); any other gets
                    // (context, intent, paramArgs) and must accept exactly those three.
                    if (m.getParameterTypes().length == 2) {
                        return m.invoke(cls, context, intent);
                    } else {
                        return m.invoke(cls, context, intent, paramArgs);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("router", "router call failed! ", ex);
            throw new RouterException();
        }
        // If the class declares no @RouterCall method, the call returns null without an error.
        return resultObject;
    }

    public static void onSuccess(String requestUID, String result) {
    }

    public static void onError(String requestUID, Throwable throwable) {
    }

    /**
     * 查询路由是否存在
     */
    private static ResolveInfo queryActivity(Context context, Intent intent) {
        // A null context or intent counts as no match, and the caller then throws.
        if (context == null || intent == null) {
            return null;
        }
        // MATCH_DEFAULT_ONLY keeps only activities whose filter includes CATEGORY_DEFAULT. A
        // single match is used whatever its package. With several matches, the one from this app's
        // package wins; if none is from this package, the route counts as not found.
        List<ResolveInfo> listActivityInfo = context.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (listActivityInfo == null || listActivityInfo.size() == 0) {
            return null;
        }
        if (listActivityInfo.size() == 1) {
            return listActivityInfo.get(0);
        }
        int size = listActivityInfo.size();
        String mPackageName = context.getApplicationContext().getPackageName();
        for (int i = 0; i < size; i++) {
            ResolveInfo mResolveInfo = listActivityInfo.get(i);
            String mPName = mResolveInfo.activityInfo.packageName;
            if (!TextUtils.isEmpty(mPName) && mPName.equals(mPackageName)) {
                return mResolveInfo;
            }
        }
        return null;
    }

    /**
     * uri 截取 query string
     */
    private static String getParamsString(String routerUri) {
        String paramsString = null;
        try {
            // The split happens only at the first "?", so "a?b=1?c" gives "b=1?c". "a?" gives an
            // empty string, and a null input is caught and yields null.
            String[] list = routerUri.split("[?]", 2);
            if (routerUri.length() > 1 && list.length > 1 && list[1] != null) {
                paramsString = list[1];
            }
        } catch (Exception ignored) {

        }
        return paramsString;
    }

    public static Map<String, String> decode(String routerUri) {
        Map<String, String> map = new HashMap<>();
        try {
            String paramsString = getParamsString(routerUri);
            if (paramsString == null) {
                return map;
            }
            // Each pair splits only at its first "=", so "k=a=b" maps k to "a=b". Only values are
            // URL-decoded, and URLDecoder turns "+" into a space. A bare key maps to "" and an
            // empty piece is skipped. A repeated key keeps its last value. A malformed escape such
            // as "%zz" stops the loop and returns the pairs decoded so far.
            String[] paramsList = paramsString.split("[&]");
            if (paramsList != null) {
                for (String params : paramsList) {
                    String[] singleParams = params.split("[=]", 2);
                    if (singleParams != null) {
                        if (singleParams.length > 1) {
                            String value = singleParams[1];
                            value = URLDecoder.decode(value, "utf-8");
                            map.put(singleParams[0], value);
                        } else if (!"".equals(singleParams[0])) {
                            map.put(singleParams[0], "");
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return map;
    }

    /**
     * 获取跳转携带的对象，根据observable对象
     */
    public static <T> T getObserverObject(Intent intent, Class<T> exceptionCls, String key) {
        // Reads the extra as a JSON string and maps it onto the given class with Jackson; a parse
        // error (IOException) returns null.
        String value = intent.getStringExtra(key);
        ObjectMapper mapper = new ObjectMapper();
        T t = null;
        try {
            t = mapper.readValue(value, exceptionCls);
        } catch (IOException e) {
        }
        return t;
    }
}
