package com.solmero.lender.ui.presentation.product.loan.detail;

import android.app.Activity;

import com.solmero.lender.ui.presentation.product.lenderloan.LoanListLoanDetailActivity;
import com.solmero.lender.ui.presentation.product.loan.LoanAbsDetailActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;

/** A loan's detail screens as the loan lists and the loan orders open them: each shows the loan by its number. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoanDetailScreensTest {

    private static void awaitLoan(Activity screen, long loanId) throws InterruptedException {
        Bank.await("the loan", () -> String.valueOf(screen.getTitle()).endsWith(" " + loanId));
    }

    @Test
    public void raisingLoanFromOrders() throws Exception {
        Bank.start();
        Bank.logIn("13900015001");
        awaitLoan(Robolectric.buildActivity(RaisingLoanActivity.class, LoanAbsDetailActivity.createIntent(
                RuntimeEnvironment.getApplication(), RaisingLoanActivity.class, 202, -1L)).setup().get(), 202);
    }

    @Test
    public void heldLoanFromOrders() throws Exception {
        Bank.start();
        Ledger.Account a = Bank.openedWith(Bank.logIn("13900015002"), "100");
        Ledger.Order o = Bank.ledger().invest(a, Bank.ledger().products.get(201L), "LOAN", new BigDecimal("100"), null, "139****5002");
        awaitLoan(Robolectric.buildActivity(InLoanDetailActivity.class, LoanAbsDetailActivity.createIntent(
                RuntimeEnvironment.getApplication(), InLoanDetailActivity.class, 201, o.id)).setup().get(), 201);
    }

    @Test
    public void loanFromLoanList() throws Exception {
        Bank.start();
        Bank.logIn("13900015003");
        awaitLoan(Robolectric.buildActivity(LoanListLoanDetailActivity.class, LoanListLoanDetailActivity.createIntent(
                RuntimeEnvironment.getApplication(), 201)).setup().get(), 201);
    }
}
