/*
 * Checks the last page of the registration guide for a logged-in user: it loads the offered plan's
 * name, and its detail view opens PlanDetailsActivity carrying the plan's loanId extra.
 */
package com.solmero.lender.ui.account.register;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmero.lender.ui.loan.PlanDetailsActivity;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import solmero.com.R;

/** The registration guide's last page: the plan offered to the new user, and its details from there. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegistGuidelineCompletedActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void showsTheOfferedPlanAndOpensIt() throws Exception {
        Bank.logIn("13800138601");
        RegistGuidelineCompletedActivity screen = Robolectric.buildActivity(RegistGuidelineCompletedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistGuidelineCompletedActivity.class)).setup().get();
        TextView name = screen.findViewById(R.id.txt_plan_name);
        // getText() returns a CharSequence, so contentEquals compares the characters whatever the
        // CharSequence type.
        Bank.await("offer", () -> "Monthly plan 1M".contentEquals(name.getText()));
        screen.findViewById(R.id.more_detail_view).performClick();
        PlanDetailsActivity details = Bank.next(screen, PlanDetailsActivity.class);
        // The default of 0 makes a missing loanId extra fail the check instead of passing
        // unnoticed.
        assertEquals(1001L, details.getIntent().getLongExtra("loanId", 0));
    }
}
