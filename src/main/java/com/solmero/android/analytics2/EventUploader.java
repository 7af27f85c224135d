/*
 * Uploads analytics events from a dedicated worker thread with its own Looper, which runs all
 * database work and the periodic upload cycle. In the main process only, the constructor starts
 * that thread. The thread initializes DBFlow, unlocks leftover rows and schedules the first cycle
 * after uploadInterval. enqueueEvent hands events to the worker once running is true, and until
 * then retries from the main thread every 100 ms. Each cycle refreshes the location, locks and
 * posts the unsent rows as JSON through OkHttp, and schedules the next cycle. The HTTP callbacks
 * post back to the worker: the batch is deleted after any HTTP response and unlocked after a
 * network failure.
 */
package com.solmero.android.analytics2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solmero.android.common.AppContext;

import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;

final class EventUploader {
    /**
     * Read when the uploader is constructed, so AnalyticsConfig2.serverUrl must be set before
     * that.
     */
    private final String serverUrl = AnalyticsConfig2.serverUrl;
    private OkHttpClient httpClient;
    private Handler mainHandler, workerHandler;
    private Request.Builder requestBuilder;
    private MediaType mediaType;
    /**
     * Evaluated before the constructor body runs. Outside the main process no worker is started
     * and enqueueEvent does nothing.
     */
    private boolean enabled = isMainProcess();
    /**
     * volatile because the worker thread sets it while enqueueEvent may read it from any thread.
     */
    private volatile boolean running;

    EventUploader(Context context) {
        if (!this.enabled) {
            return;
        }
        this.init(context);
    }

    private void init(final Context context) {
        // Used only to retry enqueueEvent while the worker is not yet running.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // create background thread
        (new Thread(() -> workerLoop(context))).start();
        // create request builder
        this.requestBuilder = new Request.Builder();
        // This single builder is reused for every upload. uploadEvents replaces its header and
        // body each time, and uploadEvents only runs on the worker thread.
        this.requestBuilder.url(this.serverUrl);

        this.mediaType = MediaType.parse("application/json");
    }

    private void workerLoop(Context context) {
        // enable looper
        Looper.prepare();

        try {
            // If init fails the thread ends before running is set, so enqueueEvent keeps
            // re-posting itself on the main thread every 100 ms.
            FlowManager.init(context.getApplicationContext());
        } catch (Exception e) {
            return;
        }

        if (AppContext.isInitialized()) {
            FlowLog.setMinimumLoggingLevel(FlowLog.Level.I);
        } else {
            FlowLog.setMinimumLoggingLevel(FlowLog.Level.WTF);
        }

        try {
            // Makes rows locked by a batch that never finished eligible for upload again.
            EventDao.unlockAllEvents();
        } catch (Exception e) {
            // ignore
        }

        // Handler() binds to the Looper prepared on this thread, so it must be created after
        // Looper.prepare().
        this.workerHandler = new Handler();

        // Set only after workerHandler exists, so an enqueueEvent call that sees running as true
        // never posts to a null handler.
        this.running = true;
        this.workerHandler.postDelayed(this::restartUploadCycle, AnalyticsConfig2.uploadInterval);
        Looper.loop();
    }

    private void restartUploadCycle() {
        this.startUploadCycle();
    }

    final void enqueueEvent(EventModel event, boolean immediately) {
        if (!this.enabled) {
            return;
        }

        if (this.running) {
            this.postToWorker(() -> persistOrUpload(immediately, event));
        } else {
            // The worker is not ready yet, so the event is retried 100 ms later from the main
            // thread.
            this.mainHandler.postDelayed(() -> retryEnqueue(event, immediately), 100L);
        }
    }

    private void persistOrUpload(boolean immediately, EventModel event) {
        if (immediately) {
            // The event is sent at once as a batch of one keyed by the current time. uploadEvents
            // still stores it first, so it can be deleted or unlocked afterwards.
            uploadEvents(Arrays.asList(event), System.currentTimeMillis(), true);
        } else {
            EventDao.addEvent(event);
        }
    }

    private void retryEnqueue(EventModel event, boolean immediately) {
        enqueueEvent(event, immediately);
    }

    private void startUploadCycle() {
        // Runs on the worker thread because cycles are scheduled through workerHandler.
        AnalyticsConfig2.refreshLocation();
        this.postToWorker(this::uploadUnsentEvents);
        // Each cycle schedules the next one, so uploads repeat every uploadInterval. Reading the
        // interval here lets shortenUploadInterval take effect from the next cycle.
        this.workerHandler.postDelayed(this::continueUploadCycle, AnalyticsConfig2.uploadInterval);
    }

