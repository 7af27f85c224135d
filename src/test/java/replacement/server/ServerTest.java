package replacement.server;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.solmero.android.account.login.AccountLoginRepository;
import com.solmero.android.common.AppContext;
import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.user.UserManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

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

    /** The showing dialog that holds this view; null when none. */
    public static android.app.Dialog dialogWith(int viewId) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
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
