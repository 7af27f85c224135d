package com.solmero.lender.ui.presentation.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.ui.presentation.router.RouteNavigator;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import host.Bank;

import replacement.server.ServerTest;
import solmero.com.R;

/** The main screen as the home route opens it: four tabs, each filled from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PortalTest extends ServerTest {

    /** The texts the screen shows now. */
    public static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Frames come only as the clock advances (a spinner's endless animation would keep idle() busy). */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Waits as a user does: time passes on the main thread while the network answers. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    public static void awaitText(Activity a, String text) throws InterruptedException {
        waitFor(text, () -> texts(a.getWindow().getDecorView(), new ArrayList<>()).contains(text));
    }

    public static PortalActivity home() {
        RouteNavigator.navigate(RuntimeEnvironment.getApplication(), "dr-lender://root/home", null);
        android.content.Intent intent;
        do { // the app may have started others (a service's screen) before
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(PortalActivity.class.getName()));
        return open(intent, PortalActivity.class);
    }

    @Test
    public void fourTabsFilledFromTheServer() throws Exception {
        PortalActivity portal = home();
        ViewGroup tabs = portal.findViewById(R.id.indicatorPortal);
        assertEquals(4, tabs.getChildCount());
        awaitText(portal, "Monthly plans"); // home: grid items
        awaitText(portal, "Platform passes four years of operation"); // headline
        awaitText(portal, "Service upgrade tonight 23:00-24:00"); // announcement
        tabs.getChildAt(2).performClick();
        awaitText(portal, "Daily sign-in"); // discovery: events
    }

    @Test
    public void monthlyPlansItemOpensThePlans() throws Exception {
        PortalActivity portal = home();
        awaitText(portal, "Monthly plans");
        Bank.press(portal.getWindow().getDecorView(), "Monthly plans");
        PortalActivity plans = Bank.next(portal, PortalActivity.class);
        awaitText(plans, "Growth Plan 12M"); // the second tab: the plans on sale
    }
}
