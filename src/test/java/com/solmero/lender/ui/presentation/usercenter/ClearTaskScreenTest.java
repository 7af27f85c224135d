package com.solmero.lender.ui.presentation.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solmero.android.account.login.LoginActivity;
import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.android.drprotection.gesture.GestureStore;
import com.solmero.android.drprotection.gesture.UnlockGestureActivity;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.ui.presentation.usercenter.account.ClearTaskActivity;
import com.solmero.lender.util.account.AccountService;
import com.solmero.lender.util.account.AccountStore;

import host.Bank;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Another account on the gesture unlock screen: logged out, the task cleared (ClearTaskActivity),
 * home and the login opened. Its own class: the unlock screen's window stays behind, as a cleared
 * task's does in Robolectric, and must not reach other tests.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = UserCentreScreensTest.Accounts.class)
public class ClearTaskScreenTest {
    @Test
    public void otherAccountOnTheGestureScreenClearsTheTaskAndOpensTheLogin() throws Exception {
        Application app = Bank.start();
        // what Android does with the app's startService: the account service runs
        Robolectric.buildService(AccountService.class).create();
        UserCentreScreensTest.logInOnTheLoginScreen(app, "13200130013");
        new GestureStore().saveGesture(Arrays.asList(0, 1, 2, 5, 8));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ProtectionManager.showIfNeeded(host));
        UnlockGestureActivity unlock = Bank.next(host, UnlockGestureActivity.class);
        unlock.findViewById(com.solmero.android.drprotection.R.id.tvGestureUnlockChangeAccount).performClick();
        assertFalse(AccountStore.hasAccount(app));
        // started in turn (the last first here): the cleared task, the home tab, the login over it
        Bank.next(Bank.next(null, AuthLoginDemonActivity.class), LoginActivity.class);
        Bank.next(null, PortalActivity.class);
        ClearTaskActivity clear = Bank.next(null, ClearTaskActivity.class);
        assertTrue(clear.isFinishing());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, clear.getIntent().getFlags());
    }
}
