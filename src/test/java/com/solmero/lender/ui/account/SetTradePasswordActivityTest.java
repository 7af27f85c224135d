/*
 * Sets the trade password through SetTradePasswordActivity after logging in through
 * LegacyScreenTest. submit asks the server for an SMS code and waits until the server records one
 * for the phone. It then types that code with the password and its confirmation and submits.
 * Matching entries must finish the screen with RESULT_OK and store the password on the account.
 * Mismatched ones must toast tpw_password_should_match and store nothing.
 */
package com.solmero.lender.ui.account;

import static host.Bank.toast;
import static host.Bank.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.LegacyScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** Setting the trade password with the SMS code the server sends. */
public class SetTradePasswordActivityTest extends LegacyScreenTest {

    private SetTradePasswordActivity submit(String password, String confirm) throws Exception {
        logIn("13400134000");
        SetTradePasswordActivity screen = Robolectric.buildActivity(SetTradePasswordActivity.class).setup().get();
        screen.findViewById(R.id.btn_send_verify_code).performClick();
        // The code is typed only once the server holds one for the phone.
        await("code", () -> server.state().lastSmsCode("13400134000") != null);
        ((MyEditText) screen.findViewById(R.id.edt_verify_code)).setText(server.state().lastSmsCode("13400134000"));
        ((MyEditText) screen.findViewById(R.id.edt_password)).setText(password);
        ((MyEditText) screen.findViewById(R.id.edt_password_confirm)).setText(confirm);
        screen.findViewById(R.id.btn_submit).performClick();
        return screen;
    }

    @Test
    public void setsTheTradePassword() throws Exception {
        LegacyEndpoints.Account account = account("13400134000", "Li Lei", 0);
        // Cleared first, so the assertions show that the password was set by this screen and not
        // left over.
        account.tradePassword = null;
        SetTradePasswordActivity screen = submit("135790", "135790");
        await("set", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("135790", account.tradePassword);
    }

    @Test
    public void aMismatchedConfirmationSendsNothing() throws Exception {
        LegacyEndpoints.Account account = account("13400134000", "Li Lei", 0);
        account.tradePassword = null;
        SetTradePasswordActivity screen = submit("135790", "135791");
        // The toast is read without waiting, so the mismatch is caught on the screen itself. The
        // code was still sent, yet the account's trade password stays null.
        assertEquals(screen.getString(R.string.tpw_password_should_match), toast());
        assertFalse(screen.isFinishing());
        assertNotNull(server.state().lastSmsCode("13400134000"));
        assertEquals(null, account.tradePassword);
    }
}
