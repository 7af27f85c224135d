package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the fields of the older API's content objects. A missing key or a null object gives null
 * for strings, objects and arrays, 0 for numbers and false for flags.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static String getString(JSONObject json, String key) {
        return JsonValues.string(json, key, null);
    }

    public static int getInt(JSONObject json, String key) {
        return JsonValues.integer(json, key);
    }

    public static long getLong(JSONObject json, String key) {
        return JsonValues.longValue(json, key);
    }

    public static double getDouble(JSONObject json, String key) {
        return JsonValues.doubleValue(json, key);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return JsonValues.bool(json, key);
    }

    public static JSONObject getObject(JSONObject json, String key) {
        return JsonValues.object(json, key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return JsonValues.object(json, key);
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return JsonValues.array(json, key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return JsonValues.array(json, key);
    }
}
