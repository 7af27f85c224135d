/*
 * Checks the plan management screens against what the ledger booked for a fresh user. Each test
 * first calls investedInPlan, which logs in a new phone and opens the account with 0. It then
 * books a recharge of 5000.00 and a 1200 investment in plan 101. The test routes to one screen
 * (the plan list, the group detail, the invest records or the change-plan list) and waits for the
 * held amounts or plan names to appear. Bank.start runs before each test.
 */
package com.solmero.lender.ui.presentation.tuanmanager;

import static host.Bank.route;
import static host.Bank.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.ui.presentation.setting.TuanDetailAutoReinvestActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.detail.TuanDetailActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.record.TuanInvestRecordsActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.summary.TuanManagerActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.transfer.TransferListActivity;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** Managing the plans held: each screen shows what the ledger booked for the user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlanManagementTest {
    /**
     * Set by investedInPlan, so tests that change it or book more must call that first.
     */
    private Ledger.Account account;

    @Before
    public void start() {
        Bank.start();
    }

    private void investedInPlan(String phone) {
        account = Bank.openedWith(Bank.logIn(phone), "0");
        Ledger ledger = Bank.ledger();
        // The account is opened with 0, so this recharge of 5000.00 is what the 1200 investment is
        // paid from.
        ledger.move(account, "RECHARGE", new BigDecimal("5000.00"), "Quick pay");
        ledger.invest(account, ledger.products.get(101L), "PLAN", new BigDecimal("1200"), null, phone);
    }

    @Test
    public void planRowOpensTheGroupDetail() throws Exception {
        investedInPlan("17700003001");
        Activity plans = route("dr-lender://plans/TTZ/manager", TuanManagerActivity.class);
        Bank.await("the plans", () -> texts(plans).contains("Steady Plan 3M"));
        RecyclerView rows = plans.findViewById(R.id.recyclerView);
        rows.getChildAt(1).performClick();
        Activity detail = Bank.next(null, TuanDetailActivity.class);
        // the principal held in the plan
        Bank.await("the holding", () -> texts(detail).contains("1,200.00"));
    }

    @Test
    public void reinvestRowOpensTheReinvestSetting() throws Exception {
        investedInPlan("17700032401");
        Activity detail = route("dr-lender://plans/TTZ/manager/detail?planId=101&planName=Steady", TuanDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.tuan_detail_list);
        Bank.await("the holding", () -> texts(detail).contains("1,200.00"));
        // Scrolling to the last position lays out the rows at the end of the list, so the reinvest
        // row can be found.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // auto-reinvest is off for the holding
        Bank.await("the reinvest row", () -> texts(detail).contains(detail.getString(R.string.tuan_detail_reinvest_close)));
        // findContainingItemView climbs from the status text to the row that holds it, and the row
        // gets the click.
        rows.findContainingItemView(detail.findViewById(R.id.tvReInvestStatus)).performClick();
        Bank.next(detail, TuanDetailAutoReinvestActivity.class);
    }

    @Test
    public void investRecordsListThePlansInvestments() throws Exception {
        investedInPlan("17700003002");
        // A second investment, 1000 in plan 102, lets the test show the records filter by
        // planId=101.
        Bank.ledger().invest(account, Bank.ledger().products.get(102L), "PLAN", new BigDecimal("1000"), null, "u");
        Activity records = route("dr-lender://plans/TTZ/InvestRecord?planId=101&planName=Steady", TuanInvestRecordsActivity.class);
        // The plan's own investment shows as "-1,200.00", with a minus sign and digit grouping.
        Bank.await("the records", () -> texts(records).contains("-1,200.00"));
        assertTrue(texts(records), !texts(records).contains("1,000.00"));
    }

    @Test
    public void changePlanListsThePlansToMoveTo() throws Exception {
        investedInPlan("17700003003");
        // Set on the account before the detail opens and before the change-plan click leads to the
        // trade-key screen.
        account.tradeKeyFree = true;
        Activity detail = route("dr-lender://plans/TTZ/manager/detail?planId=101&planName=Steady", TuanDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.tuan_detail_list);
        Bank.await("the holding", () -> texts(detail).contains("1,200.00"));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Bank.await("change plan", () -> detail.findViewById(R.id.tuanChangePlanButton) != null
                && detail.findViewById(R.id.tuanChangePlanButton).isEnabled());
        detail.findViewById(R.id.tuanChangePlanButton).performClick();
        // The click leads through the depository screen, then the trade-key screen, each started
        // from detail. Returning each one's result to detail moves it on to the next step.
        Bank.returnResult(Bank.next(detail, DepositStatusActivity.class), detail);
        Bank.returnResult(Bank.next(detail, TradeKeyFreeDialogActivity.class), detail);
        Activity plans = Bank.next(detail, TransferListActivity.class);
        // the other plans of the line, shown in the list
        Bank.await("the plans", () -> texts(plans).contains("Growth Plan 12M"));
        // The list excludes the held plan's own name and Monthly Income Plan 12M; the assertion
        // message is the whole text shown.
        assertTrue(texts(plans), !texts(plans).contains("Steady Plan 3M") && !texts(plans).contains("Monthly Income Plan 12M"));
    }
}
