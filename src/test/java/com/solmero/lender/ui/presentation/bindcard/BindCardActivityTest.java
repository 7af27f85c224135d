/*
 * Checks binding a new card to an account that has none. The test clears the account's card and
 * starts BindCardActivity from a bare activity, which in turn opens the bank's web page. It
 * submits a card number that is rejected, then one that is accepted, and hands the page's result
 * back. The bind screen must end with RESULT_OK and the account must hold the new card.
 */
package com.solmero.lender.ui.presentation.bindcard;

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
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;

/** Binding a new card after the old one was unbound: the bank's page takes the card, phone and trade password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BindCardActivityTest {
    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void bindCard() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900005001"), "0");
        // A null card is the unbound state that binding starts from.
        account.card = null;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 7 is passed to start as the request code.
        BindCardActivity.start(caller, 7);
        BindCardActivity bind = Bank.next(caller, BindCardActivity.class);
        BindCardWebViewActivity bank = Bank.next(bind, BindCardWebViewActivity.class);
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("bankAccountNo", "6217001234567890123");
        fields.put("reservedPhone", "13900005001");
        fields.put("tradeKey", "123456");
        // submitBankPage returns text from the page, and the first number must bring the
        // unknown-card message.
        assertEquals("the check digit is wrong", true, Bank.submitBankPage(bank, fields).contains("Unknown card number"));
        fields.put("bankAccountNo", "6217001234567890122");
        // Only the card number changes; the phone and trade key stay in the map and are sent
        // again.
        Bank.submitBankPage(bank, fields);
        // Delivers the bank page's result to the bind screen as its activity result.
        Bank.returnResult(bank, bind);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("Example Construction Bank", account.card.bankName);
    }
}
