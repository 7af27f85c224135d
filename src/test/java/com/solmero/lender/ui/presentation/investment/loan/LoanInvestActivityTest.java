package com.solmero.lender.ui.presentation.investment.loan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;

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

/**
 * Buying what is left of a loan as the raising-loan screen starts it, for a tested user in
 * password-free mode: agreement, depository check, trade-key check, order; the server holds the
 * loan and the balance is lower; the success toast closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoanInvestActivityTest {
    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void buyLoan() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900010001"), "25000.00");
        account.riskPreference = "proactive";
        account.investmentCeiling = new BigDecimal("2000000");
        account.tradeKeyFree = true;
        Ledger.Product loan = Bank.ledger().products.get(202L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanInvestActivity.class)
                .putExtra("title", loan.name).putExtra("extraPlanId", loan.id)
                .putExtra("loanRate", loan.rate / 100).putExtra("loanSalePrice", loan.remaining.doubleValue());
        LoanInvestActivity invest = Robolectric.buildActivity(LoanInvestActivity.class, intent).setup().get();
        invest.findViewById(R.id.agreeProgress).performClick();
        Bank.await("balance", () -> invest.findViewById(R.id.layoutBalance).getVisibility() == 0);
        invest.findViewById(R.id.btnInvest).performClick();
        Bank.returnResult(Bank.next(invest, DepositStatusActivity.class), invest);
        Bank.returnResult(Bank.next(invest, TradeKeyFreeDialogActivity.class), invest);
        // the order is booked last by the loan's quota going down
        Bank.await("order", () -> loan.remaining.signum() == 0);
        assertEquals(new BigDecimal("5000.00"), account.available);
        assertEquals("LOAN", account.orders.get(0).kind);
        // the success toast, then back to the loans
        Bank.await("the success toast to close", invest::isFinishing);
    }
}
