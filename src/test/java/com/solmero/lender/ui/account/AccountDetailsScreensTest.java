/*
 * Checks the frozen-funds and principal detail screens against an account set up on the test
 * server. The account gets one 600.0 order and 200 being withdrawn. The frozen screen must then
 * show 200.00 in all and under withdrawals, with 0.00 under plans. The principal screen must show
 * 600.00 in all and under plans, with 0.00 under loans.
 */
package com.solmero.lender.ui.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import host.Bank;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The account page's details: the frozen funds and the principal in plans, as the server holds them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountDetailsScreensTest {

    /**
     * Reads a TextView straight from the screen by its id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each details row is a layout holding its own details_item_description, so the text is looked
     * up inside the row with the given id.
     */
    private static String item(Activity screen, int id) {
        return ((TextView) screen.findViewById(id).findViewById(R.id.details_item_description)).getText().toString();
    }

    @Test
    public void showFrozenFundsAndPrincipal() throws Exception {
        Bank.start();
        // Logs a user in and takes that user's account from the server's Book part, so the changes
        // made to it below are what the screens load.
        LegacyEndpoints.Account a = Bank.server.state().part(LegacyEndpoints.Book.class)
                .of(Bank.server.state().usersById.get(Bank.logIn("13000130001").userId));
        Map<String, Object> order = new HashMap<>();
        order.put("planId", 1001L);
        order.put("amount", 600.0);
        order.put("buyDate", System.currentTimeMillis());
        a.orders.add(order);
        a.withdrawing = 200;

        // both opened as the account page opens them (explicit intents)
        AccountFrozenDetailActivity frozen = Robolectric.buildActivity(AccountFrozenDetailActivity.class).setup().get();
        // The totals arrive after the screen's request, so the test waits on the top figure before
        // reading the rows.
        Bank.await("the frozen funds", () -> text(frozen, R.id.txt_frozen).equals("200.00"));
        assertEquals("200.00", item(frozen, R.id.layout_withdraw_frozen));
        assertEquals("0.00", item(frozen, R.id.layout_plans_frozen));

        AccountPrincipalDetailActivity principal = Robolectric.buildActivity(AccountPrincipalDetailActivity.class).setup().get();
        Bank.await("the principal", () -> text(principal, R.id.txt_principal_amount).equals("600.00"));
        assertEquals("600.00", item(principal, R.id.layout_plans_principal));
        assertEquals("0.00", item(principal, R.id.layout_loans_principal));
    }
}
