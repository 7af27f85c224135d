/*
 * Follows one path from a plan's chart tab to a single loan. The path runs through the grade list,
 * where grade A shows first and tapping grade B swaps the rows, and ends on that loan's detail
 * screen. The screen qualifiers fix a phone-sized layout, because the last check compares the
 * heights of two views on the loan screen.
 */
package com.solmero.lender.ui.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import host.Bank;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import solmero.com.R;

/** The plan detail's chart tab -> the plan's loans by grade -> a loan's details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen: the loan's pages show beside the progress ring
public class PlanGradeActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void opensALoanOfAGradeFromThePlanChart() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailsActivity.class).putExtra("loanId", 1002L);
        PlanDetailsActivity details = Robolectric.buildActivity(PlanDetailsActivity.class, intent).setup().get();
        Bank.await("plan", () -> "Plan 12M".contentEquals(details.getTitle()));
        // The chart tab is clicked directly here, and the grade line confirms its data has loaded
        // before the details link is used.
        details.findViewById(R.id.btn_tab_plan_chart).performClick();
        Bank.await("chart", () -> Bank.shown(details.getWindow().getDecorView(), "Grade B: 1 loans, 65.52%") != null);
        // the pie is drawn as the screen shows it
        details.findViewById(R.id.pie_chart).draw(new android.graphics.Canvas());
        // This link opens the grade list screen, which Bank.next catches as the next started
        // activity.
        details.findViewById(R.id.chart_details_disperse_loans_details).performClick();
        PlanGradeActivity grades = Bank.next(details, PlanGradeActivity.class);
        View root = grades.getWindow().getDecorView();
        // Grade A is the list shown first, and one of its loans is "Car repair".
        Bank.await("grade A", () -> Bank.shown(root, "Car repair") != null);
        grades.findViewById(R.id.plans_grade_b).performClick();
        // The grade B list must show its loan and no longer show grade A's, so the rows are
        // replaced rather than added.
        Bank.await("grade B", () -> Bank.shown(root, "Shop stock") != null && Bank.shown(root, "Car repair") == null);
        Bank.press(root, "Shop stock");
        LoanDetailsActivity loan = Bank.next(grades, LoanDetailsActivity.class);
        // loanDetail stays null until the loan's fetch returns, so the amounts are only read after
        // it is set.
        Bank.await("loan", () -> loan.loanDetail != null);
        assertEquals("12,000.00", ((TextView) loan.findViewById(R.id.txt_loan_amount)).getText().toString());
        assertEquals("10.00", ((TextView) loan.findViewById(R.id.txt_rate)).getText().toString());
        // the progress ring keeps its size and leaves the pages (the borrower's basic info) their room
        Bank.await("basic info", () -> Bank.shown(loan.getWindow().getDecorView(), "Grade: B") != null);
        // The view pager must end up taller than the progress ring, so the ring has not taken the
        // room the borrower's pages need.
        assertTrue(loan.findViewById(R.id.viewpager).getHeight() > loan.findViewById(R.id.progress).getHeight());
    }
}
