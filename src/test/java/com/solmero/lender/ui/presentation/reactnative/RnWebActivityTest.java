/*
 * Checks that a React Native route runs the bundle the app downloaded, for the logged-in user. The
 * test starts the app and logs in, then waits until the Cashloan bundle is there. It navigates the
 * rn route from the application. On the page that opens, it checks the React root view: its module
 * name, and the initPage, userId and host properties it was given.
 */
package com.solmero.lender.ui.presentation.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.solmero.lender.ui.presentation.reactnative.util.RnResourceUtils;
import com.solmero.lender.ui.presentation.router.RouteNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;

/** A React Native page opened by its route runs the bundle the app downloaded at start, for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RnWebActivityTest {
    @Test
    public void routeOpensTheDownloadedBundleForTheUser() throws Exception {
        Application app = Bank.start();
        Ledger.Account account = Bank.logIn("17700006001");
        // The route is opened only once the bundle has been downloaded, so the page finds a bundle
        // to run.
        Bank.await("the Cashloan bundle", () -> RnResourceUtils.hasNetBundle(app, "Cashloan"));
        RouteNavigator.navigate(app, "dr-lender://web/rn?appName=Cashloan&initPage=TTZ-12", null);
        // null is passed because navigate was given the application, not an activity.
        RnWebActivity page = Bank.next(null, RnWebActivity.class);
        assertTrue(!page.isFinishing());
        ReactRootView root = (ReactRootView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Cashloan", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        assertEquals("TTZ-12", props.getString("initPage"));
        // The userId property is compared with the aid of the server's user record, not with
        // account.userId itself.
        assertEquals(String.valueOf(Bank.server.state().usersById.get(account.userId).aid), props.getString("userId"));
        // The host is passed as the assertion message, so a failure shows the value that was
        // received.
        assertTrue(props.getString("host"), props.getString("host").startsWith("https://"));
    }
}
