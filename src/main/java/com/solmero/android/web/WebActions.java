/*
 * Static helpers for the web layer: start call and SMS activities from URI strings, build JSON
 * payloads for a share and its outcome, and build a tracking Intent. The JSON builders return an
 * empty string if JSONObject rejects a value, so callers get "" instead of an exception.
 */
package com.solmero.android.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import org.json.JSONException;
import org.json.JSONObject;

final class WebActions {

    public static void callPhone(Context context, String phoneNo) {
        // phoneNo is parsed as a complete URI, so its scheme must already be part of the string.
        // Without CALL_PHONE permission the method returns silently and no call is started.
        Uri uri = Uri.parse(phoneNo);
        Intent it = new Intent(Intent.ACTION_CALL, uri);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        context.startActivity(it);
    }

    public static void sendSms(Context context, String message) {
        // message is likewise parsed as a complete URI and used as the SENDTO target. It is not
        // attached as message text.
        Uri uri = Uri.parse(message);
        context.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
    }

    public static String buildShareJson(String title, String des, String link, String logoUrl, boolean isNative) {
        try {
            JSONObject jsonObject = new JSONObject();
            // putOpt skips any key whose value is null, so missing fields are left out of the JSON
            // rather than written as null.
            jsonObject.putOpt("title", title);
            jsonObject.putOpt("des", des);
            jsonObject.putOpt("link", link);
            jsonObject.putOpt("iconUrl", logoUrl);

            if (isNative) {
                jsonObject.putOpt("src", "native");
            } else {
                jsonObject.putOpt("src", "h5");
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static String buildStatusJson(String platform, String shareStatus) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("platform", platform);
            jsonObject.putOpt("status", shareStatus);

            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static Intent buildTrackIntent(String eventType, String data, String uri) {
        Intent intent = new Intent("com.solmero.android.action.DRA_TRACK");
        intent.putExtra("eventType", eventType);
        intent.putExtra("data", data);
        intent.putExtra("uri", uri);
        // pageId is fixed, so every event built here carries the same page identifier.
        intent.putExtra("pageId", "drweb");
        return intent;
    }
}
