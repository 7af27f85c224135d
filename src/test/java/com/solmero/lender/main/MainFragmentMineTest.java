/*
 * Drives the main screen's Mine tab against the test server. A click while logged out must lead to
 * the login screen, and after logging in a second click loads the account. The account is created
 * with a balance of 1234.5 and gets one 1000.0 order before the tab is reopened, so the summary
 * must show that balance and total assets of 2,234.5.
 */
package com.solmero.lender.main;

import static host.Bank.next;
import static host.Bank.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solmero.lender.LegacyScreenTest;
import com.solmero.lender.ui.account.AccountLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The main screen's "mine" tab: logged out it asks for the login; logged in it shows the user's money. */
public class MainFragmentMineTest extends LegacyScreenTest {

    @Test
    public void showsTheBalanceAndAssetsOfTheUser() throws Exception {
        LegacyEndpoints.Account account = account("13200132000", "Li Lei", 1234.5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(MainTab.Mine.getId()).performClick();
        // next expects the login screen as the activity started from main before the test goes on
        // to log in.
        next(main, AccountLoginActivity.class);

        logIn("13200132000");
        account.orders.add(replacement.server.Reply.map("lpId", 1L, "planId", 1002L, "amount", 1000.0, "buyDate", 0L));
        main.findViewById(MainTab.Mine.getId()).performClick();
        // The balance view may not exist yet, or may not be filled, right after the click, so the
        // wait checks both.
        await("summary", () -> main.findViewById(R.id.txtBalance) != null
                && ((TextView) main.findViewById(R.id.txtBalance)).getText().toString().contains("1,234.5"));
        assertTrue(((TextView) main.findViewById(R.id.txtTotalAssets)).getText().toString().contains("2,234.5"));
        assertEquals(main.getString(R.string.mine_bank_card_unbound), ((TextView) main.findViewById(R.id.txtBankCard)).getText().toString());
    }
}
