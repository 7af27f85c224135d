package com.solmero.lender.ui.presentation.deposit.tradekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Collections;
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

/** Resetting the trade password and turning on password-free mode on the bank's pages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TradeKeyPagesTest {
    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void changeTradeKey() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("17700004001"), "0");
        ChangeTradeKeyActivity change = Robolectric.buildActivity(ChangeTradeKeyActivity.class).setup().get();
        Bank.awaitPage(change);
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("ssn", "110105194912310021");
        fields.put("newTradeKey", "654321");
        assertTrue(Bank.submitBankPage(change, fields).contains("ID number does not match"));
        fields.put("ssn", account.ssn);
        Bank.submitBankPage(change, fields);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("654321", account.tradeKey);
    }

    @Test
    public void passwordFreeMode() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("17700004002"), "0");
        TradeKeyFreeActivity free = Robolectric.buildActivity(TradeKeyFreeActivity.class).setup().get();
        Bank.awaitPage(free);
        Bank.submitBankPage(free, Collections.singletonMap("tradeKey", "123456"));
        Bank.await("status", free::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(free).getResultCode());
        assertTrue(account.tradeKeyFree);
    }
}
