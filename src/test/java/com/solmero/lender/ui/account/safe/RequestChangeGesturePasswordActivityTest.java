/*
 * Tests the prompt to change the gesture password. Confirming opens CreateGesturePasswordActivity
 * with a token extra, which the server state maps to a grant for the logged-in user and the
 * "gesture" service, and the prompt closes. Declining closes a second prompt without starting any
 * activity.
 */
package com.solmero.lender.ui.account.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solmero.lender.ui.gesturelock.CreateGesturePasswordActivity;

import host.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.State;
import solmero.com.R;

/** The prompt to change the gesture password: confirming fetches the server's token for the new gesture. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RequestChangeGesturePasswordActivityTest {

    @Test
    public void confirmingOpensTheNewGestureWithTheServersToken() throws Exception {
        Bank.start();
        // The user id is kept so it can be compared with the grant's owner.
        long aid = Bank.logIn("12900129001").userId;
        // as the main screen opens it (an explicit intent)
        RequestChangeGesturePasswordActivity prompt = Robolectric.buildActivity(RequestChangeGesturePasswordActivity.class).setup().get();
        prompt.findViewById(R.id.btn_positive).performClick();
        CreateGesturePasswordActivity create = Bank.next(prompt, CreateGesturePasswordActivity.class);
        // The extra is looked up in the server's token table; an unknown token gives null and
        // fails the next line.
        State.Grant grant = Bank.server.state().tokens.get(create.getIntent().getStringExtra("token"));
        assertEquals(aid, grant.userId);
        assertEquals("gesture", grant.service);
        assertTrue(prompt.isFinishing());

        // A fresh prompt is built because the first one is already finishing.
        RequestChangeGesturePasswordActivity declined = Robolectric.buildActivity(RequestChangeGesturePasswordActivity.class).setup().get();
        declined.findViewById(R.id.btn_negative).performClick();
        Bank.await("the prompt to close", declined::isFinishing);
        // Declining must not start any activity.
        assertNull(shadowOf(declined).getNextStartedActivity());
    }
}
