package com.solmero.lender.ui.presentation.wallet.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.DepositWebViewActivity;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.widget.LenderEditText;

import java.math.BigDecimal;
import java.util.Collections;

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
 * Withdraw as the wealth tab starts it (a plain intent), with the month's free withdrawals used up: the screen
 * shows balance, card and fee, refuses more than the balance, sends the amount less the fee; the
 * bank's page takes the trade password; the result screen and the server's balance agree. The wealth tab
 * opens it for a user with cash.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WithdrawActivityTest {
    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void withdrawWithFee() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900001003"), "1000.00");
        account.freeWithdrawalsUsed = Ledger.FREE_WITHDRAWALS;
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView fee = withdraw.findViewById(R.id.txtFee);
        Bank.await("model", () -> fee.getText().toString().startsWith("-"));
        assertTrue(((TextView) withdraw.findViewById(R.id.txtBalance)).getText().toString().contains("1,000"));
        assertTrue(fee.getText().toString().contains("2.00"));
        LenderEditText amount = withdraw.findViewById(R.id.edtAmount);
        amount.getEditText().setText("1000.01");
        assertFalse(withdraw.findViewById(R.id.btnWithdraw).isEnabled());
        amount.getEditText().setText("300");
        assertTrue(withdraw.findViewById(R.id.btnWithdraw).isEnabled());
        withdraw.findViewById(R.id.btnWithdraw).performClick();

        DepositWebViewActivity bank = Bank.next(withdraw, DepositWebViewActivity.class);
        Bank.submitBankPage(bank, Collections.singletonMap("tradeKey", "123456"));
        Bank.returnResult(bank, withdraw);
        WithdrawResultActivity result = Bank.next(withdraw, WithdrawResultActivity.class);
        assertTrue(((TextView) result.findViewById(R.id.tvStepTwoText1)).getText().toString().contains("298"));
        assertEquals(new BigDecimal("700.00"), account.available);
        // one Finish shows (the layout's other one is the older result screen's), and it closes the result
        assertTrue(result.findViewById(R.id.btnFinish).isShown() && !result.findViewById(R.id.btn_finish).isShown());
        result.findViewById(R.id.btnFinish).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void wealthTabWithdrawWithCashAndNoEarnings() throws Exception {
        Bank.openedWith(Bank.logIn("13900001004"), "2304.90");
        RouteNavigator.navigate(RuntimeEnvironment.getApplication(), "dr-lender://root/home", null);
        Activity portal = Robolectric.buildActivity(PortalActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((ViewGroup) portal.findViewById(R.id.indicatorPortal)).getChildAt(3).performClick();
        // the available figure
        Bank.await("the balance", () -> "2,304.90".contentEquals(((TextView) portal.findViewById(R.id.txtBalance)).getText()));
        portal.findViewById(R.id.txtWithdraw).performClick();
        Bank.returnResult(Bank.next(portal, DepositStatusActivity.class), portal);
        Bank.next(portal, WithdrawActivity.class);
    }
}
