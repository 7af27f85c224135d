package com.solmero.lender.ui.presentation.wmc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.ui.presentation.tuanmanager.presentation.summary.TuanManagerActivity;
import com.solmero.lender.ui.presentation.wmc.transaction.TransactionHistoryActivity;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import host.Bank;
import replacement.server.Ledger;

/**
 * My assets after the user recharged and invested: the transaction history lists what the ledger
 * booked, newest first; plan management lists the plans held with their principal.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAssetsTest {
    private Ledger.Account account;

    @Before
    public void start() {
        // frames run as the test's clock goes on, so the screens' endless loading animations end
        //ShadowChoreographer.setPaused(true);
        Bank.start();
    }

    private void investedInPlan(String phone) {
        account = Bank.openedWith(Bank.logIn(phone), "0");
        Ledger ledger = Bank.ledger();
        ledger.move(account, "RECHARGE", new BigDecimal("5000.00"), "Quick pay");
        ledger.invest(account, ledger.products.get(101L), "PLAN", new BigDecimal("1200"), null, phone);
    }

    @Test
    public void transactionHistoryListsTheBookings() throws Exception {
        investedInPlan("17700002001");
        Activity history = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        try { Bank.await("the history", () -> texts(history).contains("Investment")); } catch (AssertionError e) { throw new AssertionError(texts(history) + "\n" + account.transactions.size()); }
        String shown = texts(history);
        assertTrue(shown, shown.indexOf("Investment") < shown.indexOf("Recharge"));
        assertTrue(shown, shown.contains("1,200.00") && shown.contains("5,000.00"));
    }

    @Test
    public void planManagementListsThePlansHeld() throws Exception {
        investedInPlan("17700002002");
        Activity plans = Robolectric.buildActivity(TuanManagerActivity.class).setup().get();
        Bank.await("the plans", () -> texts(plans).contains("Steady Plan 3M"));
        assertTrue(texts(plans), texts(plans).contains("1,200"));
        assertFalse(texts(plans).contains("Growth Plan 12M"));
    }

    /** The texts a screen shows, in order. */
    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
