package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Short-named field reader of the older content classes: a object, b array, c int, d long,
 * e double, f string, g flag. Missing keys give null, 0 or false.
 */
public final class mg {

    private mg() {
    }

    public static JSONObject a(JSONObject json, String key) {
        return JsonValues.object(json, key);
    }

    public static JSONArray b(JSONObject json, String key) {
        return JsonValues.array(json, key);
    }

    public static int c(JSONObject json, String key) {
        return JsonValues.integer(json, key);
    }

    public static long d(JSONObject json, String key) {
        return JsonValues.longValue(json, key);
    }

    public static double e(JSONObject json, String key) {
        return JsonValues.doubleValue(json, key);
    }

    public static String f(JSONObject json, String key) {
        return JsonValues.string(json, key, null);
    }

    public static boolean g(JSONObject json, String key) {
        return JsonValues.bool(json, key);
    }
}
