package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmero.lender.net.api_v2.content.WelcomePageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The launch ad: the ad (kept as its JSON) and its downloaded image, stored by {@link #save}; an
 * ad is shown at most {@link #MAX_SHOWS} times.
 */
public final class AdManager {

    public static final int MAX_SHOWS = 3;

    private static final String PREFS = "launch_ad";
    private static final String KEY_AD = "ad";
    private static final String KEY_SHOWN = "shown";
    private static final String IMAGE_FILE = "launch_ad.img";

    private static Context appContext;

    private AdManager() {
    }

    private static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps an ad whose image has been downloaded to {@link #getAdImageFile}. */
    public static void save(Context context, JSONObject ad) {
        prefs(context).edit().putString(KEY_AD, ad.toString()).putInt(KEY_SHOWN, 0).apply();
    }

    public static File getAdImageFile(Context context) {
        return new File(context.getFilesDir(), IMAGE_FILE);
    }

    /** The ad to show now, or null: none kept, no image, or already shown enough. */
    public static WelcomePageContent.Ad getAd(Context context) {
        SharedPreferences prefs = prefs(context);
        String json = prefs.getString(KEY_AD, null);
        if (json == null || prefs.getInt(KEY_SHOWN, 0) >= MAX_SHOWS || !getAdImageFile(context).isFile()) {
            return null;
        }
        WelcomePageContent.Ad ad = new WelcomePageContent.Ad();
        try {
            ad.deserialize(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
        return ad;
    }

    /** The path of the ad's image. */
    public static String getAdImage(Context context) {
        return getAdImageFile(context).getAbsolutePath();
    }

    /** Counts one more showing of the kept ad. */
    public static void onAdShown() {
        if (appContext != null) {
            SharedPreferences prefs = prefs(appContext);
            prefs.edit().putInt(KEY_SHOWN, prefs.getInt(KEY_SHOWN, 0) + 1).apply();
        }
    }
}
