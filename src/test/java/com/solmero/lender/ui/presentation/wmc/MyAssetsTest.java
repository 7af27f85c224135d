/*
 * Checks the wealth screens against a single ledger. investedInPlan logs a phone in, books a
 * 5000.00 quick-pay recharge into an account opened at 0, and invests 1200 of it in product 101,
 * leaving 3800.00 available. Each test then opens a screen by route or by building the activity,
 * and compares the joined texts from Bank.texts with figures derived from those bookings. The
 * account field carries the user from the setup helper into tests that add further bookings, such
 * as a 300 loan in product 201.
 */
package com.solmero.lender.ui.presentation.wmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.solmero.lender.ui.presentation.order.loan.LoanOrderManagerActivity;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.summary.TuanManagerActivity;
import com.solmero.lender.ui.presentation.unread.UnReadManager;
import com.solmero.lender.ui.presentation.wmc.assets.AssetDetailActivity;
import com.solmero.lender.ui.presentation.wmc.transaction.TransactionDetailActivity;
import com.solmero.lender.ui.presentation.wmc.transaction.TransactionHistoryActivity;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** My assets after the user recharged and invested: each screen shows what the ledger booked. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAssetsTest {
    /**
     * Set by investedInPlan or directly in a test; later ledger calls in the same test book
     * against it.
     */
    private Ledger.Account account;

    @Before
    public void start() {
        // Runs before each test, ahead of the logIn inside investedInPlan.
        Bank.start();
    }

    /**
     * Must run before a screen opens so that the screen's first load already sees the bookings;
     * the phone also becomes the invest call's last argument.
     */
    private void investedInPlan(String phone) {
        account = Bank.openedWith(Bank.logIn(phone), "0");
        Ledger ledger = Bank.ledger();
        ledger.move(account, "RECHARGE", new BigDecimal("5000.00"), "Quick pay");
        // 5000.00 less the 1200 invested leaves the 3,800.00 that the screens show as available.
        ledger.invest(account, ledger.products.get(101L), "PLAN", new BigDecimal("1200"), null, phone);
    }

    @Test
    public void transactionsNewestFirstThenTheDetail() throws Exception {
        investedInPlan("17700002001");
        Activity history = Bank.route("dr-lender://transactions", TransactionHistoryActivity.class);
        Bank.await("the history", () -> Bank.texts(history).contains("-1,200.00"));
        String shown = Bank.texts(history);
        // Newest first: the 1200 investment, booked after the recharge, must appear before it; the
        // joined text serves as the failure message.
        assertTrue(shown, shown.indexOf("-1,200.00") < shown.indexOf("+5,000.00"));
        RecyclerView list = history.findViewById(R.id.transaction_list);
        // The top row is the newest booking, the investment; its detail must name it and show
        // 3,800.00.
        list.getChildAt(0).performClick();
        Activity detail = Bank.next(history, TransactionDetailActivity.class);
        assertTrue(Bank.texts(detail), Bank.texts(detail).contains("3,800.00") && Bank.texts(detail).contains("Investment"));
    }

    @Test
    public void wealthTabShowsTheAssetsAndOpensTheTransactions() throws Exception {
        investedInPlan("17700002003");
        // After routing home, the fourth child of the portal's indicator is clicked to reach the
        // wealth tab.
        PortalActivity portal = Bank.route("dr-lender://root/home", PortalActivity.class);
        ((ViewGroup) portal.findViewById(R.id.indicatorPortal)).getChildAt(3).performClick();
        // total, held in plans, available
        Bank.await("the assets", () -> java.util.Arrays.stream(new String[] {"Transactions", "5,000.00", "1,200.00", "3,800.00"})
                .allMatch(Bank.texts(portal)::contains));
        // the discount-note summary's recharge figure
        Bank.await("the recharge figure", () -> "0.00".equals(((android.widget.TextView) portal.findViewById(R.id.txtTotalRecharge)).getText().toString()));
        // The first wealth row opens the transaction history.
        RecyclerView rows = portal.findViewById(R.id.wealthRecyclerView);
        rows.getChildAt(0).performClick();
        Bank.next(portal, TransactionHistoryActivity.class);
    }

    @Test
    public void aClosedWealthTabNoLongerFollowsTheUnreadCounts() throws Exception {
        investedInPlan("17700002011");
        // Built directly rather than by route, so the controller can later drive pause, stop and
        // destroy.
        ActivityController<PortalActivity> portal = Robolectric.buildActivity(PortalActivity.class).setup();
        ((ViewGroup) portal.get().findViewById(R.id.indicatorPortal)).getChildAt(3).performClick();
        Bank.await("the assets", () -> Bank.texts(portal.get()).contains("3,800.00"));
        // A one-slot array lets the anonymous observer count change notifications.
        int[] redrawn = {0};
        ((RecyclerView) portal.get().findViewById(R.id.wealthRecyclerView)).getAdapter().registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        redrawn[0]++;
                    }
                });
        // The tab's activity is torn down before the unread counts change.
        portal.pause().stop().destroy();
        // the user reads the station messages elsewhere
        UnReadManager.markStationRead();
        // The list must receive no change notification once the portal is destroyed.
        assertEquals(0, redrawn[0]);
    }

    @Test
    public void planManagementListsThePlansHeld() throws Exception {
        investedInPlan("17700002004");
        Activity plans = Bank.route("dr-lender://plans/TTZ/manager", TuanManagerActivity.class);
        Bank.await("the plans", () -> Bank.texts(plans).contains("Steady Plan 3M"));
        // Only the plan held, Steady Plan 3M with its 1,200, is listed; Growth Plan 12M, which was
        // not invested in, must be absent.
        assertTrue(Bank.texts(plans), Bank.texts(plans).contains("1,200") && !Bank.texts(plans).contains("Growth Plan 12M"));
    }

    @Test
    public void assetDetailSplitsTheAssets() throws Exception {
        investedInPlan("17700002007");
        // All 1,200.00 of principal sits in the one plan, so that plan's share must read 100%.
        Activity detail = Bank.route("dr-lender://user/asset/detail", AssetDetailActivity.class);
        // the principal held, then each plan's share of it
        Bank.await("the assets", () -> Bank.texts(detail).matches("(?s).*Principal in holdings\n1,200.00\n.*Steady Plan 3M\n100%.*"));
    }

    @Test
    public void assetDetailShowsTheAssetsAgainOnceRecreated() throws Exception {
        investedInPlan("17700002010");
        ActivityController<AssetDetailActivity> detail = Robolectric.buildActivity(AssetDetailActivity.class).setup();
        Bank.await("the assets", () -> Bank.texts(detail.get()).contains("Principal in holdings\n1,200.00"));
        // as after a rotation: the pager's fragments come back from the saved state
        Bundle saved = new Bundle();
        // State is saved before teardown so the new activity can be set up from the same bundle.
        detail.saveInstanceState(saved).pause().stop().destroy();
        // setup(saved) passes the bundle into the new activity's creation.
        Activity again = Robolectric.buildActivity(AssetDetailActivity.class).setup(saved).get();
        Bank.await("the assets again", () -> Bank.texts(again).contains("Principal in holdings\n1,200.00"));
    }

    @Test
    public void loanOrdersListTheLoansInvested() throws Exception {
        investedInPlan("17700002008");
        // Adds a 300 loan in product 201 on top of the plan investment.
        Bank.ledger().invest(account, Bank.ledger().products.get(201L), "LOAN", new BigDecimal("300"), null, "u");
        Activity orders = Bank.route("dr-lender://plans/loan/manager", LoanOrderManagerActivity.class);
        Bank.await("the loan", () -> Bank.texts(orders).contains("300.00"));
        // The loan list shows the 300.00 loan and its id 201, but not the 1,200.00 plan holding.
        assertTrue(Bank.texts(orders), Bank.texts(orders).contains("201") && !Bank.texts(orders).contains("1,200.00"));
    }

    @Test
    public void loanOrderAmountColoursItsLabel() throws Exception {
        investedInPlan("17700002009");
        Bank.ledger().invest(account, Bank.ledger().products.get(201L), "LOAN", new BigDecimal("300"), null, "u");
        Activity orders = Bank.route("dr-lender://plans/loan/manager", LoanOrderManagerActivity.class);
        Bank.await("the loan", () -> Bank.texts(orders).contains("300.00"));
        Spanned amount = (Spanned) ((TextView) orders.findViewById(R.id.tv_amount)).getText();
        // Exactly one colour span must cover the first two characters of the amount text.
        assertEquals(1, amount.getSpans(0, 2, ForegroundColorSpan.class).length);
    }

    @Test
    public void noPlansHeldShowsTheWayToInvest() throws Exception {
        Bank.openedWith(Bank.logIn("17700002006"), "500");
        Activity plans = Bank.route("dr-lender://plans/TTZ/manager", TuanManagerActivity.class);
        // The condition holds once the invest button exists, meaning the empty-list layout is in
        // place; the button must also be visible.
        Bank.await("the empty list", () -> plans.findViewById(R.id.toInvestBtn) != null);
        assertTrue(plans.findViewById(R.id.toInvestBtn).isShown());
    }

    @Test
    public void transactionsPageByTenAsTheUserPullsUp() throws Exception {
        account = Bank.openedWith(Bank.logIn("17700002005"), "0");
        // Twelve recharges of 1 through 12, so a page of ten leaves two more, the oldest being
        // +1.00.
        for (int i = 1; i <= 12; i++) {
            Bank.ledger().move(account, "RECHARGE", new BigDecimal(i), "Quick pay");
        }
        Activity history = Bank.route("dr-lender://transactions", TransactionHistoryActivity.class);
        // the first tab's page, once the pager has built it
        Bank.await("the first page", () -> history.findViewById(R.id.transaction_list) != null
                && ((RecyclerView) history.findViewById(R.id.transaction_list)).getAdapter().getItemCount() == 10);
        RecyclerView list = history.findViewById(R.id.transaction_list);
        // Scrolls to the tenth row so the list sits at its end before the pull.
        list.scrollToPosition(9);
        Bank.await("the end of the page", () -> !list.canScrollVertically(1));
        // Pulling up at the end loads the next page, bringing the count from 10 to 12.
        pullUp(history.findViewById(R.id.transaction_refreshLayout));
        Bank.await("the second page", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // Row 11 is the first recharge, of 1, shown as +1.00.
        Bank.await("the oldest booking", () -> Bank.texts(history).contains("+1.00"));
    }

    /** A finger dragging the view's content up. */
    private static void pullUp(View view) {
        // The finger goes down at y 400, moves to 360, then to 0 twice, and lifts, dragging the
        // content up by 400 pixels.
        float[] ys = {400, 360, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Events are 10 ms apart, with down time 0 and x fixed at 100; obtain's last argument
            // is the meta state.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0));
        }
    }
}
