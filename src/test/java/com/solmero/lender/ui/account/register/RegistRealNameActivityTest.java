/*
 * Exercises the older registration guide step by step against the replacement server. A real name
 * and ID number are confirmed in a dialog, the trade password is typed twice, and binding a card
 * leads through the depository bank's pages to a first recharge. confirmRealName, typeTwice and
 * bindAndPay have package access so RegistActivity1Test can run the whole guide with them.
 * account() reads the legacy record the server keeps for a phone, which is where each step's
 * result is checked.
 */
package com.solmero.lender.ui.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;

import com.solmero.lender.ui.account.payment.HFPayActivity;
import com.solmero.lender.ui.presentation.recharge.DepositRechargeActivity;
import com.solmero.lender.ui.presentation.recharge.DepositRechargeWebViewActivity;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The registration guide: real name, then the trade password typed twice, then the card step. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegistRealNameActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    /** A newly registered user on the guide's first step, as the main screen opens it (an explicit intent). */
    private static RegistRealNameActivity guide(String phone) {
        Bank.logIn(phone);
        // The activity is built after login, so the screen belongs to the logged-in user.
        return Robolectric.buildActivity(RegistRealNameActivity.class).setup().get();
    }

    private static LegacyEndpoints.Account account(String phone) {
        // The user is found by phone, and then their record in the legacy part of the server
        // state.
        return Bank.server.state().part(LegacyEndpoints.Book.class).of(Bank.server.state().findUser(phone));
    }

    /** The name and ID number typed and confirmed in the dialog that shows them. */
    static void confirmRealName(RegistRealNameActivity realName, String id) {
        ((MyEditText) realName.findViewById(R.id.edtRealName)).setText("李雷");
        ((MyEditText) realName.findViewById(R.id.edtIdNumber)).setText(id);
        // The confirm button opens a dialog that shows the name and number; only its positive
        // button submits them.
        realName.findViewById(R.id.btnConfirmRealAuth).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void typeTwice(RegistTradeKeyActivity step, String first, String second) throws InterruptedException {
        EditText password = step.findViewById(R.id.edtPassword);
        password.setText(first);
        // The screen is expected to empty the field after the first entry. Typing the second entry
        // before that would let it be cleared too.
        Bank.await("the field cleared", () -> password.length() == 0);
        password.setText(second);
    }

    @Test
    public void setsTheRealNameAndTheTradePassword() throws Exception {
        RegistRealNameActivity realName = guide("13200132001");
        confirmRealName(realName, "11010519491231002X");
        RegistTradeKeyActivity tradeKey = Bank.next(realName, RegistTradeKeyActivity.class);
        // The real name is checked only after the trade-key step opens.
        assertEquals("李雷", account("13200132001").realName);

        typeTwice(tradeKey, "135790", "135790");
        Bank.next(tradeKey, RegistGuidelineBindingCardActivity.class);
        // The trade password is stored once both entries match and the card step opens.
        assertEquals("135790", account("13200132001").tradePassword);
    }

    @Test
    public void refusedNumbersAndMismatchedPasswords() throws Exception {
        RegistRealNameActivity realName = guide("13200132002");
        ((MyEditText) realName.findViewById(R.id.edtRealName)).setText("李雷");
        ((MyEditText) realName.findViewById(R.id.edtIdNumber)).setText("1101051949123");
        // A 13-character ID number is refused on the screen, and the tip shows the illegal-input
        // text.
        realName.findViewById(R.id.btnConfirmRealAuth).performClick();
        assertEquals(realName.getString(R.string.setting_up_your_account_illegal),
                ((TextView) realName.findViewById(R.id.tvTip)).getText().toString());

        // The trade-key step is built directly, because the refused real name never opens it.
        RegistTradeKeyActivity tradeKey = Robolectric.buildActivity(RegistTradeKeyActivity.class).setup().get();
        typeTwice(tradeKey, "135790", "135791");
        assertEquals(tradeKey.getString(R.string.error_tradekey_unmatched),
                ((TextView) tradeKey.findViewById(R.id.txtErrorTips)).getText().toString());
        // Neither refusal may store anything on the server.
        assertNull(account("13200132002").realName);
        assertNull(account("13200132002").tradePassword);
    }

    @Test
    public void eachStepIsLabelledWithItsTitle() {
        RegistRealNameActivity realName = guide("13200132004");
        ViewGroup steps = realName.findViewById(R.id.milestoneIndicator);
        // The indicator is laid out at 720 by 160 pixels before its first child's label is read.
        steps.layout(0, 0, 720, 160);
        assertEquals(realName.getString(R.string.registration_guideline_tip_real_name_title),
                ((TextView) steps.getChildAt(0).findViewById(R.id.tv_milestone_label)).getText().toString());
    }

    @Test
    public void bindsTheCardAndPaysTheFirstRechargeAtTheDepositoryBank() throws Exception {
        guide("13200132003");
        // The record is filled in directly, so the card step starts with a real name, an ID number
        // and a trade password in place.
        LegacyEndpoints.Account a = account("13200132003");
        a.realName = "李雷";
        a.idCard = "11010519491231002X";
        a.tradePassword = "135790";
        bindAndPay(Robolectric.buildActivity(RegistGuidelineBindingCardActivity.class).setup().get());
        assertEquals("6222020000001237", a.card.get("cardNumber"));
        // The first recharge leaves the available balance at one; compareTo ignores scale, so 1
        // and 1.00 both pass.
        assertEquals(0, java.math.BigDecimal.ONE.compareTo(a.money.available));
    }

    /** The card typed and bound; the depository account opened, its bank takes the first recharge with the trade password 135790. */
    static void bindAndPay(RegistGuidelineBindingCardActivity card) throws Exception {
        ((EditText) card.findViewById(R.id.bind_card_number_input)).setText("6222020000001237");
        // The submit button is awaited until it is enabled, after the card number is typed.
        Bank.await("the bank", () -> card.findViewById(R.id.bind_card_submit_button).isEnabled());
        card.findViewById(R.id.bind_card_submit_button).performClick();
        HFPayActivity pay = Bank.next(card, HFPayActivity.class);
        DepositRechargeActivity bank = Bank.next(pay, DepositRechargeActivity.class);
        DepositRechargeWebViewActivity page = Bank.next(bank, DepositRechargeWebViewActivity.class);
        Bank.submitBankPage(page, java.util.Collections.singletonMap("tradeKey", "135790"));
        Bank.returnResult(page, bank);
        Bank.returnResult(bank, pay);
        // Results go back innermost first, from the bank page to the bank screen, the pay screen,
        // then the card step.
        Bank.returnResult(pay, card);
        // Reaching RegistGuidelineCompletedActivity shows that the card step finished.
        Bank.next(card, RegistGuidelineCompletedActivity.class);
    }
}
