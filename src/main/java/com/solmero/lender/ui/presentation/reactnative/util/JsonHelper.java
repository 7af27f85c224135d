/*
 * Reads fields out of JSON response strings and turns a response's nested "content" JSON into a
 * React Native map. Failures never propagate: each method returns null, false or a possibly
 * partial map instead.
 */
package com.solmero.lender.ui.presentation.reactnative.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.Iterator;

import org.json.JSONObject;

public final class JsonHelper {
    private static JSONObject parseJson(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when the top-level "status" value is the string "success", so a null or
     * unparseable response gives false.
     */
    public static boolean isSuccess(String response) {
        return "success".equals(getField(response, "status"));
    }

    public static String getField(String response, String field) {
        // An unparseable response leaves jsonObject null, so the next line throws and the catch
        // returns null, the same as for a missing field.
        JSONObject jsonObject = parseJson(response);
        try {
            String content = jsonObject.getString(field);
            return content;
        } catch (Exception e) {
            return null;
        }
    }

    @ReactMethod
    public static WritableMap contentToMap(String response) {
        WritableMap writableMap = Arguments.createMap();
        try {
            // The "content" field holds JSON text of its own, which is parsed a second time; each
            // key is copied as a string, and the first failure returns the map filled so far.
            JSONObject json = new JSONObject(getField(response, "content"));
            Iterator it = json.keys();
            while (it.hasNext()) {
                String next = it.next().toString();
                writableMap.putString(next, json.getString(next));
            }
            return writableMap;
        } catch (Exception e) {
            return writableMap;
        }
    }

    public static String getType(ReadableMap data) {
        if (data == null) {
            return null;
        }
        return data.getString("type");
    }
}