    private void uploadUnsentEvents() {
        long timestamp = System.currentTimeMillis();
        // The timestamp becomes the batch key that the callbacks later use to delete or unlock
        // these rows.
        List<EventModel> events = EventDao.lockEvents2(timestamp);
        if (events != null && events.size() > 0) {
            uploadEvents(events, timestamp, false);
        }
    }

    private void continueUploadCycle() {
        this.startUploadCycle();
    }

    private void uploadEvents(List<EventModel> events, long timeStamp, boolean persist) {
        // Stores immediate events as locked with this batch timestamp. lockEvents2 only locks
        // unlocked rows, so a periodic cycle does not send them again, and the callbacks can
        // handle them like any other batch.
        if (persist) {
            for (EventModel event : events) {
                event.locked = true;
                event.lockedTimestamp = timeStamp;
                EventDao.addEvent(event);
            }
        }

        new StringBuilder("post events [").append(events.size()).append("]");

        this.requestBuilder.header("User-Agent", AnalyticsConfig2.userAgent);
        this.requestBuilder.method("POST", this.buildRequestBody(events, timeStamp));

        final long s = System.currentTimeMillis();

        // The client is built on the first upload and reused for every later one.
        if (this.httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(com.solmero.android.network.RetrofitProvider.SERVER_SETTING);
            // add log message interceptor
            if (AppContext.isInitialized()) {
                MyLoggingInterceptor loggingInterceptor = new MyLoggingInterceptor();
                MyLoggingInterceptor.Level level = MyLoggingInterceptor.Level.BODY;
                if (level == null) {
                    throw new NullPointerException("level == null. Use Level.NONE instead.");
                }
                loggingInterceptor.level = level;
                builder.addNetworkInterceptor(loggingInterceptor);
            }
            this.httpClient = builder.build();
        }

        this.httpClient.newCall(this.requestBuilder.build()).enqueue(new Callback() {
            @Override
            public final void onFailure(okhttp3.Call call, IOException e) {
                // A network failure unlocks the batch so that a later cycle retries it.
                this.handleResult(true);
            }

            @Override
            public final void onResponse(okhttp3.Call call, Response response) throws IOException {
                String.format("Upload: network performance: %1$sms", System.currentTimeMillis() - s);
                // The response body is not read. Closing the response releases the connection.
                response.close();

                // A successful status deletes the batch. Any other status also deletes it through
                // handleResult(false), so only onFailure keeps the rows.
                if (response.isSuccessful()) {
                    // The callbacks run on OkHttp threads, so database work is posted back to the
                    // worker thread.
                    EventUploader.this.postToWorker(() -> deleteSentEvents(timeStamp));
                } else {
                    this.handleResult(false);
                }
            }

            private void deleteSentEvents(long timeStamp) {
                EventDao.deleteEvents(timeStamp);
            }

            private void handleResult(boolean isFailed) {
                if (isFailed) {
                    // unlock
                    EventUploader.this.postToWorker(() -> unlockEvents(timeStamp));
                } else {
                    // drop the events the server did not accept
                    EventUploader.this.postToWorker(() -> removeEvents(timeStamp));
                }
            }

            private void unlockEvents(long timeStamp) {
                EventDao.unlockEvents2(timeStamp);
            }

            private void removeEvents(long timeStamp) {
                EventDao.deleteEvents(timeStamp);
            }
        });
    }

    private RequestBody buildRequestBody(List<EventModel> events, long timeStamp) {
        JSONArray array = new JSONArray();
        try {
            for (EventModel event : events) {
                // A JSONException ends the loop, and the array then holds only the events
                // converted before it.
                array.put(event.toJson(timeStamp));
            }
        } catch (JSONException e) {
        }
        return RequestBody.create(this.mediaType, array.toString());
    }

    private void postToWorker(Runnable runnable) {
        // Each task is wrapped so that an exception cannot end the worker's Looper and stop later
        // tasks and cycles.
        this.workerHandler.post(() -> runSafely(runnable));
    }

    private static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            // ignore
        }
    }

    private static boolean isMainProcess() {
        int myPid = android.os.Process.myPid();
        String mainProcessName = "";
        ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        // A null process list counts as the main process.
        if (runningApps == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == myPid) {
                mainProcessName = procInfo.processName;
                break;
            }
        }
        // An unknown (empty) process name also counts as the main process. Otherwise the process
        // name is compared to the package name, which is the default name of an app's main
        // process.
        boolean result = TextUtils.isEmpty(mainProcessName) || mainProcessName.equals(AppContext.getContext().getPackageName());
        return result;
    }

}
