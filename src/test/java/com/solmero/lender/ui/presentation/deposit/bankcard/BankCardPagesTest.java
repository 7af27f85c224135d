/*
 * Tests unbinding the card and changing its reserved phone on the bank's pages. Each test opens an
 * account with a card and builds the settings activity. It then waits for the bank page, submits
 * the fields, and checks RESULT_OK and the card state on the account.
 */
package com.solmero.lender.ui.presentation.deposit.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

/** Unbinding the card and changing its reserved phone on the bank's pages, as the card settings start them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BankCardPagesTest {
    @Before
    public void start() {
        Bank.start();
    }

    /**
     * Arguments are read as key, value, key, value; LinkedHashMap keeps the fields in that order.
     * An odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static Map<String, String> fields(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void unbindCard() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900003001"), "0");
        UnbindBankCardActivity unbind = Robolectric.buildActivity(UnbindBankCardActivity.class).setup().get();
        // Waits for the bank page to load before any field is submitted.
        Bank.awaitPage(unbind);
        Bank.submitBankPage(unbind, fields("tradeKey", "123456"));
        // The unbind screen finishes itself once the page reports success.
        assertTrue(unbind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        // Unbinding removes the card from the account.
        assertNull(account.card);
    }

    @Test
    public void changeReservedPhone() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900003002"), "0");
        ChangeBankPhoneActivity change = Robolectric.buildActivity(ChangeBankPhoneActivity.class).setup().get();
        Bank.awaitPage(change);
        Bank.submitBankPage(change, fields("reservedPhone", "13700000001", "tradeKey", "123456"));
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("13700000001", account.card.reservedPhone);
    }
}
