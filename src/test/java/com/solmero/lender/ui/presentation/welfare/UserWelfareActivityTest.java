/*
 * Logs in through the server test base, opens the welfare list and waits for the two VIP message
 * texts that the server keeps for that user.
 */
package com.solmero.lender.ui.presentation.welfare;

import static com.solmero.lender.ui.presentation.portal.PortalTest.awaitText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import replacement.server.ServerTest;

/** The welfare list shows the VIP messages the server keeps for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserWelfareActivityTest extends ServerTest {
    @Before
    public void pauseFrames() {
        // Robolectric's choreographer is paused before each test, so frame callbacks run only as
        // its clock advances, not the moment they are posted.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void showsTheUsersWelfareMessages() throws Exception {
        logIn("13900139011", "secret123");
        UserWelfareActivity welfare = Robolectric.buildActivity(UserWelfareActivity.class).setup().get();
        awaitText(welfare, "New member welfare");
        awaitText(welfare, "A 1% interest coupon is in your account.");
    }
}
