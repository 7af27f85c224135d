/*
 * Books a plan holding for a new account, opens the holding's loan list for product 101, and
 * clicks through to the detail of one loan in it. The test sets up a logged-in account that has
 * 1000 in it and invests all of it in product 101 as a PLAN. It then builds the loan list screen
 * for 101 and waits for rows. It lays the list out, clicks the last row, and checks that the loan
 * detail screen that follows names loan 201.
 */
package com.solmero.lender.ui.presentation.product.loan;

import android.support.v7.widget.RecyclerView;

import com.solmero.lender.ui.presentation.product.lenderloan.HoldProjectDetailLoanDetailActivity;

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

/** The loans a plan holding is lent out in, as the plan management screen opens them, and one of them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HoldProjectDetailActivityTest {
    @Before
    public void start() {
        // Runs before the test, so the logIn and ledger calls in the test have Bank set up first.
        Bank.start();
    }

    @Test
    public void heldLoansOfPlan() throws Exception {
        Ledger.Account a = Bank.openedWith(Bank.logIn("13900011001"), "1000");
        // Without this investment the holding would have no loans, and the wait for at least one
        // row could not be met.
        Bank.ledger().invest(a, Bank.ledger().products.get(101L), "PLAN", new BigDecimal("1000"), null, "139****1001");
        HoldProjectDetailActivity screen = Robolectric.buildActivity(HoldProjectDetailActivity.class,
                HoldProjectDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 101)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter is checked for null before getItemCount, since it may not be set yet when
        // setup returns.
        Bank.await("held loans", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        // Measuring and laying out by hand gives the list a 1000 by 2000 area to lay out rows in,
        // so getChildCount is above zero and the click below has a child to hit.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(list.getChildCount() - 1).performClick();
        HoldProjectDetailLoanDetailActivity loan = Bank.next(screen, HoldProjectDetailLoanDetailActivity.class);
        // The leading space makes the check exact on the number: a title ending in "Loan 201"
        // matches, one ending in "Loan 1201" does not.
        Bank.await("the held loan", () -> String.valueOf(loan.getTitle()).endsWith(" 201"));
    }
}
