/*
 * Logs a user in, opens the risk questionnaire through its own createIntent and submits three
 * answers to the bank page. It then checks that the screen finishes with RESULT_OK and that the
 * server account holds preference "balanced" with 2 tests left.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;

/** The risk questionnaire page: answered, the screen closes with OK and the server holds the risk level. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RightTestActivityTest {
    @Before
    public void start() {
        // Starts the host before each test.
        Bank.start();
    }

    @Test
    public void answerQuestionnaire() throws Exception {
        // The user is only logged in; no account is opened for this page.
        Ledger.Account account = Bank.logIn("13900009001");
        RightTestActivity test = Robolectric.buildActivity(RightTestActivity.class,
                RightTestActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // q1 is answered "2" and q2 and q3 "1"; the server maps these answers to the "balanced"
        // preference checked below.
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("q1", "2");
        answers.put("q2", "1");
        answers.put("q3", "1");
        Bank.submitBankPage(test, answers);
        // Finishing waits on the server's reply, so the test polls instead of asserting at once.
        Bank.await("finish", test::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode());
        assertEquals("balanced", account.riskPreference);
        assertEquals(2, account.riskTestsLeft);
    }
}
