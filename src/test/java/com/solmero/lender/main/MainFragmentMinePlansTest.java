/*
 * Checks that a user holding a loan investment but no plan sees the empty plans page. The host
 * starts, a new account of 30000 invests 100 in product 201 as a loan directly through the ledger,
 * and the Mine tab of MainActivity is opened. The test waits until the loans row opens the
 * investing-loan list. It then clicks the plans row and builds a BlankActivity from the captured
 * intent, which must show the plans title and the none-invested text.
 */
package com.solmero.lender.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solmero.lender.base.BlankActivity;

import host.Bank;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.Ledger;
import solmero.com.R;

/** "Mine" -> plans for a user who holds loans but no plan: the empty plan list says nothing is invested. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainFragmentMinePlansTest {

    @Test
    public void noPlanHeldOpensTheEmptyPage() throws Exception {
        Bank.start();
        Ledger.Account a = Bank.openedWith(Bank.logIn("13200132033"), "30000");
        // The investment goes straight into the ledger before the activity is built, so the tab's
        // first request already sees it.
        Bank.ledger().invest(a, Bank.ledger().products.get(201L), "LOAN", new BigDecimal("100"), null, "Li");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(MainTab.Mine.getId()).performClick();
        // the loans row opens the list once the tab knows the investments held (until then: the "none invested" page)
        Bank.await("the loans list", () -> main.findViewById(R.id.layoutLoans) != null && main.findViewById(R.id.layoutLoans).isShown()
                && main.findViewById(R.id.layoutLoans).performClick()
                && shadowOf(main).getNextStartedActivity().getIntExtra("layoutId", 0) == R.layout.view_investing_loan);
        main.findViewById(R.id.layoutPlans).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the started intent, so the activity is built from it here with
        // the same extras.
        BlankActivity plans = Robolectric.buildActivity(BlankActivity.class, opened).setup().get();
        assertEquals(main.getString(R.string.plans), plans.getTitle().toString());
        assertNotNull(Bank.shown(plans.getWindow().getDecorView(), plans.getString(R.string.investing_number_none)));
    }
}
