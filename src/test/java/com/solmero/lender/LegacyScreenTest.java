package com.solmero.lender;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solmero.android.network.context.LoginType;
import com.solmero.lender.net.ServiceContext;

import host.Lender;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import replacement.server.ReplacementServer;
import unnamed.SessionManager;

/** The older screens against the replacement server: starts it, and follows screens the app starts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class LegacyScreenTest {
    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        android.app.Application app = Lender.start();
        // the served push SDK binds its messaging service on every screen: a messenger that takes its messages
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, "push"),
                new android.os.Messenger(new android.os.Handler(Looper.getMainLooper())).getBinder());
        // a server of the test's own: each test starts from the server's first state
        server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
    }

    @After
    public void stopServer() {
        SessionManager.markSessionActive(false);
        server.stop();
        System.setProperty("lender.server", Lender.server().url());
    }

    protected LegacyEndpoints.Book book() {
        return server.state().part(LegacyEndpoints.Book.class);
    }

    /** A user of the server (real name, trade password 246810 and balance as given; null: none). */
    protected LegacyEndpoints.Account account(String phone, String realName, double cash) {
        LegacyEndpoints.Account account = book().of(server.state().addUser(phone, "Secret123"));
        account.realName = realName;
        account.tradePassword = "246810";
        account.cash(cash);
        return account;
    }

    /** The app logged in as the user the way the older login screen does it (login, profile kept). */
    protected static void logIn(String phone) {
        new unnamed.LoginRequest(phone, "Secret123").execute();
        ServiceContext.getInstance().saveLogin(ServiceContext.LoginType.NormalLoggedIn, phone,
                new unnamed.AssetsRequest().execute().getData());
        SessionManager.getInstance().login(LoginType.NormalLoggedIn, phone, null);
    }

}
