package unnamed;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.network.LocaleHolder;

import java.util.Locale;

/**
 * The language the user chose for the app (kept in the object cache under "languageFilePath",
 * read at start), or none: then the system's language is followed.
 */
public final class LocaleManager {
    private static final String KEY = "languageFilePath";

    private LocaleManager() {
    }

    /** The chosen language, or the system's when none was chosen. */
    public static Locale getLocale() {
        Locale chosen = ObjectCache.readObject(AppContext.getContext(), KEY);
        return chosen != null ? chosen : Locale.getDefault();
    }

    public static boolean isLocaleSpecified() {
        return ObjectCache.readObject(AppContext.getContext(), KEY) != null;
    }

    public static void setLocale(Locale locale) {
        ObjectCache.writeObject(AppContext.getContext(), KEY, locale);
        LocaleHolder.currentLocale = locale;
        LocaleHolder.localeLoaded = true;
        LocaleHolder.setLocale(locale);
    }

    public static void useSystemLocale() {
        ObjectCache.writeObject(AppContext.getContext(), KEY, null);
        LocaleHolder.currentLocale = Locale.getDefault();
        LocaleHolder.localeLoaded = false;
        LocaleHolder.setLocale(Locale.getDefault());
    }
}
