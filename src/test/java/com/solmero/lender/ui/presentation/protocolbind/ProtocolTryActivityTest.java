/*
 * Binds quick pay the way the open-account screens start it. The test logs in an account opened
 * with a zero balance and starts ProtocolTryLauncher from a bare activity. It follows the launch
 * to the SMS screen, where it types the code the test server last sent to the card's reserved
 * phone, then confirms. It passes the SMS screen's result back to the try screen and checks two
 * things: the try screen finishes with RESULT_OK, and the card's protocol status is VERIFIED_OK.
 */
package com.solmero.lender.ui.presentation.protocolbind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solmero.widget.LenderEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** Quick-pay binding as the open-account screens launch it: the bank sends an SMS code, the user types it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProtocolTryActivityTest {
    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void bindQuickPayBySms() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900006001"), "0");
        // A plain activity serves only as the caller the launcher starts from and the start point
        // Bank.next follows.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProtocolTryLauncher.start(caller, 9);
        ProtocolTryActivity tryBind = Bank.next(caller, ProtocolTryActivity.class);
        ProtocolSmsActivity sms = Bank.next(tryBind, ProtocolSmsActivity.class);
        ((LenderEditText) sms.findViewById(R.id.protocolBindCaptcha)).getEditText()
                .setText(Bank.server.state().lastSmsCode(account.card.reservedPhone));
        sms.findViewById(R.id.protocolBindConfirm).performClick();
        // The try screen gets the SMS screen's result here. Only after this does the wait on its
        // finishing follow.
        Bank.returnResult(sms, tryBind);
        Bank.await("binding", tryBind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tryBind).getResultCode());
        assertEquals("VERIFIED_OK", account.card.protocolStatus);
    }
}
