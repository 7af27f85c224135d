package com.solmero.lender.ui.presentation.product.transfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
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

/**
 * Buying a debt transfer as the transfer page's link opens it: the check screen, the invest screen
 * with the amount fixed, the depository and trade-key checks, the order; the success screen opens
 * and the server holds the order and the lower balance and what is left of the loan.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductInvestmentActivityTest {

    @Test
    public void buyDebtTransfer() throws Exception {
        Application app = Bank.start();
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900012001"), "1000.00");
        account.riskPreference = "proactive"; // the questionnaire taken
        account.investmentCeiling = new BigDecimal("2000000");
        account.tradeKeyFree = true;
        RouteNavigator.navigate(app, "dr-lender://invest/check?planId=101&loanId=201&loanType=TRANSFER"
                + "&portfolioDetailId=7&amount=300", null);
        ProductInvestCheckActivity check = Robolectric.buildActivity(ProductInvestCheckActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ProductInvestmentActivity invest = Bank.next(check, ProductInvestmentActivity.class);
        invest.findViewById(R.id.agreeProgress).performClick();
        Bank.await("invest button", () -> invest.findViewById(R.id.btnInvest).isEnabled());
        invest.findViewById(R.id.btnInvest).performClick();
        Bank.returnResult(Bank.next(invest, DepositStatusActivity.class), invest);
        Bank.returnResult(Bank.next(invest, TradeKeyFreeDialogActivity.class), invest);
        ProductInvestmentSuccessActivity success = Bank.next(invest, ProductInvestmentSuccessActivity.class);
        Bank.await("the timeline", () -> Bank.texts(success).contains("You hold a note of Steady Plan 3M"));

        assertEquals(300.0, success.getIntent().getDoubleExtra("investAmount", 0), 0.001);
        assertEquals("TRANSFER", account.orders.get(0).kind);
        assertEquals(new BigDecimal("700.00"), account.available);
        assertEquals(new BigDecimal("59700.00"), Bank.ledger().products.get(201L).remaining);
    }
}
