/*
 * Walks the app's start-up screens by hand under Robolectric. Each screen is built from the intent
 * its caller started and its buttons are clicked. Results and permission answers are fed back to
 * the caller through shadow calls, since Robolectric does not deliver them itself. The first
 * launch runs privacy policy, two permission requests, then the splash link, and a second launch
 * must skip them all. Refusing both policies must finish without asking or storing agreement, and
 * the guide must show once, then again after its stored version changes.
 */
package com.solmero.lender.ui.presentation.portal;

import static host.Bank.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.solmero.lender.ui.presentation.welcome.WelcomeGuideActivity;
import com.solmero.lender.ui.privacy.PrivacyPolicy2Activity;
import com.solmero.lender.ui.privacy.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import replacement.server.ServerTest;
import solmero.com.R;

/**
 * The launch chain from the launcher: privacy policy and permissions on the first launch, the
 * refusal that quits, the second launch that goes straight to the splash, and the guide shown
 * once per guide version.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchTest extends ServerTest {

    /**
     * Starts WelcomeActivity with the package's launcher intent, as the launcher would.
     */
    private static WelcomeActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /** The screen answers its caller with the result it set when it finished. */
    private static void answer(Activity caller, Activity screen) {
        // Only a finishing screen hands back a result, so this guards against reading a code the
        // screen never committed.
        assertTrue(screen.isFinishing());
        // Peeks rather than takes the caller's started intent, so the test must still consume it
        // with getNextStartedActivity before it can read the one after.
        shadowOf(caller).receiveResult(shadowOf(caller).peekNextStartedActivity(), shadowOf(screen).getResultCode(), null);
    }

    private static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // An int array of zeros means every permission is granted, since PERMISSION_GRANTED is 0;
        // each call answers only the latest request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    @Test
    public void firstLaunchAsksPrivacyAndPermissionsThenOpensSplash() throws Exception {
        WelcomeActivity welcome = launch();
        PrivacyPolicyActivity privacy = open(shadowOf(welcome).peekNextStartedActivity(), PrivacyPolicyActivity.class);
        privacy.findViewById(R.id.btnAgree).performClick();
        answer(welcome, privacy);
        // Consumes the privacy intent that was only peeked, so the read below returns what
        // followed.
        shadowOf(welcome).getNextStartedActivity();
        // Storage comes before location: allow answers the latest request, so these calls follow
        // the order the screen asks in.
        allow(welcome); // storage
        allow(welcome); // location
        Intent splash = shadowOf(welcome).getNextStartedActivity();
        assertEquals("drm-sdk://splash.drm/launch", splash.getData().toString());
        assertTrue(welcome.isFinishing());

        // A second launch in the same test reuses the agreement and permissions stored by the
        // first.
        WelcomeActivity second = launch(); // agreed and asked before: straight on, nothing asked
        assertEquals("drm-sdk://splash.drm/launch", shadowOf(second).getNextStartedActivity().getData().toString());
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void refusingBothPoliciesQuits() throws Exception {
        WelcomeActivity welcome = launch();
        PrivacyPolicyActivity privacy = open(shadowOf(welcome).peekNextStartedActivity(), PrivacyPolicyActivity.class);
        privacy.findViewById(R.id.btnDisagree).performClick();
        // Disagreeing once does not quit; the first policy stays open and starts the second.
        assertFalse(privacy.isFinishing());
        PrivacyPolicy2Activity second = open(shadowOf(privacy).peekNextStartedActivity(), PrivacyPolicy2Activity.class);
        second.findViewById(R.id.btnDisagree).performClick();
        answer(privacy, second);
        // 1002 is the code the second refusal leaves on the first policy, which it then passes on
        // to the welcome screen.
        assertEquals(1002, shadowOf(privacy).getResultCode());
        answer(welcome, privacy);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getLastRequestedPermission());
        // The getBoolean default is false, so a key never written passes as well as one written
        // false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("request_permission", 0)
                .getBoolean("SP_KEY_AGREE_PRIVOCY_POLICY", false));
    }

    @Test
    public void guideShowsOncePerVersionThenHome() throws Exception {
        TransparentActivity first = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        WelcomeGuideActivity guide = next(first, WelcomeGuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.welcome_guide_activity_view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1); // the user swipes to the last page
        // Idling the main looper lets the pager lay out the page just selected before its buttons
        // are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the last page, added last, has the buttons: "I am new here"
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.welcome_guide_view_pager_item_first).performClick();
        assertEquals(PortalActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        TransparentActivity again = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        // Launched again with the guide seen, it goes straight to the portal.
        assertEquals(PortalActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Changing the stored guide version to "2" makes the next launch show the guide again.
        RuntimeEnvironment.getApplication().getSharedPreferences("welcomeStatus", 0).edit().putString("guideversion", "2").commit();
        TransparentActivity upgraded = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        assertEquals(WelcomeGuideActivity.class.getName(), shadowOf(upgraded).getNextStartedActivity().getComponent().getClassName());
    }
}
