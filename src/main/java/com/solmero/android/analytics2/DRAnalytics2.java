/*
 * Static analytics client that turns events into EventModel records and hands them to an
 * EventUploader. init must run first. It stores server, app and device details in
 * AnalyticsConfig2, creates the uploader and subscribes to EventBus intents with the DRA_TRACK
 * action. Each intent is routed by its eventType to page, login, logout or generic tracking. Every
 * path ends in the private four-argument track, which stamps a UUID, the current user and session
 * ids, the last location if known, and the time. Login and logout change the channelId that later
 * events carry as userId.
 */
package com.solmero.android.analytics2;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.squareup.otto.Subscribe;
import com.solmero.android.common.EventBus;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DRAnalytics2 {
    private static final String TAG = "DRA";

    private static final String EVENT_TYPE_PAGE_START = "page.start";
    private static final String EVENT_TYPE_PAGE_END = "page.end";
    private static final String EVENT_TYPE_LOGIN = "user.login";
    private static final String EVENT_TYPE_LOGOUT = "user.logout";
    private static final String EVENT_TYPE_CLICK = "click";

    private static Context context;
    private static EventUploader uploader;

    public static final String ACTION_DRA_TRACK = "com.solmero.android.action.DRA_TRACK";
    public static final String EXTRA_EVENT_TYPE = "eventType";
    public static final String EXTRA_DATA = "data";//an json string
    public static final String EXTRA_PAGE_ID = "pageId";
    public static final String EXTRA_URI = "uri";
    public static final String EXTRA_SEND_NOW = "sendNow";//default=false

    /**
     * Must be called before using this class.
     *
     * @param application context
     * @param serverUrl server url
     * @param appId app id
     * @param appName app readable name
     */
    public static void init(Context application, String serverUrl, String appId, String appName) {
        // Arguments are checked before the init-once guard, so even a repeated call with an empty
        // argument throws.
        if (TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appName)) {
            throw new RuntimeException("初始化参数不能为空！");
        }
        // The uploader doubles as the initialized flag, so a second call keeps the first
        // configuration and registers no second subscriber.
        if (uploader != null) return;//only init once

        context = application.getApplicationContext();

        AnalyticsConfig2.serverUrl = serverUrl;
        AnalyticsConfig2.appId = appId;
        AnalyticsConfig2.appName = appName;
        AnalyticsConfig2.deviceId = getAndroidId(application);
        WindowManager windowService = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowService.getDefaultDisplay().getMetrics(metrics);
        // Height comes first, so a display 1080 pixels wide and 1920 tall gives "1920x1080".
        AnalyticsConfig2.resolution = metrics.heightPixels + "x" + metrics.widthPixels;

        uploader = new EventUploader(application);
        EventBus.register(new Object() {//订阅广播消息
            @Subscribe
            public void onEvent(Intent intent) {
                String action = intent.getAction();
                // Other intents posted on the same bus are ignored.
                if (!TextUtils.isEmpty(action) && action.equals(ACTION_DRA_TRACK)) {
                    track(intent);
                }
            }
        });
    }

    private static void track(Intent intent) {
        String eventType = intent.getStringExtra(EXTRA_EVENT_TYPE);
        String data = intent.getStringExtra(EXTRA_DATA);
        String pageId = intent.getStringExtra(EXTRA_PAGE_ID);
        // An empty pageId extra falls back to the uri extra.
        if (TextUtils.isEmpty(pageId)) {
            pageId = intent.getStringExtra(EXTRA_URI);//fall back to the uri extra
        }
        // sendNow reaches only the generic branch; page, login and logout events are queued with
        // sendNow false.
        boolean sendNow = intent.getBooleanExtra(EXTRA_SEND_NOW, false);

        if (EVENT_TYPE_PAGE_START.equals(eventType)) {
            pageStart(pageId);
        } else if (EVENT_TYPE_PAGE_END.equals(eventType)) {
            pageEnd(pageId);
        } else if (EVENT_TYPE_LOGIN.equals(eventType)) {
            try {
                // The data extra must parse as a JSON object; if it does not, the exception is
                // swallowed and no login is recorded. optString gives an empty string when userId
                // is absent.
                login(new JSONObject(data).optString("userId"));
            } catch (Exception ignore) {
            }
        } else if (EVENT_TYPE_LOGOUT.equals(eventType)) {
            logout();
        } else {
            track(eventType, data, pageId, sendNow);
        }
    }

    private static void track(String event, String pageId) {
        track(event, (String) null, pageId);
    }

    public static void track(String event, String json, String pageId) {
        track(event, json, pageId, false);
    }

    /**
     * data must not be null, since toString is called on it.
     */
    public static void track(String event, JSONObject data, String pageId) {
        track(event, data.toString(), pageId, false);
    }

    public static void track(String event, JSONObject data, String pageId, boolean sendNow) {
        track(event, data.toString(), pageId, sendNow);
    }

    private static void track(String event, String json, String pageId, boolean sendNow) {
        // Throws IllegalStateException if init has not run.
        initCheck();

        EventModel eventModel = new EventModel();
        eventModel.eventType = event;
        eventModel.data = json;
        eventModel.eventUuid = UUID.randomUUID().toString();
        eventModel.trackerVersion = AnalyticsConfig2.sdkVersion;
        // userId is whatever login last set, or null after logout.
        eventModel.userId = AnalyticsConfig2.channelId;
        eventModel.sessionId = AnalyticsConfig2.sessionId;
        eventModel.pageId = pageId;

        if (AnalyticsConfig2.lastLocation != null) {
            eventModel.latitude = AnalyticsConfig2.lastLocation.getLatitude();
            eventModel.longitude = AnalyticsConfig2.lastLocation.getLongitude();
        }
        eventModel.eventTimeStamp = System.currentTimeMillis();

        try {
            // Any failure while enqueuing is swallowed, so that event is dropped without notice.
            uploader.enqueueEvent(eventModel, sendNow);
        } catch (Exception ignore) {
        }

        new StringBuilder(" onEvent:\n\te:    ").append(event)
                .append("\n\tpageId:  ").append(eventModel.pageId)
                .append("\n\tdata: ").append(eventModel.data)
                .append("\n\tid:   ").append(eventModel.eventUuid);
    }

    public static void pageStart(String target) {
        track(EVENT_TYPE_PAGE_START, (String) null, target);
    }

    public static void pageEnd(String target) {
        track(EVENT_TYPE_PAGE_END, (String) null, target);
    }

    public static void login(String userId) {
        // Set before tracking so the login event already carries the new user id.
        AnalyticsConfig2.channelId = userId;
        track(EVENT_TYPE_LOGIN, null);
    }

    public static void logout() {
        // Tracked before clearing, so the logout event still carries the old user and session;
        // later events get a null userId and a new session id.
        track(EVENT_TYPE_LOGOUT, null);
        AnalyticsConfig2.channelId = null;
        AnalyticsConfig2.createSessionId();
    }

    public static void click(String target, String pageId) {
        JSONObject data = new JSONObject();
        try {
            // putOpt leaves out a null target, in which case data stays an empty object.
            data.putOpt("target", target);
            track(EVENT_TYPE_CLICK, data, pageId);
        } catch (JSONException ignore) {
        }
    }

    /**
     * A/B TEST.
     */
    public static void abt(Map<String, String> param, String pageId) {
        if (param == null || param.size() == 0) {
            return;
        }
        // A map such as color=red yields data {"explist":{"color":"red"}}, sent with sendNow true.
        final JSONObject data = new JSONObject();
        try {
            JSONObject explist = new JSONObject();
            for (Map.Entry<String, String> entry : param.entrySet()) {
                explist.putOpt(entry.getKey(), entry.getValue());
            }
            data.put("explist", explist);
            track("abt", data, pageId, true);//立即上传
        } catch (Exception ignore) {
        }
    }

    public static Context getContext() {
        return context;
    }

    private static void initCheck() {
        if (uploader == null) {
            throw new IllegalStateException("need call init() first.");
        }
    }

    private static String getAndroidId(Context context) {
        String id;
        try {
            // Writes the id into AnalyticsConfig2.deviceId as well as returning it; if the lookup
            // throws, an empty id is returned and deviceId keeps its previous value.
            id = AnalyticsConfig2.deviceId = Settings.System.getString(context.getApplicationContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = "";
        }
        return id;
    }
}
