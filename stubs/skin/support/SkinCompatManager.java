/* Stand-in for skin-support (not served): only the members the app calls. */
package skin.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The skin engine. A skin is a resource package (an APK holding resources with the same types and
 * names as the app's) named by its file: a path, or a name in getSkinDir(context). Loading one
 * makes skin.support.content.res.SkinCompatResources resolve through it; the empty name is the default skin, the app's own
 * resources. The name in use is kept in skin.support.utils.SkinPreference, and observers (skin.support.observe.SkinObserver)
 * hear of every change on the main thread.
 */
public class SkinCompatManager extends skin.support.observe.SkinObservable {
    private static final String TAG = "SkinCompatManager";
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    /** Inflaters asked first for each layout tag (see skin.support.app.SkinCompatDelegate). */
    public final List<skin.support.app.SkinLayoutInflater> inflaters = new ArrayList<>();

    private Context context;

    /** onSuccess() when the skin is in use, onFailed() when it could not be loaded. */
    public interface SkinLoaderListener {
        void onSuccess();

        void onFailed();
    }

    private SkinCompatManager() {
    }

    /** Binds the engine to the application; the default skin is in use until one is loaded. */
    public static SkinCompatManager init(Context context) {
        synchronized (INSTANCE) {
            if (INSTANCE.context == null) {
                Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                INSTANCE.context = app;
                skin.support.utils.SkinPreference.init(app);
                skin.support.content.res.SkinCompatResources.setSkin(app.getResources(), app.getPackageName(), true);
            }
        }
        return INSTANCE;
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /** The application context, null before init(context). */
    public Context getContext() {
        return context;
    }

    /** Where skin files named without a path are looked for. */
    public static File getSkinDir(Context context) {
        return new File(context.getFilesDir(), "skins");
    }

    /** The file of the skin called name. */
    public static File getSkinFile(Context context, String name) {
        File file = new File(name);
        return file.isAbsolute() ? file : new File(getSkinDir(context), name);
    }

    /**
     * Switches to the skin called name (empty: the default skin). The switch, the
     * observers and the listener run on the main thread.
     */
    public void loadSkin(final String name, final SkinLoaderListener listener) {
        if (context == null) {
            throw new IllegalStateException("SkinCompatManager.init(context) has not run");
        }
        Resources resources = null;
        String packageName = null;
        if (!TextUtils.isEmpty(name)) {
            File file = getSkinFile(context, name);
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = file.isFile() ? pm.getPackageArchiveInfo(file.getPath(), 0) : null;
                if (info != null && info.applicationInfo != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    appInfo.sourceDir = file.getPath();
                    appInfo.publicSourceDir = file.getPath();
                    resources = pm.getResourcesForApplication(appInfo);
                    packageName = info.packageName;
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                Log.w(TAG, "cannot load skin " + file, e);
            }
        }
        final Resources skinResources = resources;
        final String skinPackage = packageName;
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(name)) {
                    skin.support.content.res.SkinCompatResources.setSkin(context.getResources(), context.getPackageName(), true);
                } else if (skinResources != null) {
                    skin.support.content.res.SkinCompatResources.setSkin(skinResources, skinPackage, false);
                } else {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }
                skin.support.utils.SkinPreference.getInstance().setSkinName(name);
                notifyObservers(null);
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finish.run();
        } else {
            new Handler(Looper.getMainLooper()).post(finish);
        }
    }
}
