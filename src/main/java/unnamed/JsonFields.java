package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Field reader of the older content classes: null for a missing string or array, 0 for numbers,
 * false for flags.
 */
public final class JsonFields {

    private JsonFields() {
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

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return JsonValues.array(json, key);
    }
}
