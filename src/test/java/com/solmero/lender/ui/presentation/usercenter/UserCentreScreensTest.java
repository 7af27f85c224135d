package com.solmero.lender.ui.presentation.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solmero.android.account.login.LoginActivity;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.util.account.AccountService;
import com.solmero.lender.util.account.AccountStore;

import host.Lender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAccountManager;

import replacement.server.State;

import solmero.com.R;
import host.Bank;

/**
 * The user centre's jobs with LenderApp started as Android starts it: log in through the auth
 * screen (the account login, then AccountService loads the profile and keeps the account).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = UserCentreScreensTest.Accounts.class)
public class UserCentreScreensTest {
    /** The device's account store keeps null user data as absent (Robolectric's throws on it). */
    @Implements(AccountManager.class)
    public static class Accounts extends ShadowAccountManager {
        @Implementation
        @Override
        protected boolean addAccountExplicitly(Account account, String password, Bundle userdata) {
            Bundle data = new Bundle();
            for (String key : userdata == null ? new java.util.HashSet<String>() : userdata.keySet()) {
                if (userdata.get(key) != null) {
                    data.putString(key, userdata.getString(key));
                }
            }
            return super.addAccountExplicitly(account, password, data);
        }
    }

    Application app;

    @Before
    public void start() {
        app = Lender.start();
        // what Android does with the app's startService: the account service runs
        Robolectric.buildService(AccountService.class).create();
    }

    /** Logs a new user in as the app does: the auth screen opens the account login screen. */
    public static State.User logIn(Application app) throws InterruptedException {
        String phone = "1320013" + String.format("%04d", Lender.server().state().usersById.size());
        State.User user = Lender.server().state().addUser(phone, "Secret123");
        Activity auth = Robolectric.buildActivity(AuthLoginDemonActivity.class, AuthLoginDemonActivity.createIntent(app))
                .setup().get();
        LoginActivity login = Bank.next(auth, LoginActivity.class);
        ((MyEditText) login.findViewById(R.id.etAccount)).setText(phone);
        ((MyEditText) login.findViewById(R.id.etPassword)).setText("Secret123");
        login.findViewById(R.id.btnLogin).performClick();
        Bank.await("the account", auth::isFinishing);
        return user;
    }

    @Test
    public void logInThroughTheAuthScreen() throws Exception {
        State.User user = logIn(app);
        assertTrue(AccountStore.hasAccount(app));
        assertEquals(String.valueOf(user.aid), AccountStore.getCurrentAccount(app).name);
    }
}
