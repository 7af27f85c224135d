package com.solmero.lender.ui.presentation.investment.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.widget.LenderEditText;

import java.math.BigDecimal;
import java.time.Duration;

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
 * Investing in a plan as its detail screen starts it: the agreement, an amount within the plan's
 * limits and the balance, the depository check, the order; the success screen opens and the
 * server holds the order, the holding and the lower balance.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InvestmentActivityTest {
    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void investInPlan() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("17700001004"), "5000.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestmentActivity.class).putExtra("planId", 101L);
        InvestmentActivity invest = Robolectric.buildActivity(InvestmentActivity.class, intent).setup().get();
        LenderEditText amount = invest.findViewById(R.id.edtAmount);
        Bank.await("plan", () -> invest.investModel.getPlanName() != null);
        invest.findViewById(R.id.agreeProgress).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        amount.getEditText().setText("1000");
        Bank.await("invest button", () -> invest.findViewById(R.id.btnInvest).isEnabled());
        invest.findViewById(R.id.btnInvest).performClick();

        Bank.returnResult(Bank.next(invest, DepositStatusActivity.class), invest);
        InvestSuccessActivity success = Bank.next(invest, InvestSuccessActivity.class);
        assertEquals(101L, success.getIntent().getLongExtra("planId", 0));
        assertEquals(new BigDecimal("4000.00"), account.available);
        assertEquals(new BigDecimal("1000.00"), account.holding("PLAN", 101).principal);
        Ledger.Order order = account.orders.get(0);
        assertEquals(order.id, success.getIntent().getLongExtra("lpId", 0));
        assertTrue(Bank.ledger().products.get(101L).remaining.compareTo(new BigDecimal("4999000")) == 0);
    }
}
