/*
 * Tests opening the depository account through its route. fourFactors() navigates the route from a
 * bare activity and follows RouterOpenAccountActivity, DepositStatusActivity and
 * FourFactorActivity, keeping the status screen in a field. The domestic test fills in name, ID
 * and card, agrees, submits the bank page and checks the account the server holds, then hands the
 * result to the status screen. The foreign test takes the certificate path instead and expects its
 * form to move to the next step.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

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

    /**
     * Set by fourFactors(), so it is null until that runs; the domestic test later delivers the
     * bank page's result to it.
     */
    private DepositStatusActivity status;

    /** The route's screens up to the four-factor form. */
    private FourFactorActivity fourFactors() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the first screen of the route from the bare activity.
        LenderRouter.Holder.INSTANCE.navigate(from, "dr-lender://deposit/openaccount");
        RouterOpenAccountActivity router = Bank.next(from, RouterOpenAccountActivity.class);
        status = Bank.next(router, DepositStatusActivity.class);
        return Bank.next(status, FourFactorActivity.class);
    }

    /** Agrees to the templates once the card's bank is recognised, then presses the screen's button. */
    private static void agreeAndSubmit(Activity screen, int button) throws Exception {
        TextView bankName = screen.findViewById(R.id.txtInputBankName);
        // The bank name appears only once the card number is recognised, so the test waits for it
        // and then checks the bank.
        Bank.await("the card's bank", () -> bankName.getText().length() > 0);
        assertEquals("Example Commerce Bank", bankName.getText().toString());
        screen.findViewById(R.id.agreeProgress).performClick();
        // The button enables only after agreeing, so the test polls its isEnabled before clicking.
        Bank.await("the button", screen.findViewById(button)::isEnabled);
        screen.findViewById(button).performClick();
    }

    @Test
    public void openAccountByRoute() throws Exception {
        Ledger.Account account = Bank.logIn("13900001001");
        FourFactorActivity four = fourFactors();
        ((LenderEditText) four.findViewById(R.id.user_real_name_edit)).setText("王小明");
        ((LenderEditText) four.findViewById(R.id.user_id_card_edit)).setText("11010519491231002X");
        ((LenderEditText) four.findViewById(R.id.edtBankNum)).getEditText().setText("6222020000000000000");
        agreeAndSubmit(four, R.id.btn_deposit_next);

        DepositWebViewActivity bank = Bank.next(four, DepositWebViewActivity.class);
        // The trade password set on the bank page is stored as the account's tradeKey.
        Bank.submitBankPage(bank, Collections.singletonMap("tradeKey", "135790"));
        assertTrue(bank.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        // The single page submission writes the status, trade key, name, card and signed template
        // to the account.
        assertEquals("SUCCESS", account.depositStatus);
        assertEquals("135790", account.tradeKey);
        assertEquals("王小明", account.realName);
        assertEquals("Example Commerce Bank", account.card.bankName);
        assertTrue(account.signedTemplates.contains("T-DEPOSIT"));

        // the bank page's result goes to the status screen (forwarded), which now finds the account open
        shadowOf(status).receiveResult(four.getIntent(), Activity.RESULT_OK, null);
        Bank.await("status", status::isFinishing);
        // Finding the account open, the status screen finishes with extraUserDeposit set to true.
        assertTrue(shadowOf(status).getResultIntent().getBooleanExtra("extraUserDeposit", false));
    }

    @Test
    public void foreignLenderOpensWithACertificate() throws Exception {
        Ledger.Account account = Bank.logIn("13900001004");
        FourFactorActivity four = fourFactors();
        four.findViewById(R.id.txtInternationalOpenAccount).performClick();
        ForeignOpenAccountActivity foreign = Bank.next(four, ForeignOpenAccountActivity.class);
        ((LenderEditText) foreign.findViewById(R.id.user_real_name_edit)).setText("John Smith");
        ((LenderEditText) foreign.findViewById(R.id.certificate_number_view)).setText("E12345678");
        ((LenderEditText) foreign.findViewById(R.id.edtBankNum)).getEditText().setText("6222020000000000000");
        // The one-element array lets the lambda below store the list it finds.
        RecyclerView[] types = new RecyclerView[1];
        // The certificate types load asynchronously, so the test keeps reopening the popup until
        // its list has items.
        Bank.await("the certificate types", () -> {
            foreign.findViewById(R.id.certificate_type_layout).performClick();
            types[0] = shadowOf(foreign.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
            return types[0].getAdapter().getItemCount() > 0;
        });
        // Measuring and laying out the popup list creates its first row as a child, so it can be
        // clicked.
        types[0].measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        types[0].layout(0, 0, 500, types[0].getMeasuredHeight());
        types[0].getChildAt(0).performClick(); // the passport
        agreeAndSubmit(foreign, R.id.btn_foreign_open_account);

        DepositWebViewActivity bank = Bank.next(foreign, DepositWebViewActivity.class);
        Bank.submitBankPage(bank, Collections.singletonMap("tradeKey", "135790"));
        // The bank page's result goes back to the foreign form, which then moves to its next step.
        Bank.returnResult(bank, foreign);
        // The certificate number is stored on the account as ssn.
        assertEquals("E12345678", account.ssn);
        assertEquals("John Smith", account.realName);
        // the next step asks for the certificate's pictures
        assertEquals(View.GONE, foreign.findViewById(R.id.txt_step_one).getVisibility());
    }
}
