/*
 * Drives MainActivity's financing tab against the bank host. The test logs in, adds another
 * lender's selling trade to the server, opens the tab, switches to its loans list, and then
 * follows the list's total header to the transfers on offer. Each step waits with Bank.await,
 * because the lists arrive from the server asynchronously, and views are found by the text they
 * show through Bank.shown.
 */
package com.solmero.lender.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import host.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyPlansEndpoints;
import replacement.server.Reply;
import solmero.com.R;

/** The financing tab's loans (the plans' loans still raising) and, from their header, the plan transfers on offer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class MainFragmentFinancingTest {

    @Test
    public void showsTheLoansRaisingThenTheTransfersOnOffer() throws Exception {
        Bank.start();
        Bank.logIn("13800138401");
        // another lender's transfer of 1500 of plan 1002 (as the plan sale lists it), 1492.50 after the fee
        Bank.server.state().part(LegacyPlansEndpoints.Trades.class).byId.put(7101L, Reply.map("tradeId", 7101L, "aid", 999L,
                "loanId", 1002L, "sellAmount", 1500.0, "salePrice", 1492.5, "loanStatus", "SELLING"));
        // The trade is added before the activity is built, so the first load of the transfers list
        // includes it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        main.findViewById(MainTab.Financing.getId()).performClick();
        // The radio button exists only once the tab's content has been inflated, so the test waits
        // for it before clicking.
        Bank.await("financing tab", () -> main.findViewById(R.id.rb_financing_loan) != null);
        main.findViewById(R.id.rb_financing_loan).performClick();
        Bank.await("loans", () -> Bank.shown(root, "Shop stock") != null && Bank.shown(root, "Home repair") != null);
        assertNull(Bank.shown(root, "Car repair"));
        // The header is the available_total_loan string formatted with a count of 1, and clicking
        // it opens the transfers list.
        Bank.await("total", () -> Bank.shown(root, main.getString(R.string.available_total_loan, 1)) != null);
        Bank.shown(root, main.getString(R.string.available_total_loan, 1)).performClick();
        Bank.await("transfers", () -> Bank.shown(root, "Plan 12M") != null);
        View row = (View) Bank.shown(root, "Plan 12M").getParent();
        // The row's status view shows the sale price 1492.5 grouped with two decimals, not the
        // 1500 sold.
        assertEquals("1,492.50", ((android.widget.TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        // The loans list is no longer shown once the transfers are.
        assertNull(Bank.shown(root, "Shop stock"));
    }
}
