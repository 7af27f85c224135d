/*
 * Drives the plan detail screen past its plain invest button, each test against the in-process
 * server state that Bank holds. The Bank.start call before every test comes before any change a
 * test makes to that state, such as orders, an emptied quota or an agreement. The details helper
 * opens the screen and waits for the plan's title as the sign that its data has arrived. Taps then
 * lead to tabs, started activities caught by Bank.next, or the calculator's own window. Bank.await
 * polls each condition that depends on asynchronous loading.
 */
package com.solmero.lender.ui.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.ui.browse.PlanAppointmentActivity;
import com.solmero.lender.ui.termlyplan.TermlyPlanResultActivity;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import replacement.server.LegacyPlansEndpoints;
import replacement.server.Reply;
import solmero.com.R;

/** The plan detail's other ways on: a sold-out plan's queue (appointment), a monthly fixed plan's agreement, the climbing calculator. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlanDetailsWaysTest {

    @Before
    public void start() {
        Bank.start();
    }

    /**
     * Tests change this part of the server state before the screen opens, so the screen's first
     * fetch already sees orders and plan flags set here.
     */
    private static LegacyEndpoints.Book book() {
        return Bank.server.state().part(LegacyEndpoints.Book.class);
    }

    /**
     * The loan id travels as the "loanId" extra, and setup() runs the activity through resume. The
     * title is compared with contentEquals because getTitle returns a CharSequence. The expected
     * title only appears once the plan has loaded, so callers get a filled screen.
     */
    private static PlanDetailsActivity details(long loanId, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailsActivity.class).putExtra("loanId", loanId);
        PlanDetailsActivity details = Robolectric.buildActivity(PlanDetailsActivity.class, intent).setup().get();
        Bank.await("plan", () -> title.contentEquals(details.getTitle()));
        return details;
    }

    /** The dispersed-loans row opens the chart tab, the members row the investors' tab, which lists who invested. */
    @Test
    public void dispersedLoansAndMembersRowsOpenTheirTabs() throws Exception {
        // A second, freshly added user holds 3,000 of plan 1002, so the investors' tab has a row
        // whose masked phone and amount can be checked.
        book().of(Bank.server.state().addUser("13800138403", "Secret123")).orders.add(Reply.map("lpId", 9003L, "planId", 1002L,
                "amount", 3000.0, "buyDate", System.currentTimeMillis()));
        PlanDetailsActivity details = details(1002L, "Plan 12M");
        // Both rows must be visible before their clicks mean anything; isShown also needs every
        // parent to be visible.
        assertTrue(details.findViewById(R.id.layout_disperse_loan).isShown() && details.findViewById(R.id.layout_total_member).isShown());
        details.findViewById(R.id.layout_disperse_loan).performClick();
        assertTrue(((RadioButton) details.findViewById(R.id.btn_tab_plan_chart)).isChecked());
        // The chart's grade line appears only after its data loads, hence the wait rather than an
        // assertion.
        Bank.await("chart", () -> Bank.shown(details.getWindow().getDecorView(), "Grade B: 1 loans, 65.52%") != null);
        details.findViewById(R.id.layout_total_member).performClick();
        assertTrue(((RadioButton) details.findViewById(R.id.btn_tab_invest_records)).isChecked());
        // The tab's fragment is tagged with the tab button's id turned into a string. Being
        // attached is not enough: it must also be the visible one.
        Bank.await("the investors", () -> details.getSupportFragmentManager().findFragmentByTag("" + R.id.btn_tab_invest_records) instanceof PlanInvestmentsFragment
                && details.getSupportFragmentManager().findFragmentByTag("" + R.id.btn_tab_invest_records).isVisible());
        // The investor's phone is masked to its first three and last four digits, so 13800138403
        // shows as 138****8403, next to the 3,000.00 held.
        Bank.await("the investor", () -> Bank.shown(details.getWindow().getDecorView(), "138****8403") != null
                && Bank.shown(details.getWindow().getDecorView(), "3,000.00") != null);
    }

    @Test
    public void soldOutPlanMakesAnAppointmentInItsQueue() throws Exception {
        Bank.logIn("13800138401");
        // With open set to 0 the plan counts as sold out, so the invest button switches to the
        // appointment label and leads to the queue instead.
        book().plans.get(1002L).open = 0;
        PlanDetailsActivity details = details(1002L, "Plan 12M");
        Button invest = details.findViewById(R.id.btn_invest);
        assertEquals(details.getString(R.string.plan_invest_appointment), invest.getText().toString());
        invest.performClick();
        PlanAppointmentActivity appointment = Bank.next(details, PlanAppointmentActivity.class);
        // The waiting-list id reaches the appointment screen only through its intent, and 0 here
        // would mean the extra is missing.
        assertEquals(31L, appointment.getIntent().getLongExtra("waitingListId", 0));
    }

    @Test
    public void monthlyPlanShowsTheAgreementInForce() throws Exception {
        Bank.logIn("13800138402");
        // This user's aid becomes the agreement's actorId below, which is what ties the agreement
        // to the logged-in user.
        long aid = Bank.server.state().findUser("13800138402").aid;
        // the real name, as the app keeps it with the account once the profile is known
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
        // The screen reads the real name from the account's user data. The index [0] assumes logIn
        // has already added an account, and an empty array would throw.
        accounts.setUserData(accounts.getAccounts()[0], "realName", "Li Lei");
        // An ACTIVE agreement on loan 1001 for 500 makes the monthly plan count as already bound
        // for this user.
        Bank.server.state().part(LegacyPlansEndpoints.Termly.class).agreements.put(7L, Reply.map("agreementId", 7L, "actorId", aid,
                "vloanId", 1001L, "amount", 500.0, "deductDay", 8, "startDate", 0L, "status", "ACTIVE"));
        PlanDetailsActivity details = details(1001L, "Monthly plan 1M");
        Button invest = details.findViewById(R.id.btn_invest);
        String bound = details.getString(R.string.termlyplan_plandetailplugin_registerbutton4);
        // The button's label changes only after the agreement has loaded, so the test waits for
        // the bound label before tapping.
        Bank.await("agreement", () -> bound.contentEquals(invest.getText()));
        invest.performClick();
        TermlyPlanResultActivity result = Bank.next(details, TermlyPlanResultActivity.class);
        // The result screen receives the agreement's amount of 500.0, compared within 0.001
        // because it is a double.
        assertEquals(500.0, result.getIntent().getDoubleExtra("amount", 0), 0.001);
        // the result's bank loads (its loading closes) before the next test starts
        Bank.await("the bank", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The calculator (a window of its own) shows a term's earnings for the amount typed: 12 months of 20,000 at 9%. */
    @Test
    public void calculatorShowsTheEarningsOfTheAmountTyped() throws Exception {
        PlanDetailsActivity details = details(1002L, "Plan 12M");
        View calculate = details.findViewById(R.id.btn_calculate);
        assertTrue(calculate.isShown());
        calculate.performClick();
        // A one-slot array lets the lambda below store what it finds, since locals captured by a
        // lambda must be effectively final.
        PlanCalculator[] calculator = new PlanCalculator[1];
        Bank.await("the calculator", () -> {
            // The calculator is a window of its own, not inside the activity's decor view, so
            // every window root is scanned.
            for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
                View root = WindowManagerGlobal.getInstance().getRootView(name);
                // The last PlanCalculator root found wins, and a pass that finds none keeps the
                // earlier result.
                calculator[0] = root instanceof PlanCalculator ? (PlanCalculator) root : calculator[0];
            }
            return calculator[0] != null && calculator[0].isShown();
        });
        ((MyEditText) calculator[0].findViewById(R.id.plan_calc_amount_edit)).getEditText().setText("20000");
        // 20,000 at 9% a year over 12 months earns 20,000 × 0.09 = 1,800.00, shown with a
        // thousands separator.
        assertEquals("1,800.00", ((TextView) calculator[0].findViewById(R.id.plan_calc_profit_content)).getText().toString());
    }
}
