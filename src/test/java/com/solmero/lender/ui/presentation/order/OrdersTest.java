/*
 * Drives the order screens under Robolectric against the Bank test host. Each test logs in its own
 * phone number, funds that account and invests through the ledger, then builds a screen and waits
 * for the server's answer to appear in its texts. Four screens are checked this way: the
 * plan-order list, that list after recreation from saved state, a plan's investment detail and a
 * transfer package's detail. The account field carries the account from invested() into the tests
 * that add a second investment.
 */
package com.solmero.lender.ui.presentation.order;

import static host.Bank.route;
import static host.Bank.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmero.lender.ui.presentation.order.giftplan.GiftPlanOrderManagerActivity;
import com.solmero.lender.ui.presentation.order.plan.InvestDetailActivity;
import com.solmero.lender.ui.presentation.order.plan.TransferPackageDetailActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.detail.TuanDetailActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.summary.TuanManagerActivity;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** The orders of what the user invested in: plan orders, a plan's investments, a package's. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrdersTest {
    /**
     * Set by invested(); the tests that invest again use it, so both investments land on the same
     * account.
     */
    private Ledger.Account account;

    @Before
    public void start() {
        // Runs before every test, ahead of any logIn or ledger call.
        Bank.start();
    }

    /**
     * Opens the account at zero, recharges 5,000.00 and then invests 1,200 of it in product 101 as
     * a plan, with the phone number as the last argument.
     */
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
        // Worked: 1,200 × 6.5% = 78.00 a year, and a quarter of that for 3 months is 19.50; the
        // screen's texts are the failure message, so a mismatch shows what was on screen.
        assertTrue(texts(orders), texts(orders).contains("1,200.00") && texts(orders).contains("19.50"));
    }

    @Test
    public void planOrdersKeepOneListWhenTheScreenIsRecreated() throws Exception {
        invested("17700004004");
        Bundle state = new Bundle();
        // Saves the first instance's state and tears it down, as Android does before recreating a
        // screen.
        Robolectric.buildActivity(GiftPlanOrderManagerActivity.class).setup().saveInstanceState(state)
                .pause().stop().destroy();
        // The new instance is set up from that bundle, so fragments restored from it and fragments
        // the screen adds itself both land in its fragment manager.
        GiftPlanOrderManagerActivity orders = Robolectric.buildActivity(GiftPlanOrderManagerActivity.class)
                .setup(state).get();
        Bank.await("the order", () -> texts(orders).contains("Steady Plan 3M"));
        int lists = 0;
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            lists += fragment.getId() == R.id.container ? 1 : 0;
        }
        // Exactly one fragment may sit in R.id.container; a second there means the list was added
        // again on top of the restored one.
        assertEquals(1, lists);
    }

    @Test
    public void investDetailListsEachInvestmentInThePlan() throws Exception {
        invested("17700004002");
        // A second investment of 300 in the same plan and account, so the detail has two rows.
        Bank.ledger().invest(account, Bank.ledger().products.get(101L), "PLAN", new BigDecimal("300"), null, "u");
        // as the plan manager opens a plan that has no group detail (TuanManagerActivity.hideGroup)
        Activity detail = Robolectric.buildActivity(InvestDetailActivity.class, InvestDetailActivity.createIntent(
                RuntimeEnvironment.getApplication(), 101L, "Steady Plan 3M", "TTZ")).setup().get();
        // the oldest first, expanded with its transfer terms, then the next
        Bank.await("the first", () -> texts(detail).contains("1,200.00") && texts(detail).contains("Transfer fee 0.5%; free after 30 more days"));
        ((RecyclerView) detail.findViewById(R.id.recyclerView)).scrollToPosition(1);
        // Scrolling to row 1 first lets the list create the second investment's row, since a
        // RecyclerView only builds views for rows in view.
        Bank.await("the second", () -> texts(detail).contains("300.00"));
    }

    @Test
    public void transferPackageDetailShowsThePackageHeld() throws Exception {
        invested("17700004003");
        // Adds a 700 package holding in product 301 beside the plan investment.
        Bank.ledger().invest(account, Bank.ledger().products.get(301L), "PACKAGE", new BigDecimal("700"), null, "u");
        // the plan's detail, as the plan manager opens it
        Activity plan = Robolectric.buildActivity(TuanDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TuanDetailActivity.class).putExtra("planId", 101L).putExtra("planName", "Steady Plan 3M")).setup().get();
        RecyclerView list = plan.findViewById(R.id.tuan_detail_list);
        // Waits for more than two rows before scrolling, so the package row exists to scroll to.
        Bank.await("the packages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Once the title is shown, the click goes to the detail view inside the title's parent,
        // the row that holds it.
        Bank.await("the package", () -> Bank.shown(plan.getWindow().getDecorView(), "Transfer package #301") != null);
        ((View) Bank.shown(plan.getWindow().getDecorView(), "Transfer package #301").getParent())
                .findViewById(R.id.transferPackageDetail).performClick();
        Activity detail = Bank.next(plan, TransferPackageDetailActivity.class);
        // The package detail must show the 700.00 invested and 7.4%.
        Bank.await("the package", () -> texts(detail).contains("700.00") && texts(detail).contains("7.4%"));
    }
}
