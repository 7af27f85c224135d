/*
 * Checks the monthly bill screen against ledger movements in the current and the previous month.
 * The test opens an account and records a recharge dated to the first of last month. It then
 * records a recharge, an investment and its profit dated now, follows the monthly report route,
 * builds the activity the route started and checks this month's figures. Finally it opens the
 * title's month list, picks last month and expects the bill and title to switch to it. The tall
 * screen qualifier keeps every row laid out, so lookups by text can find them.
 */
package com.solmero.lender.ui.newui.monthlyBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.presentation.router.RouteNavigator;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/**
 * This month's bill from the wealth tab's route, after a recharge, an investment and its interest; then last month's,
 * picked from the title's month list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp") // the whole bill on one screen
public class MonthlyBillTest {
    @Test
    public void thisMonthsBill() throws Exception {
        Bank.start();
        Ledger.Account a = Bank.openedWith(Bank.logIn("17700003201"), "0");
        Ledger ledger = Bank.ledger();
        Calendar lastMonth = Calendar.getInstance();
        // Setting the first day of the month before stepping back one month gives a date inside
        // last month, so the 300.00 recharge belongs to the previous bill and not to this one.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        // move returns the booked record; overwriting its date moves this recharge into last
        // month.
        ledger.move(a, "RECHARGE", new BigDecimal("300.00"), "Quick pay").date = lastMonth.getTimeInMillis();
        ledger.move(a, "RECHARGE", new BigDecimal("5000.00"), "Quick pay");
        ledger.invest(a, ledger.products.get(101L), "PLAN", new BigDecimal("1200"), null, "u");
        // This is a profit of 4.71 on the PLAN holding of product 101 that the investment just
        // created; a.holding finds it by type and product id.
        ledger.profit(a, a.holding("PLAN", 101L), new BigDecimal("4.71"), System.currentTimeMillis());
        // The route only starts an intent, so the test takes the next started intent from the
        // application's shadow and builds MonthlyBillActivity from it.
        RouteNavigator.navigate(RuntimeEnvironment.getApplication(), "dr-lender://monthlyReport", null);
        Activity bill = Robolectric.buildActivity(MonthlyBillActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View root = bill.findViewById(R.id.layoutRoot);
        // the month's interest, the recharge and the investment
        Bank.await("the bill", () -> Bank.shown(root.findViewById(R.id.layoutCurrentMonth), "4.71") != null);
        View accounts = root.findViewById(R.id.layoutAccounts);
        // Amounts carry a sign and thousands separators: 5000.00 shows as "+5,000.00" and 1200 as
        // "+1,200.00".
        assertTrue(Bank.shown(accounts, "+5,000.00") != null && Bank.shown(accounts, "+1,200.00") != null);

        root.findViewById(R.id.layoutTitle).performClick();
        // The popup's list has no size until it is measured and laid out, so its rows do not yet
        // exist as children.
        RecyclerView months = shadowOf(bill.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // The list gets an exact width of 500 px and an unbounded height, so every month row is
        // created and can be found by its text.
        months.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        months.layout(0, 0, 500, months.getMeasuredHeight());
        // The month list labels entries in yyyy-MM form, and the same string is expected as the
        // bill's title afterwards.
        String last = new SimpleDateFormat("yyyy-MM").format(lastMonth.getTime());
        Bank.shown(months, last).performClick();
        // Only last month's bill holds the 300.00 recharge, so seeing it proves the switch.
        Bank.await("last month's bill", () -> Bank.shown(accounts, "+300.00") != null);
        assertEquals(last, ((TextView) root.findViewById(R.id.txtTitle)).getText().toString());
    }
}
