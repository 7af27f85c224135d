package com.solmero.lender.ui.presentation.deposit.openaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.router.LenderRouter;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.DepositWebViewActivity;
import com.solmero.widget.LenderEditText;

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
 * Opening the depository account by its route: status check, four factors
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
    public void openAccountByRoute() throws Exception {
        Ledger.Account account = Bank.logIn("13900001001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LenderRouter.Holder.INSTANCE.navigate(from, "dr-lender://deposit/openaccount");
        RouterOpenAccountActivity router = Bank.next(from, RouterOpenAccountActivity.class);
        DepositStatusActivity status = Bank.next(router, DepositStatusActivity.class);
        FourFactorActivity four = Bank.next(status, FourFactorActivity.class);
        ((LenderEditText) four.findViewById(R.id.user_real_name_edit)).setText("王小明");
        ((LenderEditText) four.findViewById(R.id.user_id_card_edit)).setText("11010519491231002X");
        ((LenderEditText) four.findViewById(R.id.edtBankNum)).getEditText().setText("6222020000000000000");
        TextView bankName = four.findViewById(R.id.txtInputBankName);
        Bank.await("the card's bank", () -> bankName.getText().length() > 0);
        assertEquals("Example Commerce Bank", bankName.getText().toString());
        assertEquals(View.VISIBLE, four.findViewById(R.id.signature_layout).getVisibility());
        four.findViewById(R.id.agreeProgress).performClick();
        Bank.await("next", four.findViewById(R.id.btn_deposit_next)::isEnabled);
        four.findViewById(R.id.btn_deposit_next).performClick();

        DepositWebViewActivity bank = Bank.next(four, DepositWebViewActivity.class);
        Bank.submitBankPage(bank, Collections.singletonMap("tradeKey", "135790"));
        assertTrue(bank.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        assertEquals("SUCCESS", account.depositStatus);
        assertEquals("135790", account.tradeKey);
        assertEquals("王小明", account.realName);
        assertEquals("Example Commerce Bank", account.card.bankName);
        assertTrue(account.signedTemplates.contains("T-DEPOSIT"));

        // the bank page's result goes to the status screen (forwarded), which now finds the account open
        shadowOf(status).receiveResult(four.getIntent(), Activity.RESULT_OK, null);
        Bank.await("status", status::isFinishing);
        assertTrue(shadowOf(status).getResultIntent().getBooleanExtra("extraUserDeposit", false));
    }
}
