/*
 * Static wrappers over ObjectCache: preference files looked up by name, and Serializable objects
 * written, read and cleared by key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmero.android.common.utils.ObjectCache;

import java.io.Serializable;

/**
 * Named preference files and serialized objects kept in the app's private files (through
 * ObjectCache).
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return ObjectCache.getPrefs(context, name);
    }

    public static void saveObject(Context context, String key, Serializable value) {
        ObjectCache.writeObject(context, key, value);
    }

    /**
     * The value comes back as a plain Object, so a caller must cast it to the type it saved under
     * the key.
     */
    public static Object loadObject(Context context, String key) {
        return ObjectCache.readObject(context, key);
    }

    public static void removeObject(Context context, String key) {
        // Clearing is done by writing null under the key.
        ObjectCache.writeObject(context, key, null);
    }
}
