/*
 * Builds a user whose whole opening 1200 is invested in product 101, with 3.21 interest booked a
 * day earlier. The test then opens the home route's portal, switches to its fourth tab and presses
 * withdraw. After the deposit status screen hands back its result, the portal must open the
 * unavailable-cash screen, not the withdraw form.
 */
package com.solmero.lender.ui.presentation.wallet.withdraw;

import android.app.Activity;
import android.view.ViewGroup;

import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

import static org.robolectric.Shadows.shadowOf;

/** The wealth tab's withdraw button for one who earned interest but has nothing to withdraw today. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnAvailableCashTest {
    @Test
    public void withdrawWithOnlyEarlierInterestExplainsWhy() throws Exception {
        Bank.start();
        Ledger.Account a = Bank.openedWith(Bank.logIn("17700003101"), "1200");
        Ledger ledger = Bank.ledger();
        ledger.invest(a, ledger.products.get(101L), "PLAN", new BigDecimal("1200"), null, "u");
        // 86,400,000 ms is one day, so the profit is dated the day before the test runs.
        ledger.profit(a, a.holding("PLAN", 101L), new BigDecimal("3.21"), System.currentTimeMillis() - 86400000L);
        RouteNavigator.navigate(RuntimeEnvironment.getApplication(), "dr-lender://root/home", null);
        // The home route only queues an intent; the portal is built from the next started activity
        // so that it receives that intent.
        Activity portal = Robolectric.buildActivity(PortalActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((ViewGroup) portal.findViewById(R.id.indicatorPortal)).getChildAt(3).performClick();
        // the wallet summary that the withdraw button reads: its total assets shown
        Bank.await("the assets", () -> Bank.shown(portal.getWindow().getDecorView(), "1,203.21") != null);
        // Pressed only once the total of 1,203.21 (1200 invested plus 3.21 interest) is shown.
        portal.findViewById(R.id.txtWithdraw).performClick();
        Activity status = Bank.next(portal, DepositStatusActivity.class);
        Bank.returnResult(status, portal);
        Bank.next(portal, UnAvailableCashActivity.class);
    }
}
