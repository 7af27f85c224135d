package com.solmero.lender.ui.mynotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.main.MainTab;
import com.solmero.lender.ui.account.payment.WithdrawActivity;
import com.solmero.lender.ui.loan.LoanDetailsActivity;

import host.Bank;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.Ledger;
import solmero.com.R;

/** "Mine" -> loans: the user's loan notes, a fully raised loan in payment, one still raising in funding -> its loan detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyNotesPageFragmentTest {

    @Test
    public void showsTheBoughtLoanNotesByTheirTab() throws Exception {
        Bank.start();
        Ledger.Account a = Bank.openedWith(Bank.logIn("13200132031"), "30000");
        // the booking the loan-order call makes: all of loan 202 (fully raised), part of loan 201 (still raising)
        Bank.ledger().invest(a, Bank.ledger().products.get(202L), "LOAN", new BigDecimal("20000"), null, "Li");
        Bank.ledger().invest(a, Bank.ledger().products.get(201L), "LOAN", new BigDecimal("1800"), null, "Li");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(MainTab.Mine.getId()).performClick();
        Bank.await("mine", () -> main.findViewById(R.id.layoutLoans) != null && main.findViewById(R.id.layoutLoans).isShown());
        // the invest summary comes with a tap on "withdraw" (which then opens its screen); until then "loans" opens the empty page
        main.findViewById(R.id.txtWithdraw).performClick();
        // screens that the main screen starts before it (its permission request) are passed over
        Bank.await("the withdraw step", () -> {
            Intent started = shadowOf(main).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && WithdrawActivity.class.getName().equals(started.getComponent().getClassName());
        });
        main.findViewById(R.id.layoutLoans).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(R.layout.view_investing_loan, opened.getIntExtra("layoutId", 0));
        BlankActivity notes = Robolectric.buildActivity(BlankActivity.class, opened).setup().get();
        View root = notes.getWindow().getDecorView();
        Bank.await("in payment", () -> Bank.shown(root, "Consumer loan #202") != null);
        assertNull(Bank.shown(root, "Business loan #201"));
        notes.findViewById(R.id.tabInFunding).performClick();
        Bank.await("in funding", () -> Bank.shown(root, "Business loan #201") != null);
        assertNull(Bank.shown(root, "Consumer loan #202"));
        // 1,800 of the loan's 60,000 raised
        assertNotNull(Bank.shown(root, "3.00%"));
        Bank.press(root, "Business loan #201");
        LoanDetailsActivity loan = Bank.next(notes, LoanDetailsActivity.class);
        Bank.await("the loan's borrower", () -> Bank.shown(loan.getWindow().getDecorView(), "City: Shanghai") != null);
        assertEquals("9.60", ((TextView) loan.findViewById(R.id.txt_rate)).getText().toString());
    }
}
