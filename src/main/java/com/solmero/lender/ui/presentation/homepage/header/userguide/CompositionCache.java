/*
 * Process-wide cache of Lottie compositions, keyed by URL or name and shared by State, Transition
 * and StateableLottieAnimationView. load fetches a URL with an OkHttp client, parses the body with
 * Lottie and stores the result, while preload asks Lottie's fromUrl to load the name. While a load
 * runs, a PendingLoad in pendingLoads collects the callers' listeners, so repeated requests for
 * one name join the load already running. On success the composition goes into compositions, every
 * listener in loadListeners is told, and then the pending listeners are told.
 */
package com.solmero.lender.ui.presentation.homepage.header.userguide;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.util.MainHandler;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

public final class CompositionCache {
    /**
     * The single instance, created on first use.
     */
    private static CompositionCache instance;

    /**
     * Holds one entry per name whose load has started and not yet finished.
     */
    List<PendingLoad> pendingLoads = new ArrayList<>();
    /**
     * These listeners hear about every completed load, not just their own;
     * StateableLottieAnimationView registers here while it is attached.
     */
    List<LoadListener> loadListeners = new ArrayList<>();
    /**
     * Finished compositions. Nothing is stored for a failed load, so the next load of that name
     * starts again.
     */
    HashMap<String, LottieComposition> compositions = new HashMap<>();
    private Context appContext;
    private OkHttpClient client = RetrofitProvider.getInstance().getClientFactory().createClient();

