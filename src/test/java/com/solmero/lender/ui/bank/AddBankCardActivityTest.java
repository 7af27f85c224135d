/*
 * Drives the add-card screen against the replacement server for a user made through the shared
 * LegacyScreenTest helpers. typeCard logs in, opens the screen and types a number; each test then
 * waits for the bank lookup or the refusal before pressing confirm. A number that differs only in
 * its last digit is refused and leaves the account without a card. The recharge screen is checked
 * to load the bank list and to open this screen when a charge is made.
 */
package com.solmero.lender.ui.bank;

import static host.Bank.toast;
import static host.Bank.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.LegacyScreenTest;
import com.solmero.lender.ui.account.payment.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import replacement.server.LegacyEndpoints;
import solmero.com.R;
import host.Bank;

/** Adding a bank card (as the recharge screen opens it, offering the banks): the bank is found from the number, the card is bound. */
public class AddBankCardActivityTest extends LegacyScreenTest {

    private AddBankCardActivity typeCard(String number) throws Exception {
        // Logging in comes before setup(), because setup() runs the screen's creation and resume
        // with whatever session exists at that moment.
        logIn("13600136000");
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edt_bank_card_number)).setText(number);
        return add;
    }

    @Test
    public void bindsTheCardOfTheBankTheNumberBelongsTo() throws Exception {
        LegacyEndpoints.Account account = account("13600136000", "Li Lei", 0);
        AddBankCardActivity add = typeCard("6222021234567890128");
        TextView bank = add.findViewById(R.id.txt_card_bank);
        // The bank label fills in after the number is typed, so it is polled; contentEquals
        // compares the CharSequence without converting it.
        await("bank", () -> "Industrial and Commercial Bank".contentEquals(bank.getText()));
        add.findViewById(R.id.btn_confirm).performClick();
        // A successful bind finishes the screen, so this wait marks the end of the round trip
        // before the result code and the stored card are read.
        await("bound", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The server keeps the bound card as a map holding both the number and the bank name that
        // was looked up.
        assertEquals("6222021234567890128", account.card.get("cardNumber"));
        assertEquals("Industrial and Commercial Bank", account.card.get("bankName"));
    }

    @Test
    public void aNumberFailingTheCheckIsNotBound() throws Exception {
        LegacyEndpoints.Account account = account("13600136000", "Li Lei", 0);
        AddBankCardActivity add = typeCard("6222021234567890127");
        TextView error = add.findViewById(R.id.txt_card_error);
        // Either a toast or text in the inline error field is accepted as the refusal.
        await("bank lookup", () -> "invalid card number".equals(toast()) || error.getText().length() > 0);
        add.findViewById(R.id.btn_confirm).performClick();
        // A fixed pause gives any bind request time to run, since there is no event to wait for
        // when nothing should happen.
        Thread.sleep(300);
        assertFalse(add.isFinishing());
        // The account's card is still null, so no bind reached the server.
        assertNull(account.card);
    }

    @Test
    public void theRechargeScreenOffersTheBanksThenOpensIt() throws Exception {
        account("13600136000", "Li Lei", 0);
        logIn("13600136000");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // bankNameOptions is null until the list arrives, so its being set is the sign that
        // loading finished.
        await("the banks", () -> recharge.bankNameOptions != null);
        assertEquals("[Industrial and Commercial Bank, Construction Bank, Bank of China, Bank of Communications]",
                java.util.Arrays.toString(recharge.bankNameOptions));
        ((MyEditText) recharge.findViewById(R.id.editTextAmount)).setText("300");
        recharge.findViewById(R.id.btnCharge).performClick();
        // With no card bound, charging 300 is expected to open the add-card screen next.
        Bank.next(recharge, AddBankCardActivity.class);
    }
}
