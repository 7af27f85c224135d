/*
 * Opens a loan's detail screen in five ways and checks that each one shows the loan by its number.
 * Two tests build a detail activity directly through LoanAbsDetailActivity.createIntent. The other
 * three click through a screen to reach it: the products page's loans tab, the complete tab of the
 * loan orders, or the repayment calendar. Before opening anything, most tests book an investment
 * in product 201 in the ledger, so the screens have a loan to show. Every test calls Bank.start
 * and logs in a fresh phone number itself. Each ends with awaitLoan on the detail screen it
 * reached.
 */
package com.solmero.lender.ui.presentation.product.loan.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.ui.presentation.order.loan.LoanOrderManagerActivity;
import com.solmero.lender.ui.presentation.portal.PortalActivity;

import com.solmero.lender.ui.presentation.product.lenderloan.LoanListLoanDetailActivity;
import com.solmero.lender.ui.presentation.product.lenderloan.RepaymentCalendarLoanDetailActicity;
import com.solmero.lender.ui.presentation.product.lenderloan.calendar.RepaymentCalendarPageActivity;
import com.solmero.lender.ui.presentation.product.loan.LoanAbsDetailActivity;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** A loan's detail screens as the loan lists and the loan orders open them: each shows the loan by its number. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoanDetailScreensTest {

    /**
     * Checks the title rather than a field, since the screen sets its title from the loan it
     * loads. The space before loanId keeps 201 from matching a title that ends in 1201.
     */
    private static void awaitLoan(Activity screen, long loanId) throws InterruptedException {
        Bank.await("the loan", () -> String.valueOf(screen.getTitle()).endsWith(" " + loanId));
    }

    @Test
    public void raisingLoanFromOrders() throws Exception {
        Bank.start();
        Bank.logIn("13900015001");
        // The last createIntent argument is the order id: -1L here, where no order was booked,
        // against the booked order's id in heldLoanFromOrders.
        awaitLoan(Robolectric.buildActivity(RaisingLoanActivity.class, LoanAbsDetailActivity.createIntent(
                RuntimeEnvironment.getApplication(), RaisingLoanActivity.class, 202, -1L)).setup().get(), 202);
    }

    @Test
    public void heldLoanFromOrders() throws Exception {
        Bank.start();
        Ledger.Account a = Bank.openedWith(Bank.logIn("13900015002"), "100");
        // Investing 100 in product 201 as a LOAN gives the order whose id opens the held-loan
        // screen below.
        Ledger.Order o = Bank.ledger().invest(a, Bank.ledger().products.get(201L), "LOAN", new BigDecimal("100"), null, "139****5002");
        awaitLoan(Robolectric.buildActivity(InLoanDetailActivity.class, LoanAbsDetailActivity.createIntent(
                RuntimeEnvironment.getApplication(), InLoanDetailActivity.class, 201, o.id)).setup().get(), 201);
    }

    @Test
    public void loanFromTheProductsLoanTab() throws Exception {
        Bank.start();
        Bank.logIn("13900015003");
        PortalActivity portal = Bank.route("dr-lender://root/products", PortalActivity.class);
        ((ViewGroup) portal.findViewById(R.id.indicatorPortal)).getChildAt(1).performClick();
        View root = portal.getWindow().getDecorView();
        // The pager is looked up again on each check because it may not exist yet. The test goes
        // on once the pager's adapter holds its two pages.
        Bank.await("the products' tabs", () -> root.findViewById(R.id.vp_product_home) != null
                && ((ViewPager) root.findViewById(R.id.vp_product_home)).getAdapter() != null
                && ((ViewPager) root.findViewById(R.id.vp_product_home)).getAdapter().getCount() == 2);
        ((ViewPager) root.findViewById(R.id.vp_product_home)).setCurrentItem(1); // Loans
        // The row is found by the same formatted number text the loan item shows, here with 201L
        // as its argument.
        String number = portal.getString(R.string.xmlLoansItem_number, 201L);
        Bank.await("the loans on sale", () -> Bank.shown(root, number) != null);
        View item = Bank.shown(root, number);
        // Climbs from the matched text view up to the row that is a direct child of the
        // RecyclerView, so the txtRate lookup and the click act on the whole row.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        // a percent figure, as the plan rows show theirs
        assertEquals("9.6", ((TextView) item.findViewById(R.id.txtRate)).getText().toString());
        item.performClick();
        awaitLoan(Bank.next(portal, LoanListLoanDetailActivity.class), 201);
    }

    @Test
    public void repaidLoanFromTheLoanOrders() throws Exception {
        Bank.start();
        Ledger.Account a = Bank.openedWith(Bank.logIn("13900015004"), "300");
        // The order returned by invest is passed straight to repaid, so the loan of 300 belongs in
        // the complete tab.
        Bank.ledger().repaid(a, Bank.ledger().invest(a, Bank.ledger().products.get(201L), "LOAN", new BigDecimal("300"), null, "u"));
        Activity orders = Bank.route("dr-lender://plans/loan/manager", LoanOrderManagerActivity.class);
        Bank.await("the tabs", () -> orders.findViewById(R.id.viewpager) != null && ((ViewPager) orders.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(2); // complete
        Bank.await("the repaid loan", () -> Bank.list(orders.getWindow().getDecorView()) != null);
        Bank.firstRow(orders.getWindow().getDecorView()).performClick();
        CompleteLoanDetailActivity detail = Bank.next(orders, CompleteLoanDetailActivity.class);
        awaitLoan(detail, 201);
        // The (?s) flag lets .* span lines. The pattern requires "300.00元" on one line and, later,
        // "0.00元" on another: the amount invested and the amount left.
        Bank.await("what was invested and what is left", () -> Bank.texts(detail).matches("(?s).*\\n300\\.00元\\n.*\\n0\\.00元\\n.*"));
    }

    @Test
    public void loanFromTheRepaymentCalendar() throws Exception {
        Bank.start();
        Ledger.Account a = Bank.openedWith(Bank.logIn("13900015005"), "1200");
        Ledger.Order o = Bank.ledger().invest(a, Bank.ledger().products.get(201L), "LOAN", new BigDecimal("1200"), null, "u");
        Activity orders = Bank.route("dr-lender://plans/loan/manager", LoanOrderManagerActivity.class);
        shadowOf(orders).clickMenuItem(R.id.menu_calendar);
        RepaymentCalendarPageActivity calendar = Bank.next(orders, RepaymentCalendarPageActivity.class);
        View month = calendar.findViewById(R.id.gridlayout);
        Bank.await("this month", month::isShown);
        Calendar due = Calendar.getInstance();
        // The day is 30 days after the order date. 30L makes the product a long: 30 × 24 × 3600 ×
        // 1000 = 2,592,000,000, which exceeds int's 2,147,483,647.
        due.setTimeInMillis(o.date + 30L * 24 * 3600 * 1000); // the first month's due day
        // For example, an order placed on the 20th falls due in the next month, so the calendar is
        // paged forward once before the day is picked.
        if (due.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            calendar.findViewById(R.id.btn_right).performClick();
            Bank.await("next month", month::isShown);
        }
        ((ViewGroup) month).getChildAt(due.get(Calendar.DAY_OF_MONTH) - 1).performClick();
        ViewGroup loans = calendar.findViewById(R.id.layout_day_loans);
        // the first month: 1200 / 12 of the principal and 9.6% / 12 of the interest on 1200
        assertEquals(calendar.getString(R.string.calendar_loan_amount, "109.60", "9.60"),
                ((TextView) loans.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        // Clicking the day's first loan row opens that loan's calendar detail screen.
        loans.getChildAt(0).performClick();
        awaitLoan(Bank.next(calendar, RepaymentCalendarLoanDetailActicity.class), 201);
    }
}
