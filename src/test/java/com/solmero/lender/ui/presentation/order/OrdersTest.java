package com.solmero.lender.ui.presentation.order;

import static com.solmero.lender.ui.presentation.wmc.MyAssetsTest.route;
import static com.solmero.lender.ui.presentation.wmc.MyAssetsTest.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solmero.lender.ui.presentation.order.giftplan.GiftPlanOrderManagerActivity;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;

/** The orders of what the user invested in: plan orders, a plan's investments, a package's. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrdersTest {
    private Ledger.Account account;

    @Before
    public void start() {
        Bank.start();
    }

    private void invested(String phone) {
        account = Bank.openedWith(Bank.logIn(phone), "0");
        Ledger ledger = Bank.ledger();
        ledger.move(account, "RECHARGE", new BigDecimal("5000.00"), "Quick pay");
        ledger.invest(account, ledger.products.get(101L), "PLAN", new BigDecimal("1200"), null, phone);
    }

    @Test
    public void planOrdersListThePlansBoughtWithTheirIncome() throws Exception {
        invested("17700004001");
        Activity orders = route("dr-lender://plans/honour/manager", GiftPlanOrderManagerActivity.class);
        // 1,200 for 3 months at 6.5% a year
        Bank.await("the order", () -> texts(orders).contains("Steady Plan 3M"));
        assertTrue(texts(orders), texts(orders).contains("1,200.00") && texts(orders).contains("19.50"));
    }
}
