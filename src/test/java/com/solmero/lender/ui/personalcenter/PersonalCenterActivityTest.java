package com.solmero.lender.ui.personalcenter;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import solmero.com.R;
import unnamed.SessionManager;

/** The personal centre ("mine" opens it): logging out ends the session on the server and in the app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalCenterActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void logsOut() throws Exception {
        Bank.logIn("13800138501");
        long aid = Bank.server.state().findUser("13800138501").aid;
        PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)).setup().get();
        screen.findViewById(R.id.layoutLogout).performClick();
        Bank.await("logged out", screen::isFinishing);
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertFalse(Bank.server.state().sessions.values().stream().anyMatch(s -> s.userId == aid));
    }
}
