package com.solmero.lender.ui.account.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;

import host.Bank;

import java.util.LinkedHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.LegacyEndpoints;
import solmero.com.R;
import unnamed.MoneyFormatter;

/** Withdrawing to the bound card on the older screens; the balance and fee rules. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WithdrawActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    /** A logged-in user with a real name, a trade password, a bound card and the cash. */
    private static LegacyEndpoints.Account withCard(String phone, double cash) {
        LegacyEndpoints.Account a = Bank.server.state().part(LegacyEndpoints.Book.class)
                .of(Bank.server.state().usersById.get(Bank.logIn(phone).userId));
        a.realName = "王芳";
        a.tradePassword = "246810";
        a.cash = cash;
        a.card = new LinkedHashMap<>();
        a.card.put("cardNumber", "6222020000000000000");
        a.card.put("bankName", "Industrial and Commercial Bank");
        a.card.put("province", "Beijing");
        a.card.put("city", "Beijing");
        a.card.put("branch", "Industrial and Commercial Bank Beijing Branch");
        return a;
    }

    /** The screen as the Mine tab opens it (an explicit intent), once it shows the card and the balance; the amount typed. */
    private static WithdrawActivity withdraw(String amount) throws Exception {
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        Bank.await("the card and the balance", () -> screen.txtBoundCard_cardNumber.length() > 0
                && screen.txtBalance.getVisibility() == View.VISIBLE && screen.counterFeeData != null);
        ((MyEditText) screen.findViewById(R.id.edt_amount)).setText(amount);
        screen.findViewById(R.id.btn_withdraw).performClick();
        return screen;
    }

    @Test
    public void withdrawsToTheBoundCard() throws Exception {
        LegacyEndpoints.Account a = withCard("13600136001", 500);
        WithdrawActivity screen = withdraw("200");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WithdrawResultActivity result = Bank.next(screen, WithdrawResultActivity.class);
        assertEquals(MoneyFormatter.format(200), ((TextView) result.findViewById(R.id.txt_withdraw_amount)).getText().toString());
        assertEquals(300, a.cash, 0.001);
        assertEquals(200, a.withdrawing, 0.001);
    }

    @Test
    public void amountsAboveTheBalanceAndTheFee() throws Exception {
        LegacyEndpoints.Account a = withCard("13600136002", 500);
        WithdrawActivity screen = withdraw("600");
        assertEquals(screen.getString(R.string.withdraw_errorOverAmount),
                ((TextView) screen.findViewById(R.id.tvTipError)).getText().toString());
        assertEquals(500, a.cash, 0.001);
        // once the free withdrawals are used, the fee counts against the balance
        a.withdrawals = 3;
        withdraw("499");
        assertEquals(screen.getString(R.string.withdraw_errorOverAmount),
                ((TextView) screen.findViewById(R.id.tvTipError)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(500, a.cash, 0.001);
    }
}
