package unnamed;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.solmero.android.common.UrlHelper;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.RetrofitProvider;

import org.json.JSONException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request of the older JSON API on the www server. It holds the HTTP method, the path (a template
 * whose {name} parts are filled from the parameters of the same name), the parameters (sent as the
 * query string of a GET, as a form body otherwise) and its options; execute() sends it and returns
 * the parsed answer. The answer's envelope is {"result", "code", "errors", "messages", "content"}.
 */
public abstract class ApiRequest<T extends JSONDeserializable> {

    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";

    /** Raw answers of cacheable requests, by url. */
    private static final Map<String, String> CACHE = Collections.synchronizedMap(new HashMap<String, String>());

    private final String method;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean cacheEnabled;
    private boolean forceRefresh;
    private boolean requireLogin;
    private boolean silent;
    private boolean paged;
    private Object tag;
    private volatile boolean cancelled;
    private volatile Call call;

    protected ApiRequest(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** Builds the response object that parses this request's answer. */
    protected abstract APIResponse<T> createResponse();

    public String getMethod() {
        return method;
    }

    /** The path template, e.g. "api/v2/loans/{loanId}". */
    public String getPath() {
        return path;
    }

    public String getApiPath() {
        return path;
    }

    public String getApi() {
        return path;
    }

    public String getUrl() {
        return path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** Adds a parameter; a null value is left out. */
    public ApiRequest<T> addParam(String name, Object value) {
        if (value != null) {
            params.put(name, String.valueOf(value));
        }
        return this;
    }

    public ApiRequest<T> addLongParam(String name, long value) {
        return addParam(name, value);
    }

    public ApiRequest<T> addIntParam(String name, int value) {
        return addParam(name, value);
    }

    public ApiRequest<T> addBooleanParam(String name, boolean value) {
        return addParam(name, value);
    }

    /** Pages by position: the first record wanted and how many. */
    public ApiRequest<T> setPaging(int offset, int limit) {
        paged = true;
        addParam("offset", offset);
        return addParam("limit", limit);
    }

    /** Pages by number: the page index (from 0) and the page size. */
    public ApiRequest<T> setPage(int page, int pageSize) {
        paged = true;
        addParam("page", page);
        return addParam("pageSize", pageSize);
    }

    public ApiRequest<T> setPageInfo(int page, int pageSize) {
        return setPage(page, pageSize);
    }

    public ApiRequest<T> setRange(int page, int pageSize) {
        return setPage(page, pageSize);
    }

    /** Whether the server should answer with one page only (the paging parameters). */
    public ApiRequest<T> setPaged(boolean paged) {
        this.paged = paged;
        if (!paged) {
            params.remove("page");
            params.remove("pageSize");
            params.remove("offset");
            params.remove("limit");
        }
        return this;
    }

    public boolean isPaged() {
        return paged;
    }

    /** A cacheable request is first answered from the last answer kept for its url. */
    public ApiRequest<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public ApiRequest<T> setCacheable(boolean cacheable) {
        return setCacheEnabled(cacheable);
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /** A forced request skips any kept answer. */
    public ApiRequest<T> setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }

    public ApiRequest<T> setRefresh(boolean refresh) {
        return setForceRefresh(refresh);
    }

    public ApiRequest<T> setIgnoreCache(boolean ignoreCache) {
        return setForceRefresh(ignoreCache);
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    /** The request needs a logged-in session; a "login" answer then goes to the login flow. */
    public ApiRequest<T> setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
        return this;
    }

    public ApiRequest<T> setNeedLogin(boolean needLogin) {
        return setRequireLogin(needLogin);
    }

    public boolean isRequireLogin() {
        return requireLogin;
    }

    /** A silent request reports no failure to the screen. */
    public ApiRequest<T> setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public boolean isSilent() {
        return silent;
    }

    public ApiRequest<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Drops the request: an answer still to come is not delivered. */
    public void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    /** The full url with the path parameters filled in and, for a GET, the query. */
    public String buildUrl() {
        Map<String, String> rest = new LinkedHashMap<>(params);
        String filled = fillPath(path, rest);
        HttpUrl url = HttpUrl.parse(UrlHelper.resolveUrl(filled));
        if (url == null) {
            throw new IllegalArgumentException("bad url: " + filled);
        }
        if (GET.equals(method) || DELETE.equals(method)) {
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> entry : rest.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build();
        }
        return url.toString();
    }

    private static String fillPath(String template, Map<String, String> rest) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < template.length()) {
            int open = template.indexOf('{', i);
            int close = open < 0 ? -1 : template.indexOf('}', open);
            if (close < 0) {
                sb.append(template.substring(i));
                break;
            }
            sb.append(template, i, open);
            String name = template.substring(open + 1, close);
            String value = rest.remove(name);
            sb.append(value != null ? encode(value) : "");
            i = close + 1;
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, String> bodyParams() {
        Map<String, String> rest = new LinkedHashMap<>(params);
        fillPath(path, rest);
        return rest;
    }

    /** The kept answer of a cacheable request, or null. */
    public APIResponse<T> readCache() {
        if (!cacheEnabled || forceRefresh) {
            return null;
        }
        String body = CACHE.get(buildUrl());
        if (body == null) {
            return null;
        }
        APIResponse<T> response = createResponse();
        try {
            response.parse(body);
        } catch (JSONException e) {
            return null;
        }
        response.setFromCache(true);
        return response;
    }

    /**
     * Sends the request on the calling thread and returns its answer; transport failures are set
     * on the answer as errors (timeout, no connection, 401 as login, other server errors).
     */
    public APIResponse<T> execute() {
        APIResponse<T> response = createResponse();
        String url;
        Request.Builder builder = new Request.Builder();
        try {
            url = buildUrl();
            builder.url(url).header("Accept", "application/json");
            if (GET.equals(method)) {
                builder.get();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : bodyParams().entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                RequestBody body = form.build();
                builder.method(method, body);
            }
        } catch (RuntimeException e) {
            response.setError(new VolleyError(e));
            return response;
        }
        Call current = RetrofitProvider.getClient().newCall(builder.build());
        call = current;
        try (Response http = current.execute()) {
            int code = http.code();
            String body = http.body() != null ? http.body().string() : "";
            response.setStatusCode(code);
            if (code == 401) {
                response.setError(new VolleyError(new NetworkResponse(code, body.getBytes(), headersOf(http), false)));
                return response;
            }
            try {
                response.parse(body);
            } catch (JSONException e) {
                response.setError(http.isSuccessful() ? new ParseError(e)
                        : new ServerError(new NetworkResponse(code, body.getBytes(), headersOf(http), false)));
                return response;
            }
            if (http.isSuccessful() && cacheEnabled && response.isSuccess()) {
                CACHE.put(url, body);
            }
        } catch (SocketTimeoutException e) {
            response.setError(new TimeoutError());
        } catch (UnknownHostException | ConnectException e) {
            response.setError(new NoConnectionError(e));
        } catch (IOException e) {
            response.setError(new NetworkError(e));
        } finally {
            call = null;
        }
        return response;
    }

    private static Map<String, String> headersOf(Response http) {
        Map<String, String> headers = new HashMap<>();
        for (Iterator<String> it = http.headers().names().iterator(); it.hasNext(); ) {
            String name = it.next();
            headers.put(name, http.header(name));
        }
        return headers;
    }
}
