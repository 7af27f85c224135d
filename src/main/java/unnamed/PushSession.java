package unnamed;

import android.util.Log;

import com.solmero.android.common.AppContext;
import com.solmero.lender.common.v3.PushInitializer;
import com.solmero.lender.util.v3.AppInfoUtils;

/**
 * The push session of the older app: started once, it registers for push messages; track notes
 * the pages opened in the web container.
 */
public final class PushSession {
    private static final PushSession INSTANCE = new PushSession();

    private boolean started;
    private static volatile String lastUrl;

    private PushSession() {
    }

    public static PushSession getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            PushInitializer.initPush((android.app.Application) AppContext.getContext(), AppInfoUtils.getChannel());
        }
    }

    public static void track(String url) {
        lastUrl = url;
        Log.d("PushSession", "page " + url);
    }

    public static String getLastUrl() {
        return lastUrl;
    }

    /** Ends the session (before another account logs in or registers): the next start registers anew. */
    public synchronized void clear() {
        started = false;
        lastUrl = null;
    }

    /** A new login: the push session starts again for the new user. */
    public synchronized void refresh() {
        clear();
        start();
    }
}
