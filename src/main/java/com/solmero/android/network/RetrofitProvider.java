package com.solmero.android.network;

import com.solmero.android.common.UrlHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The shared OkHttp client (cookies of NetworkClient, the app's common headers and interceptors)
 * and the Retrofit on the www server (UrlHelper.baseUrl) that the account, protection and error
 * message APIs use. rebuild() makes both again, e.g. after the environment changed.
 */
public final class RetrofitProvider {
    private static final RetrofitProvider INSTANCE = new RetrofitProvider();

    private static final List<Interceptor> interceptors = new ArrayList<>();
    private static final Map<String, String> headers = new LinkedHashMap<>();
    private static OkHttpClient client;
    private static Retrofit retrofit;

    /**
     * The one server setting: with the system property "lender.server" (scheme://host:port) set,
     * a request to any host the app names (under ".example") goes to that server, path and query
     * kept, its host sent in X-Original-Host; unset, requests go where the app sends them.
     */
    public static final Interceptor SERVER_SETTING = chain -> {
        Request request = chain.request();
        HttpUrl server = serverUrl(request.url());
        return chain.proceed(server == null ? request : request.newBuilder().header("X-Original-Host", request.url().host())
                .url(server).build());
    };

    /** Where the server setting sends url: on the server, path and query kept; null when it goes where the app sends it. */
    private static HttpUrl serverUrl(HttpUrl url) {
        HttpUrl server = url.host().endsWith(".example")
                ? HttpUrl.parse(System.getProperty(com.solmero.android.drsocket.util.Endpoints.SERVER_PROPERTY, "")) : null;
        return server == null ? null : url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** A connection to url under the server setting, for the clients that open their own (the downloader, Volley). */
    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpUrl app = HttpUrl.parse(url);
        HttpUrl server = app == null ? null : serverUrl(app);
        HttpURLConnection connection = (HttpURLConnection) (server == null ? new URL(url) : server.url()).openConnection();
        if (server != null) {
            connection.setRequestProperty("X-Original-Host", app.host());
        }
        return connection;
    }

    private final ClientFactory clientFactory = () -> newClientBuilder().build();

    private RetrofitProvider() {
    }

    public static RetrofitProvider getInstance() {
        return INSTANCE;
    }

    public ClientFactory getClientFactory() {
        return clientFactory;
    }

    public static synchronized void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
            client = null;
            retrofit = null;
        }
    }

    /**
     * Sent with every request of the app's clients; a later value replaces the earlier one.
     */
    public static synchronized void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public static synchronized void rebuild() {
        client = null;
        retrofit = null;
    }

    /**
     * A builder with the app's timeouts, cookies, headers and interceptors, for clients of their
     * own.
     */
    public static OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(NetworkClient.getInstance())
                .addInterceptor(chain -> {
                    Map<String, String> current;
                    synchronized (RetrofitProvider.class) {
                        current = new LinkedHashMap<>(headers);
                    }
                    if (current.isEmpty()) {
                        return chain.proceed(chain.request());
                    }
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : current.entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                });
        synchronized (RetrofitProvider.class) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        return builder.addInterceptor(SERVER_SETTING);
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = newClientBuilder().build();
        }
        return client;
    }

    public static OkHttpClient getHttpClient() {
        return getClient();
    }

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(UrlHelper.getBaseUrl())
                    .client(getClient())
                    .addConverterFactory(JacksonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public interface ClientFactory {
        OkHttpClient createClient();
    }
}
