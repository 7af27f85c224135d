package host;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.UncheckedIOException;

import replacement.server.ReplacementServer;

import solmero.com.R;

/**
 * Test support: the replacement server, one per test JVM, with the app's server setting
 * (lender.server) pointed at it, and the app as Android starts it (the manifest's application,
 * LenderApp). Tests that use it are annotated @LazyApplication(LazyApplication.LazyLoad.ON) so
 * that the application is created only after the setting is made.
 */
public final class Lender {
    private static ReplacementServer server;

    private Lender() {
    }

    public static synchronized ReplacementServer server() {
        if (server == null) {
            try {
                server = ReplacementServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("lender.server", server.url());
        }
        return server;
    }

    /** Starts the server if needed, then the app (LenderApp.onCreate runs here). */
    public static Application start() {
        server();
        return app();
    }

    /** The app (created here if not yet) with Android's service-binding behaviour; lender.server as it stands. */
    public static Application app() {
        // set before the app is made: its onCreate binds the push SDK's service already
        Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        // as on Android, unbinding a service does not call the connection's onServiceDisconnected
        // (the push SDK unbinds again from there, which would never end)
        ReflectionHelpers.callInstanceMethod(instrumentation, "setUnbindServiceCallsOnServiceDisconnected",
                ClassParameter.from(boolean.class, false));
        // the push SDK binds its channel service: give the bind a name, as Android does. The name goes on the
        // connection data the instrumentation holds, not on new data: a bind that the SDK's threads made just
        // before (its connection posted after the reset below) then carries it too
        Object connection = ReflectionHelpers.getField(instrumentation, "defaultServiceConnectionData");
        ReflectionHelpers.setField(connection, "componentNameForBindService", new ComponentName(R.class.getPackage().getName(),
                "com.taobao.accs.ChannelService"));
        if (RuntimeEnvironment.application == null) {
            // the push SDK's threads live on from the JVM's earlier tests and may bind before the name above is set (a
            // connection with no name): what they left on the main looper goes, as Robolectric drops what a test left
            ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
            queue.reset();
        }
        return RuntimeEnvironment.getApplication();
    }
}
