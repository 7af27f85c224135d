package replacement.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;


import host.Lender;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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

    /** Runs the main looper until done holds (30 s at most). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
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

    /** The next screen that from started (from the application when from is null), set up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(type.getSimpleName(), () -> (started[0] = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
