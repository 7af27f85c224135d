package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import replacement.server.ReplacementServer;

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
        Application app = RuntimeEnvironment.getApplication();
        // as on Android, unbinding a service does not call the connection's onServiceDisconnected
        // (the push SDK unbinds again from there, which would never end)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // the push SDK binds its channel service: give the bind a name, as Android does
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "com.taobao.accs.ChannelService"), null);
        return app;
    }
}
