package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmero.lender.net.ServiceContext;

/**
 * What the push binding left: whether push is on, the push user and channel ids, and the tags
 * wanted for the logged-in user.
 */
public final class PushUtils {
    private static final String PREFS = "push";

    private PushUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("enabled", enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("enabled", false);
    }

    public static void saveUserId(Context context, String userId) {
        prefs(context).edit().putString("userId", userId).apply();
    }

    public static void saveChannelId(Context context, String channelId) {
        prefs(context).edit().putString("channelId", channelId).apply();
    }

    /**
     * Tags the logged-in user by login id.
     */
    public static void setupTags(Context context) {
        String loginId = ServiceContext.getInstance().getLoginId();
        prefs(context).edit().putString("tags", loginId == null ? "" : loginId).apply();
    }
}
