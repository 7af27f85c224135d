/*
 * Checks a plan's detail screen and the screens it leads to, against the Bank test host. detail()
 * is the common start: it funds a new user with 500 more than the amount to invest, invests that
 * amount if it is positive, follows the plan's route link and waits for the plan's name as title.
 * chart() and financing() go one and two screens further, to the plan's loan chart and its list of
 * loans. openFinancedLoan, fragment and awaitLoan pick a loan and confirm the screen for loan 201.
 * Ledger investments made after a screen opened must show in the lists it opens next.
 */
package com.solmero.lender.ui.presentation.product.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.presentation.product.planinvestchart.PlanChartActivity;
import com.solmero.lender.ui.presentation.order.plan.InvestDetailActivity;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financed.FinancedProjectsActivity;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financed.PersonalLoanDetailActivity;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financed.ProductLoanDetailActivity;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing.FinancingProjectActivity;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing.FinancingProjectDebtFragment;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing.FinancingProjectNewFragment;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing.ProductFinancingDebtDetailActivity;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing.ProductFinancingDetailActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** A plan's detail as its link opens it, and the records, questions and rules it opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductScreensTest {

    /**
     * No investment, so the account opens with only the 500.
     */
    private static ProductDetailActivity detail(String phone, long planId) throws Exception {
        return detail(phone, planId, BigDecimal.ZERO);
    }

    /** The plan's detail after the user has put {@code invested} into it. */
    private static ProductDetailActivity detail(String phone, long planId, BigDecimal invested) throws Exception {
        Application app = Bank.start();
        // The balance is invested + 500; for example, 1000 gives "1500", and toPlainString keeps
        // the amount out of exponent notation.
        Ledger.Account account = Bank.openedWith(Bank.logIn(phone), invested.add(new BigDecimal("500")).toPlainString());
        // Invests only for a positive amount, so zero leaves the plan untouched.
        if (invested.signum() > 0) {
            Bank.ledger().invest(account, Bank.ledger().products.get(planId), "PLAN", invested, null, phone);
        }
        RouteNavigator.navigate(app, "dr-lender://plans/TTZ/detail?planId=" + planId, null);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The plan's name from the ledger is what the title must equal exactly.
        String name = Bank.ledger().products.get(planId).name;
        Bank.await("plan name", () -> name.equals(String.valueOf(detail.getTitle())));
        return detail;
    }

    @Test
    public void investmentRecords() throws Exception {
        ProductDetailActivity detail = detail("13900008002", 101);
        Ledger.Product plan = Bank.ledger().products.get(101L);
        // The account is found by the logged-in user's aid, and the investment is made after the
        // detail opened; the records list opened next must include it.
        Bank.ledger().invest(Bank.ledger().of(Bank.server.state().findUser("13900008002").aid), plan, "PLAN",
                new BigDecimal("300"), null, "139****8002");
        detail.getSupportFragmentManager().findFragmentById(R.id.productInvestDataFragment).getView().performClick();
        PlanInvestmentsActivity records = Bank.next(detail, PlanInvestmentsActivity.class);
        RecyclerView list = records.findViewById(R.id.plan_investments_list);
        // One row: the 300 above, since detail() invested nothing.
        Bank.await("records", () -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 1000 × 2000 makes the list create its row views, so
        // getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The row shows the name passed as the investment's last argument.
        assertEquals("139****8002", ((TextView) list.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
    }

    /** A recent investment reads as the investor's title, surname and city (the ID number tells the gender). */
    @Test
    public void recentInvestment() throws Exception {
        // 1000 goes into plan 102 out of a 1,500 balance.
        ProductDetailActivity detail = detail("13900008009", 102, new BigDecimal("1000"));
        View root = detail.getWindow().getDecorView();
        Bank.await("the recent investment", () -> Bank.shown(root, "Ms T from Example City just invested 1,000.00") != null);
    }

    @Test
    public void commonQuestions() throws Exception {
        ProductDetailActivity detail = detail("13900008003", 102);
        detail.findViewById(R.id.commonQuestion).performClick();
        ProductCommonQuestionActivity questions = Bank.next(detail, ProductCommonQuestionActivity.class);
        RecyclerView list = questions.findViewById(R.id.list);
        Bank.await("questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void transactionRules() throws Exception {
        ProductDetailActivity detail = detail("13900008004", 102);
        detail.findViewById(R.id.viewRuleDetail).performClick();
        ProductTransactionRuleActivity rules = Bank.next(detail, ProductTransactionRuleActivity.class);
        TextView fee = rules.findViewById(R.id.tvFeeExplain);
        // The rules screen must carry the plan's withdrawal fee.
        Bank.await("the plan's rules", () -> fee.getText().toString().contains("2.00 per withdrawal"));
    }

    @Test
    public void planChart() throws Exception {
        PlanChartActivity chart = chart("13900008005");
        // A 100 investment in loan 201, made after the chart opened, so the financed loan lists
        // have a loan to show.
        Bank.ledger().invest(Bank.ledger().of(Bank.server.state().findUser("13900008005").aid),
                Bank.ledger().products.get(201L), "LOAN", new BigDecimal("100"), null, "139****8005");
        FinancedProjectsActivity financed = openFinancedLoan(chart);
        awaitLoan(Bank.next(financed, ProductLoanDetailActivity.class), 201);
    }

    @Test
    public void planChartOfAnInvestment() throws Exception {
        Application app = Bank.start();
        Ledger.Account a = Bank.openedWith(Bank.logIn("13900008008"), "500");
        // The account opens at 500, and 100 of it goes into loan 201.
        Bank.ledger().invest(a, Bank.ledger().products.get(201L), "LOAN", new BigDecimal("100"), null, "u");
        // as the plan manager opens a plan's investments
        InvestDetailActivity detail = Robolectric.buildActivity(InvestDetailActivity.class, InvestDetailActivity.createIntent(
                app, 101L, "Steady Plan 3M", "TTZ")).setup().get();
        // Here the chart is reached from the investment detail's composition menu item rather than
        // from the plan detail.
        shadowOf(detail).clickMenuItem(R.id.composition);
        FinancedProjectsActivity financed = openFinancedLoan(Bank.next(detail, PlanChartActivity.class));
        // Reached this way, the loan opens as a personal loan detail, not the product loan detail
        // that planChart expects.
        awaitLoan(Bank.next(financed, PersonalLoanDetailActivity.class), 201);
    }

    /** The chart's loans the plan lent to, and the first of grade B picked. */
    private static FinancedProjectsActivity openFinancedLoan(PlanChartActivity chart) throws Exception {
        chart.findViewById(R.id.lyDisperseDetails).performClick();
        FinancedProjectsActivity financed = Bank.next(chart, FinancedProjectsActivity.class);
        ((ViewPager) financed.findViewById(R.id.viewpager)).setCurrentItem(1); // grade B
        // The page counts as ready when Bank.list finds a list in it; firstRow then clicks that
        // list's first row.
        Bank.await("the grade B loans it lent to", () -> Bank.list(financed.getWindow().getDecorView()) != null);
        Bank.firstRow(financed.getWindow().getDecorView()).performClick();
        return financed;
    }

    @Test
    public void loansThePlanMayLendTo() throws Exception {
        FinancingProjectActivity financing = financing(chart("13900008006"));
        View raising = fragment(financing, FinancingProjectNewFragment.class);
        TextView average = raising.findViewById(R.id.tv_average_limit);
        // Waits for both the list and the average term, whose text is then compared exactly.
        Bank.await("the loans raising money", () -> Bank.list(raising) != null && average.isShown());
        assertEquals("12 months", average.getText().toString());
        Bank.firstRow(raising).performClick();
        awaitLoan(Bank.next(financing, ProductFinancingDetailActivity.class), 201);
    }

    @Test
    public void loansThePlanMayBuyFromLenders() throws Exception {
        PlanChartActivity chart = chart("13900008007");
        Bank.ledger().invest(Bank.ledger().of(Bank.server.state().findUser("13900008007").aid),
                Bank.ledger().products.get(201L), "LOAN", new BigDecimal("100"), null, "139****8007");
        FinancingProjectActivity financing = financing(chart);
        ((ViewPager) financing.findViewById(R.id.viewpager)).setCurrentItem(1);
        View transfers = fragment(financing, FinancingProjectDebtFragment.class);
        Bank.await("the funded loans", () -> Bank.list(transfers) != null);
        Bank.firstRow(transfers).performClick();
        awaitLoan(Bank.next(financing, ProductFinancingDebtDetailActivity.class), 201);
    }

    private static PlanChartActivity chart(String phone) throws Exception {
        ProductDetailActivity detail = detail(phone, 101);
        detail.findViewById(R.id.projectComposition).performClick();
        PlanChartActivity chart = Bank.next(detail, PlanChartActivity.class);
        TextView possible = chart.findViewById(R.id.txtPossibleNum);
        // The count text holding a 2 marks the plan's loan data as arrived.
        Bank.await("the loans the plan may lend to", () -> possible.getText().toString().contains("2"));
        return chart;
    }

    /** The chart's list of loans the plan may lend to, on its grade B pages. */
    private static FinancingProjectActivity financing(PlanChartActivity chart) throws Exception {
        chart.findViewById(R.id.showPossibleLoanList).performClick();
        FinancingProjectActivity financing = Bank.next(chart, FinancingProjectActivity.class);
        // Both tab fragments must exist before their views are used below; each one's inner pager
        // is then moved to page 1, the grade B page.
        Bank.await("the tabs", () -> financing.getSupportFragmentManager().getFragments().size() == 2);
        for (android.support.v4.app.Fragment f : financing.getSupportFragmentManager().getFragments()) {
            ((ViewPager) f.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        }
        return financing;
    }

    private static View fragment(FinancingProjectActivity financing, Class<?> type) {
        // The first fragment of the given type wins; if there is none, the test fails with the
        // type's simple name.
        for (android.support.v4.app.Fragment f : financing.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static void awaitLoan(android.app.Activity screen, long loanId) throws InterruptedException {
        // Matching " 201" at the end, space included, keeps a title ending in 1201 from passing.
        Bank.await("the loan", () -> String.valueOf(screen.getTitle()).endsWith(" " + loanId));
    }
}
