/*
 * Connects deep links to annotated handler methods by reflection. dispatchAction runs the
 * DeepLinkMapping method whose action equals the "action" param, and dispatchResult runs the
 * DeepLinkResult method matching an activity result's codes; both search what getAnnotatedMethods
 * gathers. openDeepLink starts this app's own deep-link activity with "from=app" appended, which
 * BaseDeepLinkActivity requires.
 */
package com.solmero.android.web.deeplink;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.solmero.android.deeplink.DeepLinkMapping;
import com.solmero.android.deeplink.DeepLinkResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class DeepLinkDispatcher {
    public static boolean dispatchAction(Activity activity, Map params) {
        ArrayList<Method> methods = getAnnotatedMethods(activity);
        if (methods != null) {
            for (Method method : methods) {
                DeepLinkMapping deepLinkMapping = method.getAnnotation(DeepLinkMapping.class);
                // The whole params map is passed as the single argument, so handlers take one Map
                // parameter. If a handler throws, the error is logged and the search moves on to
                // the next matching method; false means no handler completed.
                if (deepLinkMapping != null && deepLinkMapping.action().equals(params.get("action"))) {
                    try {
                        method.setAccessible(true);
                        method.invoke(activity, params);
                        return true;
                    } catch (InvocationTargetException e) {
                        Log.e("DeepLink", "Deep link action handler failed: " + method.getName(), e.getTargetException());
                    } catch (IllegalAccessException e) {
                    }
                }
            }
        }
        return false;
    }

    public static boolean dispatchResult(Activity activity, int requestCode, int resultCode) {
        ArrayList<Method> methods = getAnnotatedMethods(activity);
        if (methods != null) {
            for (Method method : methods) {
                DeepLinkResult deepLinkResult = method.getAnnotation(DeepLinkResult.class);
                if (deepLinkResult != null) {
                    int req = deepLinkResult.requestCode();
                    int res = deepLinkResult.resultCode();
                    // Both the request code and the result code must match exactly, and the
                    // handler is invoked with no arguments.
                    if (req == requestCode && res == resultCode) {
                        method.setAccessible(true);
                        try {
                            method.invoke(activity);
                            return true;
                        } catch (IllegalAccessException e) {
                            continue;
                        } catch (InvocationTargetException e) {
                            Log.e("DeepLink", "Deep link result handler failed: " + method.getName(), e.getTargetException());
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Collects declared methods, private ones included, from the runtime class up through each
     * superclass, stopping before BaseDeepLinkActivity so that its own methods are left out.
     * Subclass methods come before superclass ones, but order within one class is unspecified, so
     * with duplicate mappings the chosen handler is not fixed. Returns null for anything that is
     * not a BaseDeepLinkActivity.
     */
    private static ArrayList<Method> getAnnotatedMethods(Activity activity) {
        if (activity != null && activity instanceof BaseDeepLinkActivity) {
            Class<?> actvityClass = activity.getClass();
            ArrayList<Method> methods = new ArrayList<>();
            while (actvityClass != BaseDeepLinkActivity.class) {
                methods.addAll(Arrays.asList(actvityClass.getDeclaredMethods()));
                actvityClass = actvityClass.getSuperclass();
            }
            return methods;
        }
        return null;
    }

    public static boolean openDeepLink(Context context, String deepLinkUrl, String scheme) {
        if (scheme.equalsIgnoreCase(Uri.parse(deepLinkUrl).getScheme())) {
            final String uri = deepLinkUrl + "&from=app";
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setPackage(context.getPackageName());
                // setPackage keeps resolution inside this app. From an Activity the link is
                // started for a result with request code 1000, which gives the target a calling
                // package equal to this one; Application and Service contexts need
                // FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 1000);
                } else {
                    if (context instanceof Application || context instanceof Service) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                Log.e("DeepLink", e.toString());
            }
        }
        return false;
    }
}
