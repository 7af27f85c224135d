package com.solmero.android.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.solmero.android.common.AppContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie store shared by every HTTP client of the app (the session lives in its cookies), and
 * the image loader of the older screens.
 */
public final class NetworkClient implements CookieJar {
    private static final NetworkClient INSTANCE = new NetworkClient();

    /**
     * Keyed by name, domain and path, so a newer cookie replaces the older one.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();
    private ImageLoader imageLoader;

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        if (newCookies == null) {
            return;
        }
        for (Cookie cookie : newCookies) {
            String key = cookie.name() + "@" + cookie.domain() + cookie.path();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
            } else {
                cookies.put(key, cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * All cookies held, expired ones dropped.
     */
    public synchronized List<Cookie> getCookies() {
        long now = System.currentTimeMillis();
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.expiresAt() >= now) {
                result.add(cookie);
            }
        }
        return result;
    }

    public synchronized void clearCookies() {
        cookies.clear();
    }

    /**
     * Forgets the session: cookies and the clients that carried it.
     */
    public void reset() {
        clearCookies();
        RetrofitProvider.rebuild();
    }

    /**
     * Makes new clients (new connections) while keeping the cookies.
     */
    public void refresh() {
        RetrofitProvider.rebuild();
    }

    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            final LruCache<String, Bitmap> cache = new LruCache<>(32);
            // Volley's connections, like every client's, go where the server setting sends them
            HurlStack stack = new HurlStack() {
                @Override
                protected HttpURLConnection createConnection(URL url) throws IOException {
                    return RetrofitProvider.openConnection(url.toString());
                }
            };
            imageLoader = new ImageLoader(Volley.newRequestQueue(AppContext.getContext(), stack), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
