package replacement.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solmero.android.account.login.AccountLoginRepository;
import com.solmero.android.common.AppContext;
import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.user.UserManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the screen tests: starts the replacement server, points the app's one server setting at
 * it, and waits for screens the way a user does (the main looper runs while the network answers).
 */
public abstract class ServerTest {
    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
        AppContext.init(RuntimeEnvironment.getApplication());
        RsaEncryptor.setKeyFileName("dr.pem");
        RetrofitProvider.rebuild();
        UserManager.logout();
        UserManager.loggedIn = false;
        UserManager.token = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("lender.server");
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The text of the last toast shown (plain or with the app's own view); null when none. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        android.view.View view = toast.getView();
        return view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The showing dialog that holds this view; null when none. */
    public static android.app.Dialog dialogWith(int viewId) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The next screen that from starts, resolved as Android resolves it, set up and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(started[0], type);
    }

    /** Opens the screen the intent names (explicit or by its action, as the manifest declares). */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A user with this phone and password on the server, logged in by the app as the login screen does. */
    protected State.User logIn(String phone, String password) {
        State.User user = server.state().addUser(phone, password);
        // the repository observes on the main thread, which this thread is: run that part in place
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        AccountLoginRepository login = new AccountLoginRepository();
        login.loginWithGeeTest(RuntimeEnvironment.getApplication(), phone, password, null, null, null).blockingFirst();
        UserManager.token = login.fetchLoginToken(RuntimeEnvironment.getApplication()).blockingFirst();
        UserManager.loggedIn = true;
        RxAndroidPlugins.reset();
        return user;
    }
}
