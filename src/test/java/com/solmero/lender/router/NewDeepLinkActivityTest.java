package com.solmero.lender.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.solmero.lender.ui.presentation.investment.plan.InvestmentActivity;
import com.solmero.lender.ui.presentation.portal.PortalActivity;

import host.Lender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * solmero:// deep links: the app's own links reach NewDeepLinkActivity (its intent filter), whose
 * handler named by the link's action opens the screen through the route table; other links go home.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewDeepLinkActivityTest {
    /**
     * Field initialisers run in order, so the application is started before the source activity is
     * built.
     */
    private final Application app = Lender.start();
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    private static Activity open(Intent link) {
        assertEquals(NewDeepLinkActivity.class.getName(),
                Lender.start().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return Robolectric.buildActivity(NewDeepLinkActivity.class, link).setup().get();
    }

    @Test
    public void appLinkOpensTheScreenOfItsAction() {
        // closeSelf=1 is the parameter under which the deep-link screen is expected to finish and
        // set the result code checked below.
        LenderRouter.Holder.INSTANCE.navigate(from, "solmero://open?action=PlanInvest&planId=5&couponId=9&version=1&closeSelf=1");
        Activity screen = open(shadowOf(from).getNextStartedActivity());

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(InvestmentActivity.class.getName(), started.getComponent().getClassName());
        // planId arrives as a long while couponId stays a string, so each parameter keeps the type
        // its route declares.
        assertEquals(5L, started.getLongExtra("planId", 0));
        assertEquals("9", started.getStringExtra("couponId"));
        assertTrue(screen.isFinishing());
        assertEquals(100000, shadowOf(screen).getResultCode());
    }

    @Test
    public void foreignOrUnknownLinksGoHome() {
        // The first link lacks from=app because it is given straight to the activity rather than
        // through the router; the second has the marker but an unknown action.
        for (String link : new String[]{"solmero://open?action=PlanInvest&planId=5&version=1",
                "solmero://open?action=Nothing&version=1&from=app"}) {
            Activity screen = open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            assertEquals(PortalActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
