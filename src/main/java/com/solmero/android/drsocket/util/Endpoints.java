package com.solmero.android.drsocket.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Servers of the chat and event services (chat API, IM, auth, uploaded images). Every environment
 * reaches them through one setting, the system property "lender.server" (scheme://host:port),
 * which points them at the server on this machine by default.
 */
public final class Endpoints {

    public static final String SERVER_PROPERTY = "lender.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    public interface EnvironmentListener {
        void onEnvironmentChanged();
    }

    public static final class Environment {
        private final String name;

        Environment(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Base URL of the chat API, ending with "/".
         */
        public String getBaseUrl() {
            String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
            return server.endsWith("/") ? server : server + "/";
        }

        public String getImBaseUrl() {
            return getBaseUrl();
        }

        public String getAuthBaseUrl() {
            return getBaseUrl();
        }

        /**
         * An absolute URL is kept; a path is resolved against the base URL.
         */
        public String resolveUrl(String url) {
            if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                return url;
            }
            return getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
        }

        /**
         * URL of an uploaded image, from the reference the upload returned.
         */
        public String getImageUrl(String image) {
            return resolveUrl(image);
        }
    }

    public static final Environment PROD_ENV = new Environment("prod");
    public static final Environment DEMO_ENV = new Environment("demo");
    public static final Environment DEV_ENV = new Environment("dev");

    private static volatile Environment environment = PROD_ENV;
    private static final List<EnvironmentListener> listeners = new CopyOnWriteArrayList<>();

    private Endpoints() {
    }

    public static Environment getEnvironment() {
        return environment;
    }

    /**
     * Listeners hear of a change only; setting the current environment again does nothing.
     */
    public static void setEnvironment(Environment env) {
        if (env == null || env == environment) {
            return;
        }
        environment = env;
        for (EnvironmentListener listener : listeners) {
            listener.onEnvironmentChanged();
        }
    }

    public static void addEnvironmentListener(EnvironmentListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
