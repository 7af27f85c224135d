/*
 * Routes a uri to an in-app Activity. On first use it loads the first RouterConfiguration that
 * ServiceIterable finds, registers its routes and caches it on the RouteMapper. It then resolves
 * the uri to a route key, builds an Intent for the route's activity class and copies typed query
 * parameters into extras. Any exception on the way is caught and false is returned, so the chain
 * moves on to the next interceptor.
 */
package com.solmero.lender.router.interceptor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solmero.lender.router.IllegalUriException;
import com.solmero.lender.router.QueryParams;
import com.solmero.lender.router.RouteInfo;
import com.solmero.lender.router.RouteMapper;
import com.solmero.lender.router.RouterConfiguration;
import com.solmero.lender.util.ServiceIterable;

import java.util.ArrayList;
import java.util.Iterator;

public class LenderRouterInterceptorImpl extends RouterInterceptor {

  /**
   * Holds the cached RouterConfiguration and resolves uris; its configuration stays null until the
   * first non-null uri is routed.
   */
  RouteMapper routerHolder;

  public LenderRouterInterceptorImpl() {
    routerHolder = new RouteMapper();
  }

  @Override
  public final boolean intercept(Context context, Uri uri, Object... extras) {
    try {
      final RouteMapper routerHolder = this.routerHolder;
      if (uri != null) {
        RouterConfiguration routerConfiguration = routerHolder.configuration;
        if (routerConfiguration == null) {
          final Iterator<RouterConfiguration> iterator =
              ServiceIterable.load(RouterConfiguration.class).iterator();
          if (iterator.hasNext()) {
            routerConfiguration = iterator.next();
            // Routes are registered once, before the configuration is cached, so getRoute finds
            // them on every later call.
            routerConfiguration.registerRoutes();
            routerHolder.configuration = routerConfiguration;
          } else {
            throw new IllegalStateException(
                String.format("Can not found %1$s implementation.",
                    RouterConfiguration.class.getName()));
          }
        }

        // resolve turns the full uri into the key used for route lookup; a key with no registered
        // route throws ActivityNotFoundException, which ends in a false result.
        final String simpleUri = routerHolder.resolve(context, uri);
        RouteInfo routeInfo = routerConfiguration.getRoute(simpleUri);
        if (routeInfo == null) {
          // no such activity.
          throw new ActivityNotFoundException(uri.toString());
        }

        ArrayList<RouteInfo.RouteParam> routeParams = routeInfo.getParams();
        Class clazz = routeInfo.getClass();
        if (clazz == null) {
          throw new ClassNotFoundException(uri.toString());
        }
        Intent intent = new Intent(context, routeInfo.activityClass);
        // A declared param is copied only when the uri has a non-empty query value of that name;
        // for example ?id=7 with an int param id puts extra id as an int from
        // QueryParams.getIntParam. Types other than the five primitives are put as the raw string.
        if (routeParams != null && !routeParams.isEmpty()) {
          // Add extras from route info.
          for (RouteInfo.RouteParam routeParam : routeParams) {
            if (routeParam.name == null || routeParam.name.isEmpty()) {
              continue;
            }
            if (uri == null || routeParam.name == null
                || uri.getQueryParameter(routeParam.name) == null
                || uri.getQueryParameter(routeParam.name).isEmpty()) {
              continue;
            }
            Class type = routeParam.type;
            String key = routeParam.name;
            if (int.class.equals(type)) {
              intent.putExtra(key, QueryParams.getIntParam(uri, key));
            } else if (boolean.class.equals(type)) {
              intent.putExtra(key, QueryParams.getBooleanParam(uri, key));
            } else if (long.class.equals(type)) {
              intent.putExtra(key, QueryParams.getLongParam(uri, key));
            } else if (float.class.equals(type)) {
              intent.putExtra(key, QueryParams.getFloatParam(uri, key));
            } else if (double.class.equals(type)) {
              intent.putExtra(key, QueryParams.getDoubleParam(uri, key));
            } else {
              String value = "";
              if (uri != null && key != null) {
                String queryParameter = uri.getQueryParameter(key);
                if (queryParameter != null) {
                  value = queryParameter;
                }
              }
              intent.putExtra(key, value);
            }
          }
        }

        if (!(context instanceof Activity)) {
          // a non-activity context needs a new task
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The complete uri is added as extra_uri, so the target activity also receives query
        // values that are not declared as route params.
        intent.putExtra("extra_uri", uri.toString());
        context.startActivity(intent);

        return true;
      }
      // illegal uri.
      throw new IllegalUriException(uri.toString());
    } catch (Exception e) {
      // bypass.
    }

    // Reached only through the catch: a null uri, a missing configuration, an unknown route or a
    // failed startActivity all end here.
    return false;
  }
}
