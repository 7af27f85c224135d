/*
 * Base route table for RouterConfiguration implementations: subclasses call register to map a URI
 * to a RouteInfo, and getRoute looks one up. Both sides pass their keys through normalizeUri, so a
 * lookup with a query string or a trailing slash finds the same entry. getRoute returns null when
 * nothing matches.
 */
package com.solmero.lender.router;

import com.solmero.android.util.common.Strings;

import java.util.TreeMap;

abstract class AbstractConfiguration implements RouterConfiguration {
    private final Class activityClass;

    private final TreeMap<String, RouteInfo> routes = new TreeMap<>();

    public AbstractConfiguration() {
        // Check if it is on ANDROID platform.
        try {
            // The class is resolved by name so that register can check for Activity subclasses; if
            // it is missing, the constructor throws IllegalStateException.
            activityClass = Class.forName("android.app.Activity");
        } catch (ClassNotFoundException e) {
            // Should not run to here
            throw new IllegalStateException(e);
        }
    }

    @Override
    public RouteInfo getRoute(String uri) {
        return routes.get(normalizeUri(uri));
    }

    protected final void register(String uri, RouteInfo info) {
        if (Strings.isEmpty(uri)) {
            throw new IllegalUriException(String.format("uri == null in %1$s", info.activityClass.getName()));
        }

        Class aClass = info.activityClass;
        if (aClass == null) {
            throw new IllegalStateException("Activity Class == null");
        }

        if (!activityClass.isAssignableFrom(aClass)) {
            throw new IllegalStateException(String.format("The %1$s must be an android.app.Activity, but not", aClass.getName()));
        }

        // Duplicates are judged after normalizing, so registering a path and then the same path
        // with a trailing slash fails.
        RouteInfo existingInfo = routes.get(normalizeUri(uri));
        if (existingInfo != null) {
            throw new IllegalUriException(String.format("The %s has existed(%s), current activity is: %s", uri, existingInfo.toString(), info.toString()));
        }

        routes.put(normalizeUri(uri), info);
    }

    /**
     * Remove the query string, and then a trailing slash, from uri.
     * @param uri The original uri.
     * @return The normalized uri.
     */
    private static String normalizeUri(String uri) {
        int index = uri.indexOf("?");
        String path = index < 0 ? uri : uri.substring(0, index);
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
