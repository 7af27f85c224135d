/*
 * Holds one analytics event, with fields mapped to table columns by EventAdapter and locking
 * fields used by EventDao. toJson builds the upload object from the event's own fields plus the
 * shared settings in AnalyticsConfig2.
 */
package com.solmero.android.analytics2;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.structure.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class EventModel extends BaseModel {
    String data;
    String eventType;
    long eventTimeStamp;
    double latitude;
    double longitude;
    boolean locked;
    long lockedTimestamp;
    String pageId;
    String sessionId;
    String trackerVersion;
    String userId;
    String uri;
    String eventUuid;


    /**
     * serverTimestamp is the batch timestamp and is sent as stm. putOpt skips null values, so null
     * string fields are left out, while numeric fields are always written.
     */
    final JSONObject toJson(long serverTimestamp) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.putOpt("e", eventType);
        obj.putOpt("tv", trackerVersion);
        obj.putOpt("eid", eventUuid);
        obj.putOpt("dtm", eventTimeStamp);
        obj.putOpt("uid", userId);
        obj.putOpt("sid", sessionId);
        obj.putOpt("pageid", pageId);
        obj.putOpt("lat", latitude);
        obj.putOpt("lng", longitude);

        // data is nested as an object when it parses as a JSON object. Otherwise it is sent as the
        // raw string, and null or empty data is left out.
        if (!TextUtils.isEmpty(data)) {
            try {
                obj.putOpt("data", new JSONObject(data));
            } catch (Exception e) {
                obj.putOpt("data", data);
            }
        }

        // These settings are read when the event is serialized for upload, not when it was
        // created.
        obj.putOpt("appid", AnalyticsConfig2.appId);
        obj.putOpt("p", AnalyticsConfig2.platform);
        obj.putOpt("devid", AnalyticsConfig2.deviceId);
        obj.putOpt("devuuid", AnalyticsConfig2.deviceUuid);
        obj.putOpt("tna", AnalyticsConfig2.appName);
        obj.putOpt("stm", serverTimestamp);
        obj.putOpt("res", AnalyticsConfig2.resolution);
        return obj;
    }
}
