package com.solmero.android.datasource.http;

import com.solmero.android.datasource.http.support.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * One Retrofit per server, made when first asked for and made again after build().
 */
public class RetrofitFactory {
    public HttpContext dataSource;
    public HttpHelper helper;

    private final Map<String, Retrofit> retrofits = new HashMap<>();

    /**
     * Drops the Retrofits made so far, so that the next ones use the current urls.
     */
    public synchronized void build() {
        retrofits.clear();
    }

    public synchronized Retrofit getRetrofit(HttpServer server) {
        String key = server.getName() + "@" + server.getEnvironment();
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            if (helper == null) {
                helper = new HttpHelper();
            }
            retrofit = helper.createRetrofit(server);
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }
}
