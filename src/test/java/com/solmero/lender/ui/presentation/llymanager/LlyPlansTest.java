/*
 * Checks the LLY plan screens under Robolectric against the Bank test host, with the application
 * started before every test. The first test buys plan 104 through the invest screen and follows it
 * from the home wealth tab to the manager, the plan detail and the invest records. The other tests
 * set the ledger up directly and open the manager by its route: profits on two plans, where only
 * the LLY one may show in the earnings; a holding sold off, which shows a history row; and a
 * refresh racing a sort. That last test holds async tasks on a paused executor so the order in
 * which results land is fixed.
 */
package com.solmero.lender.ui.presentation.llymanager;

import static host.Bank.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solmero.lender.domain.model.lly.LLYManagerModel;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.ui.presentation.investment.plan.InvestSuccessActivity;
import com.solmero.lender.ui.presentation.investment.plan.InvestmentActivity;
import com.solmero.lender.ui.presentation.llymanager.detail.LLYManageDetailActivity;
import com.solmero.lender.ui.presentation.llymanager.history.LLYHistoryActivity;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.record.LLYInvestRecordsActivity;
import com.solmero.lender.ui.presentation.wmc.assets.EarningsReportTTZActivity;
import com.solmero.widget.LenderEditText;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** The LLY plans (monthly income plans) that the user bought with the plan orders, on their own screens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LlyPlansTest {
    /**
     * Set by Bank.start before each test and used to start routes.
     */
    private Application app;

    @Before
    public void start() {
        app = Bank.start();
    }

    @Test
    public void investedPlanShowsFromTheWealthTabToItsRecords() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("17700004001"), "5000.00");
        // Password-free mode is set on the server account before the invest flow reaches its
        // trade-key step.
        account.tradeKeyFree = true;
        RouteNavigator.navigate(app, "dr-lender://invest?planId=104", null);
        // The route only starts an intent; Robolectric builds the activity from that next started
        // intent.
        InvestmentActivity invest = Robolectric.buildActivity(InvestmentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Bank.await("plan", () -> String.valueOf(invest.getTitle()).contains("Monthly Income Plan 12M"));
        invest.findViewById(R.id.agreeProgress).performClick();
        ((LenderEditText) invest.findViewById(R.id.edtAmount)).getEditText().setText("1000");
        Bank.await("invest button", () -> invest.findViewById(R.id.btnInvest).isEnabled());
        invest.findViewById(R.id.btnInvest).performClick();
        // The invest click leads first to the depository status screen and then to the
        // password-free dialog; returnResult hands each one's result back to invest so the order
        // goes on to the success screen.
        Bank.returnResult(Bank.next(invest, DepositStatusActivity.class), invest);
        Bank.returnResult(Bank.next(invest, TradeKeyFreeDialogActivity.class), invest);
        Bank.next(invest, InvestSuccessActivity.class);

        // the wealth tab's row of LLY plans, apart from the other plans
        PortalActivity portal = Bank.route("dr-lender://root/home", PortalActivity.class);
        ((ViewGroup) portal.findViewById(R.id.indicatorPortal)).getChildAt(3).performClick();
        // Waits until both the label and the invested amount are on screen, since the row is
        // filled after loading.
        Bank.await("the LLY row", () -> Bank.shown(portal.getWindow().getDecorView(), "Monthly income") != null
                && texts(portal).contains("1,000.00"));
        RecyclerView products = portal.findViewById(R.id.ttzRecyclerView);
        for (int i = 0; i < products.getChildCount(); i++) {
            // Rows are matched by their shown label rather than by their position.
            if (Bank.shown(products.getChildAt(i), "Monthly income") != null) {
                products.getChildAt(i).performClick();
            }
        }
        Activity manager = Bank.next(portal, LLYManagerActivity.class);
        Bank.await("the plan held", () -> texts(manager).contains("Monthly Income Plan 12M"));
        assertTrue(texts(manager), texts(manager).contains("1,000.00"));
        RecyclerView plans = manager.findViewById(R.id.lly_list);
        // the list fills the screen, in its refresh layout
        assertTrue(plans.getHeight() == manager.findViewById(android.R.id.content).getHeight());
        // With one plan held the list has two rows, as the last test's count of 2 shows; index 1
        // is the plan's row.
        plans.getChildAt(1).performClick();

        Activity detail = Bank.next(manager, LLYManageDetailActivity.class);
        // held, rate, 0 of 12 months repaid
        Bank.await("the detail", () -> texts(detail).contains("1,000.00") && texts(detail).contains("Repaid 0 of 12 months"));
        detail.findViewById(R.id.transactionHistory).performClick();
        Activity records = Bank.next(detail, LLYInvestRecordsActivity.class);
        // The record shows the 1,000.00 invested as an outflow, with a minus sign.
        Bank.await("the records", () -> texts(records).contains("-1,000.00"));
    }

    @Test
    public void headerProfitOpensTheLlyEarnings() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("17700004003"), "5000.00");
        Ledger ledger = Bank.ledger();
        // Plan 104 gets a profit of 12.34 and plan 101 gets 5.00, so the earnings screen must show
        // 12.34 while leaving 101 out.
        for (long id : new long[] {104, 101}) {
            ledger.invest(account, ledger.products.get(id), "PLAN", new BigDecimal("1000"), null, "u");
            // The profit is booked on the holding that the invest call just before it created,
            // stamped with the current time.
            ledger.profit(account, account.holding("PLAN", id), new BigDecimal(id == 104 ? "12.34" : "5.00"), System.currentTimeMillis());
        }

        Activity manager = Bank.route("dr-lender://plans/LLY/manager", LLYManagerActivity.class);
        Bank.await("the profit", () -> texts(manager).contains("12.34"));
        manager.findViewById(R.id.totalProfitLayout).performClick();
        Activity earnings = Bank.next(manager, EarningsReportTTZActivity.class);
        // the LLY plan's booked interest only
        Bank.await("the earnings", () -> texts(earnings).contains("Monthly Income Plan 12M"));
        RecyclerView plans = earnings.findViewById(R.id.earnings_week_recyclerView);
        // One item in the earnings list means only the LLY plan's interest is listed.
        assertTrue(texts(earnings), texts(earnings).contains("12.34") && plans.getAdapter().getItemCount() == 1);
    }

    @Test
    public void planSoldOffIsInTheHistory() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("17700004002"), "5000.00");
        Ledger ledger = Bank.ledger();
        Ledger.Product lly = ledger.products.get(104L);
        ledger.invest(account, lly, "PLAN", new BigDecimal("800"), null, "u");
        // as the sale of the whole holding books it
        ledger.move(account, "TRANSFER", new BigDecimal("800"), lly.name);
        // Removing the holding by its "PLAN:104" key leaves the account holding no LLY plan, while
        // the ledger keeps the invest and the move.
        account.holdings.remove("PLAN:104");

        Activity manager = Bank.route("dr-lender://plans/LLY/manager", LLYManagerActivity.class);
        // Waits for the invest button to appear before the list is read.
        Bank.await("the way to invest", () -> manager.findViewById(R.id.toInvestBtn) != null);
        RecyclerView rows = manager.findViewById(R.id.lly_list);
        // Three rows are awaited; the third, at index 2, is the history entry clicked next.
        Bank.await("the history row", () -> rows.getAdapter().getItemCount() == 3);
        rows.getChildAt(2).performClick();
        Activity history = Bank.next(manager, LLYHistoryActivity.class);
        Bank.await("the plan left", () -> texts(history).contains("Monthly Income Plan 12M"));
        // The history shows the 800.00 that was invested and moved out.
        assertTrue(texts(history), texts(history).contains("800.00"));
    }

    @Test
    public void reloadOfFewPlansIsNotReplacedByAnEarlierSort() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("17700004004"), "5000.00");
        Bank.ledger().invest(account, Bank.ledger().products.get(104L), "PLAN", new BigDecimal("1000"), null, "u");
        LLYManagerActivity manager = Bank.route("dr-lender://plans/LLY/manager", LLYManagerActivity.class);
        RecyclerView rows = manager.findViewById(R.id.lly_list);
        // Two rows with one plan held, the same count the final assertion expects after the
        // reload.
        Bank.await("the plan", () -> rows.getAdapter().getItemCount() == 2);
        LLYManagerPresenter presenter = manager.getPresenter(LLYManagerPresenter.class);
        // six plans were held; the pull reloads the one left, and a sort of the six starts before it ends
        LLYManagerModel six = new LLYManagerModel();
        // The presenter's model now lists the loaded plan six times, the state the sort below
        // works on.
        six.setPlanSummaryList(new ArrayList<>(Collections.nCopies(6, presenter.model.getPlanSummaryList().get(0))));
        presenter.model = six;
        PausedExecutorService tasks = new PausedExecutorService();
        // AsyncTasks go to a paused executor, so neither the reload nor the sort runs until
        // runAll, and the sort is started before the reload has finished.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        manager.onRefresh(true);
        manager.onSortSelected(SortTabBar.SortMethod.PRINCIPAL_MORE);
        // The queued tasks run, then the main looper is idled for a second so their results reach
        // the screen.
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two rows mean the reload's single plan is shown; a result built from the six-plan sort
        // would give a larger count.
        assertTrue(texts(manager), rows.getAdapter().getItemCount() == 2);
    }
}
