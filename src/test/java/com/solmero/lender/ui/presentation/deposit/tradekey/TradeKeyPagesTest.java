/*
 * Drives two trade-key pages under Robolectric against the Bank test host, checking both what the
 * screen does and the fields on the server-side account. Each test logs in a user, opens an
 * account for them, fills the bank's web form through submitBankPage and then reads the account.
 * Changing the key submits a mismatched ID number first, which must leave the key as it was, and
 * then the account's own number. Password-free mode is reached by its route, through a
 * confirmation dialog and on to its own activity.
 */
package com.solmero.lender.ui.presentation.deposit.tradekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.router.LenderRouter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** Resetting the trade password (as the deposit settings open it) and password-free mode (by its route) on the bank's pages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TradeKeyPagesTest {
    @Before
    public void start() {
        // Runs before each test, so the host is up before any login below.
        Bank.start();
    }

    @Test
    public void changeTradeKey() throws Exception {
        // The account is opened with a balance of "0"; the later assertion expects "123456" as the
        // trade key the opened account starts with.
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900004001"), "0");
        ChangeTradeKeyActivity change = Robolectric.buildActivity(ChangeTradeKeyActivity.class).setup().get();
        Bank.awaitPage(change);
        // The same insertion-ordered map is reused for both submits, so the second one keeps
        // newTradeKey and differs only in the ssn.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("ssn", "110105194912310021");
        fields.put("newTradeKey", "654321");
        // The mismatch message is read from what submitBankPage returns, and the key must still be
        // its starting value, so a rejected check changes nothing on the server.
        assertTrue(Bank.submitBankPage(change, fields).contains("ID number does not match"));
        assertEquals("123456", account.tradeKey);
        fields.put("ssn", account.ssn);
        Bank.submitBankPage(change, fields);
        assertTrue(change.isFinishing());
        assertEquals(change.getString(R.string.change_trade_key_toast_success), Bank.toast());
        assertEquals("654321", account.tradeKey);
    }

    @Test
    public void passwordFreeModeByRoute() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900004002"), "0");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LenderRouter.Holder.INSTANCE.navigate(from, "dr-lender://deposit/tradekeyfree");
        TradeKeyFreeDialogActivity ask = Bank.next(from, TradeKeyFreeDialogActivity.class);
        Dialog[] dialog = new Dialog[1];
        // The dialog is held in a one-element array because the lambda may only write through an
        // effectively final local; the wait ends once the latest dialog is a showing AlertDialog2.
        Bank.await("dialog", () -> (dialog[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog2 && dialog[0].isShowing());
        // Accepting the dialog starts TradeKeyFreeActivity from the dialog activity, which is why
        // next is asked with ask as the parent.
        dialog[0].findViewById(R.id.positive).performClick();
        TradeKeyFreeActivity free = Bank.next(ask, TradeKeyFreeActivity.class);
        Bank.awaitPage(free);
        Bank.submitBankPage(free, Collections.singletonMap("tradeKey", "123456"));
        // Finishing follows the server's reply, so the test waits for it instead of checking at
        // once.
        Bank.await("status", free::isFinishing);
        // The screen's result code and the account flag are both checked, so the screen reporting
        // success without the server change would fail.
        assertEquals(Activity.RESULT_OK, shadowOf(free).getResultCode());
        assertTrue(account.tradeKeyFree);
    }
}
