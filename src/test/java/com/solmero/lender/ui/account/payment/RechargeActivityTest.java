/*
 * Runs the older recharge flow end to end in Robolectric against the replacement server's state. A
 * logged-in user with a depository account gets a bound card copied into their legacy account
 * record. The recharge screen then submits an amount, and the test walks the payment, bank and
 * bank-page activities forward with Bank.next and hands their results back with Bank.returnResult.
 * The ledger balance and the older history then show the amount. A second test picks a bank name
 * without any bound card and expects the add-card screen instead of the payment chain.
 */
package com.solmero.lender.ui.account.payment;

import static org.junit.Assert.assertEquals;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.ui.account.transactionhistory.TransactionHistoryActivity;
import com.solmero.lender.ui.bank.AddBankCardActivity;
import com.solmero.lender.ui.account.transactionhistory.TransactionHistoryActivityTest;
import com.solmero.lender.ui.presentation.recharge.DepositRechargeActivity;
import com.solmero.lender.ui.presentation.recharge.DepositRechargeWebViewActivity;

import host.Bank;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboMenuItem;

import replacement.server.Ledger;
import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The older recharge screen pays through the depository bank's web payment; the older history lists the recharge. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RechargeActivityTest {

    @Test
    public void rechargesThroughTheDepositoryBank() throws Exception {
        Bank.start();
        // The depository account opens with "0", so after the 300 recharge its available balance
        // must be exactly 300, as the compareTo check below expects.
        Ledger.Account deposit = Bank.openedWith(Bank.logIn("13100131001"), "0");
        // The legacy record is found through the ledger account's userId, so both records belong
        // to one user.
        LegacyEndpoints.Account a = Bank.server.state().part(LegacyEndpoints.Book.class)
                .of(Bank.server.state().usersById.get(deposit.userId));
        a.realName = deposit.realName;
        // Collections.singletonMap is immutable, so it is wrapped in a LinkedHashMap; otherwise
        // the put of bankName on the next line would throw.
        a.card = new LinkedHashMap<>(Collections.singletonMap("cardNumber", deposit.card.accountNo));
        a.card.put("bankName", "Industrial and Commercial Bank");
        // opened as the Mine tab opens it (an explicit intent), once it shows the bound card
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Clicking before boundBankAccount is filled would race the load of the card.
        Bank.await("the bound card", () -> recharge.boundBankAccount != null);
        ((MyEditText) recharge.findViewById(R.id.editTextAmount)).setText("300");
        recharge.findViewById(R.id.btnCharge).performClick();

        HFPayActivity pay = Bank.next(recharge, HFPayActivity.class);
        DepositRechargeActivity bank = Bank.next(pay, DepositRechargeActivity.class);
        DepositRechargeWebViewActivity page = Bank.next(bank, DepositRechargeWebViewActivity.class);
        Bank.submitBankPage(page, Collections.singletonMap("tradeKey", "123456"));
        // Results go back innermost first: the bank page to the bank screen, then to the pay
        // screen, then to the recharge screen, so each caller has its child's result before it
        // passes its own up.
        Bank.returnResult(page, bank);
        Bank.returnResult(bank, pay);
        Bank.returnResult(pay, recharge);
        assertEquals(RechargeResultActivity.successState, org.robolectric.Shadows.shadowOf(pay).getResultCode());
        // compareTo ignores scale: 300 and 300.00 compare as 0, while BigDecimal.equals would call
        // them different.
        assertEquals(0, new BigDecimal("300").compareTo(deposit.available));
        Bank.await("the recharge screen to close", recharge::isFinishing);
        // the older history lists it (opened as the Mine tab opens it)
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        // rows(history, 1) comes from the history screen's test; the expected text is a single row
        // with the amount formatted to two decimals.
        assertEquals("[充值 +300.00]", TransactionHistoryActivityTest.rows(history, 1).toString());
    }

    @Test
    public void aBankPickedWithoutACardAsksForTheCard() throws Exception {
        Bank.start();
        // No depository account is opened and no card is written, so the user has no bound card.
        Bank.logIn("13100131002");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The length check guards the index 0 used on the next line.
        Bank.await("the bank names", () -> recharge.bankNameOptions != null && recharge.bankNameOptions.length > 0);
        // A RoboMenuItem with the boundCard_bankName id and the first option as its title stands
        // in for the user's choice from the context menu.
        recharge.onContextItemSelected(new RoboMenuItem(R.id.boundCard_bankName).setTitle(recharge.bankNameOptions[0]));
        ((MyEditText) recharge.findViewById(R.id.editTextAmount)).setText("300");
        recharge.findViewById(R.id.btnCharge).performClick();
        // With a bank chosen but no card, the next started activity is AddBankCardActivity.
        assertEquals(AddBankCardActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }
}
