/* Stand-in for PersistentCookieJar (not served): only the members the app calls. */
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/** The cookies in memory, one per name, domain and path: a newer cookie replaces the one it matches. */
public class SetCookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /** The key that tells two cookies apart, shared with the persistor. */
    public static String keyOf(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(keyOf(cookie), cookie);
        }
    }

    public void remove(Cookie cookie) {
        cookies.remove(keyOf(cookie));
    }

    public List<Cookie> all() {
        return new ArrayList<>(cookies.values());
    }

    public void clear() {
        cookies.clear();
    }
}