    private CompositionCache(Context context) {
        // Keeps only the application context, so the long-lived singleton does not hold on to an
        // activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Creates the instance on the first call; the first caller's context sets appContext, and
     * later contexts are ignored.
     */
    public static CompositionCache getInstance(Context context) {
        if (instance == null) {
            instance = new CompositionCache(context);
        }
        return instance;
    }

    /**
     * Has three outcomes. A cached name calls completeListener at once and synchronously. A name
     * already pending adds completeListener to its PendingLoad. Any other name records a new
     * PendingLoad and enqueues an HTTP GET. completeListener may be null.
     */
    public final void load(final String url, LoadListener completeListener) {
        LottieComposition composition = compositions.get(url);

        if (composition == null) {
            // not loaded yet
            int indexOf = indexOfPending(url);
            PendingLoad pending;
            if (indexOf >= 0) {
                pending = pendingLoads.get(indexOf);
            } else {
                pending = new PendingLoad();
                pending.url = url;
                pendingLoads.add(pending);

                final PendingLoad newPending = pending;
                // OkHttp runs these callbacks off the main thread; failures and non-JSON bodies
                // are posted to MainHandler before pendingLoads changes.
                client.newCall(new Request.Builder().url(url).build()).enqueue(
                        new okhttp3.Callback() {
                            @Override
                            public final void onFailure(okhttp3.Call call, IOException e) {
                                // notify on main thread
                                MainHandler.handler.post(() -> {
                                    // Removing the entry lets a later load of the same name start
                                    // a new fetch.
                                    pendingLoads.remove(newPending);
                                    notifyFailed(newPending, url);
                                });
                            }

                            private void notifyFailed(PendingLoad pending, String url) {
                                // Waiting listeners are told of a failure through a null
                                // composition.
                                pending.onLottieCompositionLoadComplete(url, null);
                            }

                            @Override
                            public final void onResponse(okhttp3.Call call, Response response) throws IOException {
                                // Reads the whole body as one string, which is checked and parsed
                                // as JSON below.
                                final String json = response.body().string();

                                // An empty or non-JSON body ends the load with a null composition,
                                // just like a failure, and nothing is cached.
                                if (!isJson(json)) {
                                    // notify on main thread
                                    MainHandler.handler.post(() -> {
                                        pendingLoads.remove(newPending);
                                        notifyLoaded(newPending, url);
                                    });
                                    return;
                                }

                                // Lottie parses the JSON using the URL as its cache key. On
                                // success the result is cached; on a parse error the pending entry
                                // is dropped and null is reported.
                                com.airbnb.lottie.LottieCompositionFactory.fromJsonString(json, url)
                                        .addListener(composition -> cacheAndNotify(url, newPending, composition))
                                        .addFailureListener(error -> {
                                            pendingLoads.remove(newPending);
                                            notifyFailed(newPending, url);
                                        });
                            }

                            private void notifyLoaded(PendingLoad failedLoad, String url) {
                                failedLoad.onLottieCompositionLoadComplete(url, null);
                            }

                            // Stores the composition before notifying, so a listener that calls
                            // get(url) already finds it.
                            private void cacheAndNotify(String url, PendingLoad pending, LottieComposition composition) {
                                compositions.put(url, composition);
                                pendingLoads.remove(pending);

                                // notify on main thread
                                MainHandler.handler.post(() -> notifyListeners(url, composition, pending));
                            }

                            // Global listeners are told first, then the callers that asked for
                            // this name.
                            private void notifyListeners(String url, LottieComposition composition, PendingLoad pending) {
                                for (LoadListener loadListener : loadListeners) {
                                    loadListener.onLottieCompositionLoadComplete(url, composition);
                                }
                                pending.onLottieCompositionLoadComplete(url, composition);
                            }
                        });
            }
            if (completeListener != null) {
                pending.listeners.add(completeListener);
            }
        } else {
            // already loaded, just notify
            if (completeListener != null) {
                completeListener.onLottieCompositionLoadComplete(url, composition);
            }
        }
    }

    /**
     * Calls batchLoadListener once, after every name has reported, with a map from name to
     * composition and null for failures. Example: with three urls the count goes from 3 to 2, 1
     * and 0, and the map is delivered on the third report. Cached names count at once. With no
     * urls nothing loads and the listener is never called.
     */
    public final void loadAll(BatchLoadListener batchLoadListener, String... urls) {
        Map<String, LottieComposition> batch = new HashMap<>();
        AtomicInteger count = new AtomicInteger(urls.length);

        for (String url : urls) {
            load(url, (s, composition) -> putAndNotify(batch, count, batchLoadListener, s, composition));
        }
    }

    private static void putAndNotify(Map<String, LottieComposition> batch,
                                     AtomicInteger count,
                                     BatchLoadListener batchLoadListener,
                                     String s, LottieComposition composition) {
        batch.put(s, composition);
        if (count.decrementAndGet() <= 0) {
            if (batchLoadListener != null) {
                batchLoadListener.onLottieCompositionBatchLoaded(batch);
            }
        }
    }

    /**
     * Returns the cached composition, or null if it has not finished loading; it never starts a
     * load.
     */
    public final LottieComposition get(String url) {
        return compositions.get(url);
    }

    /**
     * Matching goes through PendingLoad.equals, which compares a String to its url; returns -1
     * when nothing is pending for url.
     */
    private int indexOfPending(String url) {
        for (int i = 0; i < pendingLoads.size(); i++) {
            if (pendingLoads.get(i).equals(url)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only for a non-empty string that Jackson can read as a JSON tree; any parse error gives
     * false.
     */
    static boolean isJson(String string) {
        if (StringUtils.isEmpty(string)) {
            return false;
        } else {
            try {
                ObjectMapper mapper = new ObjectMapper();
                mapper.readTree(string);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Works like load without a caller listener, and Lottie's fromUrl does the loading with the
     * application context. A name that is already cached or pending starts nothing. On success the
     * composition is cached, the pending entry is dropped, and global listeners are told before
     * pending ones.
     */
    public final void preload(final String url) {
        LottieComposition composition = compositions.get(url);

        if (composition == null) {
            // not loaded yet
            int indexOf = indexOfPending(url);
            PendingLoad pending;
            if (indexOf >= 0) {
                pending = pendingLoads.get(indexOf);
            } else {
                pending = new PendingLoad();
                pending.url = url;
                pendingLoads.add(pending);

                final PendingLoad finalPending = pending;
                LottieListener<LottieComposition> adapter = (new LottieListener<LottieComposition>() {
                    @Override
                    public final void onResult(LottieComposition composition) {
                        compositions.put(url, composition);
                        pendingLoads.remove(finalPending);

                        for (LoadListener loadListener : loadListeners) {
                            loadListener.onLottieCompositionLoadComplete(url, composition);
                        }
                        finalPending.onLottieCompositionLoadComplete(url, composition);
                    }
                });
                com.airbnb.lottie.LottieCompositionFactory.fromUrl(appContext, url).addListener(adapter);
            }
        }
    }

    /**
     * Receives the name and its composition, or null when the load failed.
     */
    public interface LoadListener {
        void onLottieCompositionLoadComplete(String url, LottieComposition composition);
    }

    public interface BatchLoadListener {
        void onLottieCompositionBatchLoaded(Map<String, LottieComposition> compositions);
    }

    /**
     * Waits on one name in flight and passes its result to every listener added while it was
     * pending.
     */
    final class PendingLoad implements LoadListener {
        public String url;
        public List<LoadListener> listeners = new ArrayList<>();

        @Override
        public final void onLottieCompositionLoadComplete(String url, LottieComposition composition) {
            for (LoadListener listener : listeners) {
                listener.onLottieCompositionLoadComplete(url, composition);
            }
        }

        /**
         * Equals a String that holds its url, which indexOfPending relies on; any other object
         * falls back to identity equality.
         */
        @Override
        public final boolean equals(Object o) {
            if (o instanceof String) {
                return o.equals(url);
            }
            return super.equals(o);
        }
    }

}
