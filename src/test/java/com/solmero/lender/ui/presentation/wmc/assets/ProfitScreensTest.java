/*
 * Drives four profit screens under Robolectric against the in-process server that Bank starts.
 * Each test first books the same earnings through earned, under its own phone number, and then
 * opens a screen by its deep link or by tapping through the portal. A screen is checked only by
 * waiting, through Bank.await, for a figure to appear in its text. 4.71 is the sum of the two
 * booked profits, 3.21 plus 1.50, while 3.21 alone is yesterday's entry.
 */
package com.solmero.lender.ui.presentation.wmc.assets;


import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.robolectric.RobolectricTestRunner;

import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.profitdetail.presentation.AccProfitActivity;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** Profits the ledger booked on a plan, as the profit screens show them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1000dp") // a phone tall enough for the charts and the lists
public class ProfitScreensTest {
    @Before
    public void start() {
        // Runs before each test, ahead of any login, ledger use or routing the test does.
        Bank.start();
    }

    /** A user who put 1,200 in plan 101 and earned 3.21 on it yesterday and 1.50 today. */
    private static void earned(String phone) {
        // Logs the phone in and opens an account funded with 5000, more than the 1,200 invested
        // below.
        Ledger.Account a = Bank.openedWith(Bank.logIn(phone), "5000");
        Ledger ledger = Bank.ledger();
        // Invests 1,200 in product 101 as a PLAN holding; the holding is then looked up by the
        // same type and id so that profits can be booked to it.
        ledger.invest(a, ledger.products.get(101L), "PLAN", new BigDecimal("1200"), null, phone);
        Ledger.Holding h = a.holding("PLAN", 101L);
        // 3.21 is booked 86,400,000 ms (one day) before now, so it lands on yesterday; 1.50 is
        // booked at now, and together they make the 4.71 the screens total.
        ledger.profit(a, h, new BigDecimal("3.21"), System.currentTimeMillis() - 86400000L);
        ledger.profit(a, h, new BigDecimal("1.50"), System.currentTimeMillis());
    }

    @Test
    public void totalDetail() throws Exception {
        earned("17700003001");
        // Opens the total-detail screen straight from its deep link; Bank.route returns the
        // started activity as the given class.
        Activity screen = Bank.route("dr-lender://user/profit/total-detail", ProfitTotalDetailActivity.class);
        // Passes once the screen text contains 4.71, that is 3.21 + 1.50.
        Bank.await("the total", () -> Bank.texts(screen).contains("4.71"));
    }

    @Test
    public void dailyDetail() throws Exception {
        earned("17700003002");
        // the wealth tab's earnings summary opens it
        PortalActivity portal = Bank.route("dr-lender://root/home", PortalActivity.class);
        ((ViewGroup) portal.findViewById(R.id.indicatorPortal)).getChildAt(3).performClick();
        // Index 3 of the portal indicator, the wealth tab, was clicked just above; the summary is
        // awaited until it both exists and is shown, as the click does not make it so at once.
        Bank.await("the earnings summary", () -> portal.findViewById(R.id.layoutSummary) != null && portal.findViewById(R.id.layoutSummary).isShown());
        portal.findViewById(R.id.layoutSummary).performClick();
        // Bank.next yields the activity the portal started next, as the daily-detail screen.
        Activity screen = Bank.next(portal, ProfitDailyDetailActivity.class);
        RecyclerView days = screen.findViewById(R.id.profitLatest30DayList);
        // Waits for the adapter to be attached and to hold exactly seven rows.
        Bank.await("the week", () -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7);
        // A RecyclerView binds only rows in view, so scrolling to the last index, 6, binds
        // yesterday's row and lets its text be read.
        days.scrollToPosition(6); // the newest days come last
        Bank.await("yesterday's interest", () -> Bank.texts(screen).contains("3.21"));
    }

    @Test
    public void planEarning() throws Exception {
        earned("17700003003");
        // planId 101 is the product that earned invests in, so this screen shows that plan's 4.71.
        Activity screen = Bank.route("dr-lender://plans/TTZ/planEarning?planId=101", AccProfitActivity.class);
        Bank.await("the plan", () -> Bank.texts(screen).contains("4.71"));
    }

    @Test
    public void ttzReport() throws Exception {
        earned("17700003004");
        Activity screen = Bank.route("dr-lender://plans/TTZ/profitDetail?totalProfit=4.71&planType=ttz", EarningsReportTTZActivity.class);
        // The (?s) flag lets .* span line breaks, so the match needs a line reading Steady Plan 3M
        // followed directly by a line holding the total, anywhere in the screen's text.
        Bank.await("the plan", () -> Bank.texts(screen).matches("(?s).*Steady Plan 3M\n4.71\n.*"));
    }
}
