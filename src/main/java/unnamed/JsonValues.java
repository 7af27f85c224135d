package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads of one key of a JSON object, shared by the older content classes' readers: an
 * absent key, a JSON null or a null object gives the default (0, false, null) instead of failing.
 */
public final class JsonValues {

    private JsonValues() {
    }

    static boolean has(JSONObject json, String key) {
        return json != null && key != null && json.has(key) && !json.isNull(key);
    }

    public static String string(JSONObject json, String key, String fallback) {
        return has(json, key) ? json.optString(key, fallback) : fallback;
    }

    public static int integer(JSONObject json, String key) {
        return has(json, key) ? json.optInt(key) : 0;
    }

    public static long longValue(JSONObject json, String key) {
        return has(json, key) ? json.optLong(key) : 0L;
    }

    public static double doubleValue(JSONObject json, String key) {
        if (!has(json, key)) {
            return 0d;
        }
        double value = json.optDouble(key);
        return Double.isNaN(value) ? 0d : value;
    }

    public static boolean bool(JSONObject json, String key) {
        return has(json, key) && json.optBoolean(key);
    }

    public static JSONObject object(JSONObject json, String key) {
        return has(json, key) ? json.optJSONObject(key) : null;
    }

    public static JSONArray array(JSONObject json, String key) {
        return has(json, key) ? json.optJSONArray(key) : null;
    }
}
