/*
 * Drives the splash ad screen through the router against a replacement server with one ad. The
 * first launch goes on at once while the ad is fetched and cached in the SplashStatus preferences.
 * The second launch shows the cached ad and is walked through its countdown on the paused main
 * looper. assertWentOn checks that a finished splash started the finish action aimed at its own
 * package. The skip test shows that once the single ad has been shown, the next fetch empties the
 * cached AdObject and later launches go on at once.
 */
package com.solmero.android.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.solmero.android.router.Router;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.GraphicsMode;

import replacement.server.RunningServer;
import host.Bank;

/**
 * The splash ad: the first launch of a day fetches and caches the server's ad and goes on at
 * once; the next launch shows the cached ad and counts its duration down; the caching rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashAdTest {
    @Rule
    public final RunningServer run = new RunningServer("com.bumptech.glide.Glide#glide");

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this file holds the AdReady flag and the cached AdObject string.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SplashStatus", 0);
    }

    private SplashAdActivity launch() throws Exception {
        Router.routerUri().splashRequest();
        return Bank.next(null, SplashAdActivity.class);
    }

    private void assertWentOn(SplashAdActivity splash) {
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(splash.getString(R.string.drsplash_action_splash_finish), next.getAction());
        // The intent is limited to the app's own package.
        assertEquals(splash.getPackageName(), next.getPackage());
    }

    @Test
    public void cachedAdIsShownOnTheNextLaunchForItsDuration() throws Exception {
        assertWentOn(launch());
        // The first launch has already gone on; the cache fills in afterwards.
        Bank.await("the ad cached", () -> prefs().getBoolean("AdReady", false));
        assertTrue(prefs().getString("AdObject", "").contains("Monthly plan"));

        // Uptime is taken before the second launch, so the countdown is measured from when the ad
        // starts.
        long shown = SystemClock.uptimeMillis();
        SplashAdActivity splash = launch();
        assertFalse(splash.isFinishing());
        assertNotNull(((ImageView) splash.findViewById(R.id.ivAdImage)).getDrawable());
        // The ad index reads 1 once the first ad has been shown.
        assertEquals(1, SplashUtils.getAdIndex(splash));
        // the server's ad lasts 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(shown + 4500 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        // One more second passes the 5 s mark, so the splash must have gone on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertWentOn(splash);
    }

    @Test
    public void skipEndsTheAdAndEachAdIsShownOnce() throws Exception {
        launch();
        Bank.await("the ad cached", () -> prefs().getBoolean("AdReady", false));
        SplashAdActivity splash = launch();
        // Skip ends the ad at once instead of waiting out its duration.
        splash.findViewById(R.id.btSkip).performClick();
        assertWentOn(splash);
        // the server's one ad has been shown: the next fetch finds no ad at the index and clears the cache
        Bank.await("the cache cleared", () -> prefs().getString("AdObject", "x").isEmpty());
        // With the cache cleared, a third launch goes on at once.
        assertWentOn(launch());
    }
}
