/*
 * Runs requests on a shared pool of four threads and posts each outcome back to the main thread.
 * send registers the request under its owner in pending and with RequestManager, hands any cached
 * response to the callback at once, then executes the request. deliver and fail both start with
 * finish, which unregisters the request and reports whether it escaped cancellation. cancel(owner)
 * takes the owner's whole list and cancels each request, so results arriving later are dropped by
 * finish.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a screen's requests in the background and hands the answers back on the main thread: a
 * successful answer (first a kept one for a cacheable request) goes to the request's callback, an
 * unsuccessful one to the screen (ApiCallback), unless the request is silent; a request whose
 * owner was cancelled delivers nothing.
 */
public final class RequestPresenter {

    /**
     * Static, so every presenter shares these four threads; a fifth concurrent request waits in
     * the pool's queue until a thread is free.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    private final Context context;
    private final ApiCallback listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let an owner that nothing else references be collected, and its entry goes with
     * it; every access is synchronized on the map itself.
     */
    private final Map<Object, List<ApiRequest<?>>> pending = new WeakHashMap<>();

    public RequestPresenter(Context context, ApiCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public <T extends JSONDeserializable> void send(final Object owner, final ApiRequest<T> request,
            final ResponseCallback<T> callback) {
        synchronized (pending) {
            List<ApiRequest<?>> list = pending.get(owner);
            if (list == null) {
                list = new ArrayList<>();
                pending.put(owner, list);
            }
            list.add(request);
        }
        RequestManager.getInstance().add(request);
        // The cached response reaches the callback synchronously on the caller's thread, before
        // the network call and without any cancellation check, so the callback can run twice: once
        // cached, once fresh.
        final APIResponse<T> cached = request.readCache();
        if (cached != null && callback != null) {
            callback.onResponse(cached);
        }
        EXECUTOR.execute(() -> {
            final APIResponse<T> response;
            try {
                response = request.execute();
            } catch (final RuntimeException e) {
                handler.post(() -> fail(owner, request, e));
                return;
            }
            handler.post(() -> deliver(owner, request, response, callback));
        });
    }

    private boolean finish(Object owner, ApiRequest<?> request) {
        RequestManager.getInstance().remove(request);
        synchronized (pending) {
            List<ApiRequest<?>> list = pending.get(owner);
            if (list != null) {
                list.remove(request);
            }
        }
        // True unless the request was cancelled before its result arrived, for example through
        // cancel(owner) or RequestManager.cancel(tag).
        return !request.isCancelled();
    }

    private <T extends JSONDeserializable> void deliver(Object owner, ApiRequest<T> request,
            APIResponse<T> response, ResponseCallback<T> callback) {
        if (!finish(owner, request)) {
            return;
        }
        // Success goes to the request's own callback; anything else goes to the screen-wide
        // listener, skipped for silent requests. The listener's boolean return value is ignored.
        if (response.isSuccess()) {
            if (callback != null) {
                callback.onResponse(response);
            }
        } else if (!request.isSilent() && listener != null) {
            listener.onRequestResponse(request, response);
        }
    }

    private void fail(Object owner, ApiRequest<?> request, Exception e) {
        if (finish(owner, request) && listener != null) {
            listener.onRequestFailed((ApiRequest) request, e);
        }
    }

    /** Drops the owner's requests still in flight. */
    public void cancel(Object owner) {
        List<ApiRequest<?>> list;
        synchronized (pending) {
            // The list is removed under the lock and cancelled outside it. Requests still running
            // keep executing, but finish will then report them as cancelled.
            list = pending.remove(owner);
        }
        if (list != null) {
            for (ApiRequest<?> request : list) {
                request.cancel();
                RequestManager.getInstance().remove(request);
            }
        }
    }
}
