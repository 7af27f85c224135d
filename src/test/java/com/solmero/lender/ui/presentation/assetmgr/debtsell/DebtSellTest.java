/*
 * Tests selling part of a plan holding. invested() logs a user in, opens an account, recharges
 * 5000.00 and invests 1200 in product 101. sell() then opens DebtSellActivity through the transfer
 * route, waits for the plan name and types an amount. The tests check a booked sale, a refusal
 * above the amount held, the loan list a sale would redeem, and leaving the result screen with
 * back. The account field is set by invested() and read by the assertions that follow.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import static host.Bank.route;
import static host.Bank.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solmero.lender.ui.presentation.assetmgr.debtsell.map.DebtSellActivity;
import com.solmero.widget.LenderNumDecimalEditText;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** Selling part of a plan held: the sale screen the app's transfer route opens, then the result. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DebtSellTest {
    /**
     * Set only by invested(), so it stays null in any test that does not call it.
     */
    private Ledger.Account account;

    @Before
    public void start() {
        Bank.start();
    }

    private void invested(String phone) {
        account = Bank.openedWith(Bank.logIn(phone), "0");
        Ledger ledger = Bank.ledger();
        ledger.move(account, "RECHARGE", new BigDecimal("5000.00"), "Quick pay");
        // After this the account holds 1200 of PLAN 101, and 5000.00 − 1200 = 3800.00 is
        // available.
        ledger.invest(account, ledger.products.get(101L), "PLAN", new BigDecimal("1200"), null, phone);
    }

    private Activity sell(String phone, String amount) throws Exception {
        invested(phone);
        // route starts the uri and returns the DebtSellActivity it opened; planId=101 is the plan
        // just invested in.
        Activity screen = route("dr-lender://transfer?planId=101&lpId=0", DebtSellActivity.class);
        Bank.await("the plan", () -> texts(screen).contains("Steady Plan 3M"));
        ((LenderNumDecimalEditText) screen.findViewById(R.id.amount)).getEditText().setText(amount);
        return screen;
    }

    @Test
    public void sellingPartOfAPlanBooksTheTransfer() throws Exception {
        Activity screen = sell("17700003001", "500");
        // the fee of a holding younger than 30 days, which the user confirms
        Bank.await("the fee", () -> texts(screen).contains("2.50"));
        screen.findViewById(R.id.transfer).performClick();
        // The positive button of the confirmation dialog books the sale.
        ShadowDialog.getLatestDialog().findViewById(com.solmero.widget.dialog.R.id.positive).performClick();
        Activity result = Bank.next(screen, PlanSellResultActivity.class);
        // The principal left is 1200 − 500 = 700.
        assertEquals(0, new BigDecimal("700").compareTo(account.holding("PLAN", 101L).principal));
        // The available balance becomes 3800.00 + 500 − 2.50 = 4297.50.
        assertEquals(0, new BigDecimal("4297.50").compareTo(account.available));
        // The result screen shows both the amount sold and the amount received after the fee:
        // 500.00 − 2.50 = 497.50.
        Bank.await("the amount", () -> texts(result).contains("500.00") && texts(result).contains("497.50"));
    }

    @Test
    public void sellingMoreThanIsHeldIsRefused() throws Exception {
        Activity screen = sell("17700003002", "1500");
        // 1500 exceeds the 1200 held, so the screen shows the refusal text.
        Bank.await("the refusal", () -> texts(screen).contains("The amount is more than you can transfer"));
        screen.findViewById(R.id.transfer).performClick();
        // After the refused attempt the transfer button ends up disabled, which the test polls
        // for.
        Bank.await("no sale", () -> !screen.findViewById(R.id.transfer).isEnabled());
        // The holding is unchanged, so no sale was booked.
        assertEquals(0, new BigDecimal("1200").compareTo(account.holding("PLAN", 101L).principal));
    }

    @Test
    public void projectListShowsTheLoansASaleRedeems() throws Exception {
        invested("17700003003");
        // newIntent carries plan 101 and an amount of 500.0 to the list screen.
        Activity list = Robolectric.buildActivity(DebtSellProjectListActivity.class, DebtSellProjectListActivity.newIntent(
                RuntimeEnvironment.getApplication(), 101L, 500.0)).setup().get();
        Bank.await("the loans", () -> texts(list).contains("201") && texts(list).contains("500.00"));
        // every loan goes unless the user leaves one out
        assertTrue(list.findViewById(R.id.btnTransfer).isEnabled());
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.imgChoice).performClick();
        // Leaving one loan out disables the transfer button.
        assertFalse(list.findViewById(R.id.btnTransfer).isEnabled());
    }

    @Test
    public void backLeavesTheResultOfATtz20Sale() throws Exception {
        invested("17700003004");
        // The extras give the result screen a 500.0 sale with a 2.5 fee and the PLANTTZ20 source.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanSellResultActivity.class)
                .putExtra("loan_id", 101L).putExtra("loan_name", "Steady Plan 3M").putExtra("transAmount", 500.0)
                .putExtra("transFee", 2.5).putExtra("from_source", EnumSellFrom.PLANTTZ20).putExtra("planId", 101L);
        Activity result = Robolectric.buildActivity(PlanSellResultActivity.class, intent).setup().get();
        result.onBackPressed();
        // Back finishes the result screen itself.
        assertTrue(result.isFinishing());
    }
}
