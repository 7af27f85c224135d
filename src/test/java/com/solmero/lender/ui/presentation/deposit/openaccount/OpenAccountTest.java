package com.solmero.lender.ui.presentation.deposit.openaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.DepositWebViewActivity;
import com.solmero.widget.LenderEditText;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/**
 * Opening the depository account as the settings screen starts it: status check, four factors
 * (name, ID number, card), the bank's page where the trade password is set; the server then holds
 * an opened account with the card bound.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OpenAccountTest {
    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void openAccountFromSettings() throws Exception {
        Ledger.Account account = Bank.logIn("17700001001");
        Activity router = Robolectric.buildActivity(RouterOpenAccountActivity.class).setup().get();
        DepositStatusActivity status = Bank.next(router, DepositStatusActivity.class);
        Intent fourIntent = shadowOf(status).peekNextStartedActivity();
        FourFactorActivity four = Bank.next(status, FourFactorActivity.class);
        ((LenderEditText) four.findViewById(R.id.user_real_name_edit)).setText("Test User");
        ((LenderEditText) four.findViewById(R.id.user_id_card_edit)).setText("11010519491231002X");
        ((LenderEditText) four.findViewById(R.id.edtBankNum)).getEditText().setText("6222020000000000000");
        Bank.await("agreement", () -> four.findViewById(R.id.signature_layout).getVisibility() == 0);
        four.findViewById(R.id.agreeProgress).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(four.findViewById(R.id.btn_deposit_next).isEnabled());
        four.findViewById(R.id.btn_deposit_next).performClick();

        DepositWebViewActivity bank = Bank.next(four, DepositWebViewActivity.class);
        Bank.submitBankPage(bank, Collections.singletonMap("tradeKey", "135790"));
        assertTrue(bank.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        assertEquals("SUCCESS", account.depositStatus);
        assertEquals("135790", account.tradeKey);
        assertEquals("Example Commerce Bank", account.card.bankName);
        assertTrue(account.signedTemplates.contains("T-DEPOSIT"));

        // the bank page's result goes to the status screen (forwarded), which now finds the account open
        shadowOf(status).receiveResult(fourIntent, Activity.RESULT_OK, null);
        Bank.await("status", status::isFinishing);
        assertTrue(shadowOf(status).getResultIntent().getBooleanExtra("extraUserDeposit", false));
    }
}
