package replacement.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import host.Lender;

import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The app started as Android starts it (LenderApp, through host.Lender), with a replacement server
 * of this test's own (fresh state) as "lender.server". Singletons that keep the previous test's
 * context are dropped before the app starts.
 */
public class RunningServer extends ExternalResource {
    public ReplacementServer server;
    private final String[] singletons;

    /** singletons: "class#field" statics to clear before the test (they hold an older context). */
    public RunningServer(String... singletons) {
        this.singletons = singletons;
    }

    @Override
    protected void before() throws Exception {
        for (String name : ("com.solmero.android.router.Router#routerUri " + String.join(" ", singletons)).trim().split(" ")) {
            Field field = Class.forName(name.split("#")[0]).getDeclaredField(name.split("#")[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Lender.start();
        server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.setProperty("lender.server", Lender.server().url());
    }

    public <T> T state(Class<T> part) {
        return server.state().part(part);
    }

    /** Delivers the start requests the app sent to that service (creating it first) as Android would. */
    public static <T extends Service> ServiceController<T> deliver(ServiceController<T> service, Class<T> type) {
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (start.getComponent() == null || !type.getName().equals(start.getComponent().getClassName())) {
                continue; // another service of the app
            }
            service = service != null ? service : Robolectric.buildService(type).create();
            service.withIntent(start).startCommand(0, 1);
        }
        return service;
    }

}
