/*
 * Static readers kept for the older content classes, each forwarding to JsonValues. A null object,
 * an absent key or a JSON null therefore gives a default instead of an exception. read* and get*
 * differ only for strings; the numeric get* methods behave like their read* twins.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Field reader of the older content classes. The read* methods give "" for a missing string; the
 * get* methods give null. Numbers default to 0 and flags to false.
 */
public final class JsonFieldReader {

    /**
     * The constructor is private so the class is used only through its static methods.
     */
    private JsonFieldReader() {
    }

    public static String readString(JSONObject json, String key) {
        return JsonValues.string(json, key, "");
    }

    public static int readInt(JSONObject json, String key) {
        return JsonValues.integer(json, key);
    }

    public static long readLong(JSONObject json, String key) {
        return JsonValues.longValue(json, key);
    }

    /**
     * A value that cannot be read as a number comes back as 0, because JsonValues maps NaN to 0.
     */
    public static double readDouble(JSONObject json, String key) {
        return JsonValues.doubleValue(json, key);
    }

    public static boolean readBoolean(JSONObject json, String key) {
        return JsonValues.bool(json, key);
    }

    public static JSONArray readJsonArray(JSONObject json, String key) {
        return JsonValues.array(json, key);
    }

    /**
     * The null fallback lets callers tell a missing field apart from one that is present.
     */
    public static String getString(JSONObject json, String key) {
        return JsonValues.string(json, key, null);
    }

    public static int getInt(JSONObject json, String key) {
        return JsonValues.integer(json, key);
    }

    public static double getDouble(JSONObject json, String key) {
        return JsonValues.doubleValue(json, key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return JsonValues.object(json, key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return JsonValues.array(json, key);
    }
}
