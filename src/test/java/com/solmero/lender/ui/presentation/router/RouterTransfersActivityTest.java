package com.solmero.lender.ui.presentation.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.ui.presentation.investment.plan.InvestmentActivity;

import java.util.Collections;

import host.Lender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A dr-lender:// link (a VIEW intent, as a browser or another app sends it) goes through
 * RouterTransfersActivity: while the app runs, straight to its screen with the query parameters as
 * typed extras; when it does not, the app is started first and the link kept for later.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RouterTransfersActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Lender.start.
     */
    private final Application app = Lender.start();

    private Intent openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Returns the intent the router started next, or null if it started none.
        return shadowOf(Robolectric.buildActivity(RouterTransfersActivity.class, view).setup().get()).getNextStartedActivity();
    }

    @Test
    public void opensTheRoutedScreenWhileTheAppRuns() {
        // The app counts as running here because a task is registered with InvestmentActivity on
        // top and two activities. The test that sets no task takes the other branch.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, InvestmentActivity.class);
        task.numActivities = 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        String link = "dr-lender://invest?planId=12&couponId=3&investAmount=100.5&position=2&source=home";
        Intent started = openLink(link);
        assertEquals(InvestmentActivity.class.getName(), started.getComponent().getClassName());
        // Each query value is a string in the URI but arrives typed: planId as long 12,
        // investAmount as double 100.5, position as int 2. couponId stays the string "3".
        assertEquals(12L, started.getLongExtra("planId", 0));
        assertEquals("3", started.getStringExtra("couponId"));
        assertEquals(100.5, started.getDoubleExtra("investAmount", 0), 0);
        assertEquals(2, started.getIntExtra("position", 0));
        assertEquals("home", started.getStringExtra("source"));
        // The whole link, query included, is also kept under extra_uri.
        assertEquals(link, started.getStringExtra("extra_uri"));
    }

    @Test
    public void startsTheAppFirstWhenItIsNotRunning() {
        Intent started = openLink("dr-lender://coupons?tab=1");
        // The started intent is resolved through the package manager to find the activity that
        // handles it, rather than read from getComponent.
        assertEquals(RouterRelativeBusinessActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertEquals("dr-lender://welcome", started.getStringExtra("tmp_router"));
        // pendingUrl holds the link without its query, while pendingUri keeps tab=1.
        assertEquals("dr-lender://coupons", RouterDispatcher.InstanceHolder.getInstance().pendingUrl);
        assertEquals("dr-lender://coupons?tab=1", RouterDispatcher.InstanceHolder.getInstance().pendingUri.toString());
    }

    @Test
    public void linksWithoutSchemeOpenOnTheWwwServer() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteNavigator.navigate(from, "/mkt/risk-hint-h5/index.html", null);
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebControllerActivity.class.getName(), web.getComponent().getClassName());
        // A path with a leading slash and no scheme is appended to the www environment's base URL
        // and opened in the web activity.
        assertEquals(AppConfigurator.getWwwEnvironment().getBaseUrl() + "/mkt/risk-hint-h5/index.html",
                web.getStringExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK"));
    }
}
