package com.solmero.lender.ui.presentation.wallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.router.LenderRouter;
import com.solmero.lender.ui.presentation.esignature.RechargeESignatureActivity;
import com.solmero.lender.ui.presentation.protocolbind.ProtocolRechargeBindActivity;
import com.solmero.lender.ui.presentation.recharge.DepositRechargeActivity;
import com.solmero.lender.ui.presentation.recharge.DepositRechargeWebViewActivity;
import com.solmero.lender.ui.presentation.wallet.result.RechargeResultActivity;
import com.solmero.lender.widget.BankInfoLayout;
import com.solmero.widget.LenderEditText;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.Bank;
import replacement.server.Ledger;
import replacement.server.Reply;
import solmero.com.R;

/**
 * Recharge as the app's recharge route opens it, for a user with an open account and a card bound
 * for quick pay: amount, the recharge agreement signed in its dialog, the bank's pay page (trade
 * password), result screen; the server's balance and transactions hold the recharge.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RechargeActivityTest {
    @Before
    public void start() {
        // Called before each test, ahead of any logIn or openedWith in it.
        Bank.start();
    }

    @Test
    public void rechargeThroughTheRoute() throws Exception {
        // The account starts with 100.00 available, so the 500 recharged below must leave 600.00.
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900001002"), "100.00");
        // Sets the status the server keeps for this account's card; the recharge route is then
        // taken with the card in this state.
        account.card.protocolStatus = "VERIFIED_OK";
        // A bare, fully set-up activity serves only as the context the router starts from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LenderRouter.Holder.INSTANCE.navigate(from, "dr-lender://component/recharge");
        RechargeActivity recharge = Bank.next(from, RechargeActivity.class);
        TextView balance = recharge.findViewById(R.id.txtBalance);
        // The condition holds once the 100.00 opening balance has reached the balance view.
        Bank.await("balance", () -> balance.getText().toString().contains("100"));
        ((LenderEditText) recharge.findViewById(R.id.edtAmount)).getEditText().setText("500");
        // The charge button is pressed only after the bank row's tag is set, which this condition
        // checks.
        Bank.await("card", () -> recharge.findViewById(R.id.layoutRechargeBank).getTag() != null);
        recharge.findViewById(R.id.btnCharge).performClick();

        RechargeESignatureActivity sign = Bank.next(recharge, RechargeESignatureActivity.class);
        // A one-slot array lets the lambda below keep the dialog it found, since a lambda cannot
        // assign a local variable.
        Dialog[] dialog = new Dialog[1];
        // Only a showing AlertDialog2 satisfies the condition, so an earlier or closed dialog is
        // not taken for the agreement.
        Bank.await("agreement", () -> (dialog[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog2 && dialog[0].isShowing());
        // Ticking the agree control must enable the positive button before that button can be
        // pressed.
        dialog[0].findViewById(R.id.lottieAgree).performClick();
        assertTrue(dialog[0].findViewById(R.id.positive).isEnabled());
        dialog[0].findViewById(R.id.positive).performClick();
        // Results travel back one screen at a time, each to the screen that started it: signature
        // to recharge here, and later bank page to deposit, then deposit to recharge.
        Bank.returnResult(sign, recharge);
        // The server has recorded the T-RECHARGE template as signed for this account.
        Bank.await("the signed agreement", () -> account.signedTemplates.contains("T-RECHARGE"));
        Bank.returnResult(Bank.next(recharge, ProtocolRechargeBindActivity.class), recharge);
        DepositRechargeActivity deposit = Bank.next(recharge, DepositRechargeActivity.class);
        DepositRechargeWebViewActivity bank = Bank.next(deposit, DepositRechargeWebViewActivity.class);
        // Submits the bank's pay page with the trade password under the tradeKey field.
        Bank.submitBankPage(bank, Collections.singletonMap("tradeKey", "123456"));
        Bank.returnResult(bank, deposit);
        Bank.returnResult(deposit, recharge);

        RechargeResultActivity result = Bank.next(recharge, RechargeResultActivity.class);
        assertEquals(result.getString(R.string.rechargeresult_success),
                ((TextView) result.findViewById(R.id.tvChargeResult)).getText().toString());
        // The 100.00 opening balance plus the 500 recharged gives 600, which both the result tip
        // and the ledger's available balance must show.
        assertTrue(((TextView) result.findViewById(R.id.tvResultTip2)).getText().toString().contains("600"));
        assertEquals(new BigDecimal("600.00"), account.available);
        // The last entry in the list is the one this recharge booked.
        Ledger.Tx tx = account.transactions.get(account.transactions.size() - 1);
        assertEquals("RECHARGE", tx.type);
        assertEquals("EXECUTED", tx.status);
    }

    /** The payment link opens the choice of how to pay, for the link's amount; the bank card's row recharges it. */
    @Test
    public void paymentLinkOpensForItsAmount() throws Exception {
        Bank.openedWith(Bank.logIn("13900001003"), "100.00");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route's query carries amount 275.40 and loan 201; the amount line must equal
        // hfPay_amount wrapped around the yuan-formatted 275.40.
        LenderRouter.Holder.INSTANCE.navigate(from, "dr-lender://component/payment?amount=275.40&loanid=201");
        PaymentMethodsDialog payment = Bank.next(from, PaymentMethodsDialog.class);
        // The payment choice stays open rather than finishing at once.
        assertFalse(payment.isFinishing());
        assertEquals(payment.getString(R.string.hfPay_amount, payment.getString(R.string.app_yuan, "275.40")),
                ((TextView) payment.findViewById(R.id.txtPaymentAmount)).getText().toString());
        Bank.await("card", () -> payment.findViewById(R.id.layoutRechargeBank).getTag() != null && payment.findViewById(R.id.layoutRechargeBank).isShown());
        payment.findViewById(R.id.layoutRechargeBank).performClick();
        // Choosing the card row leads to the same signature step that the plain recharge starts
        // with.
        Bank.next(payment, RechargeESignatureActivity.class);
    }

    /** A card the depository reports unbound, its number still on record, shows the add-card row. */
    @Test
    public void cardUnboundAtTheDepositoryShowsTheAddCardRow() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900001004"), "100.00");
        // Replaces the custodian accounts reply for this account's user only, returning null for
        // no user or anyone else. The reply keeps the real name, bank and card number but gives
        // the status VERIFIED_UNBOUND_3PARTY.
        Bank.server.on("example", "GET", "/api/v2/payment/ultimate-service/custodian/accounts", r ->
                r.user() == null || r.user().aid != account.userId ? null : Reply.success(Reply.map("data", Reply.map(
                        "bankAccountName", account.realName, "bankName", account.card.bankName,
                        "bankAccountNo", account.card.accountNo, "status", "VERIFIED_UNBOUND_3PARTY"))));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LenderRouter.Holder.INSTANCE.navigate(from, "dr-lender://component/recharge");
        RechargeActivity recharge = Bank.next(from, RechargeActivity.class);
        BankInfoLayout card = recharge.findViewById(R.id.layoutRechargeBank);
        Bank.await("card", () -> card.getTag() != null);
        // Although the card number is still on record, the row's label is the add/manage card
        // text.
        assertEquals(recharge.getString(R.string.addBankCard_manageCard), card.labelView.getText().toString());
    }
}
