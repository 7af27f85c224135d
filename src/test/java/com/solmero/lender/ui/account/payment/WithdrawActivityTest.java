package com.solmero.lender.ui.account.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.ui.bank.ChooseBankBranchActivity;

import host.Bank;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.Ledger;
import replacement.server.LegacyEndpoints;
import solmero.com.R;
import unnamed.MoneyFormatter;

/** Withdrawing to the bound card on the older screens, its branch chosen by province and city; the balance and fee rules. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WithdrawActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    /** The user's account in the older API, with a real name and a trade password. */
    private static LegacyEndpoints.Account named(Ledger.Account money) {
        LegacyEndpoints.Account a = Bank.server.state().part(LegacyEndpoints.Book.class).of(Bank.server.state().usersById.get(money.userId));
        a.realName = "王芳";
        a.tradePassword = "246810";
        return a;
    }

    /** A logged-in user with a real name, a trade password, a bound card and the cash. */
    private static LegacyEndpoints.Account withCard(String phone, double cash) {
        LegacyEndpoints.Account a = named(Bank.logIn(phone));
        a.cash(cash);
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
        assertEquals(300, a.cash(), 0.001);
        assertEquals(200, a.withdrawing, 0.001);
        // one Finish shows (the layout's other one is the newer result screen's), and it closes the result
        assertTrue(result.findViewById(R.id.btn_finish).isShown() && !result.findViewById(R.id.btnFinish).isShown());
        result.findViewById(R.id.btn_finish).performClick();
        assertTrue(result.isFinishing());
    }

    /** Picks the item of the context menu that the screen shows. */
    public static void pick(String title) throws Exception {
        Bank.await("the menu with " + title, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount() > 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (title.equals(menu.getListView().getAdapter().getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(title + " is not in the menu");
    }

    @Test
    public void withdrawsToTheCardOfABranchChosenByCity() throws Exception {
        // the card bound with the depository account on the newer screens: its branch is not known yet
        Ledger.Account money = Bank.openedWith(Bank.logIn("13600136003"), "500");
        named(money);
        WithdrawActivity screen = withdraw("200");
        assertEquals(screen.getString(R.string.withdraw_provinceNotInputed), ((TextView) screen.findViewById(R.id.tvTipError)).getText().toString());
        screen.txtProvince.performClick();
        pick("Guangdong");
        // a province of several cities opens the city menu
        pick("Shenzhen");
        screen.findViewById(R.id.layout_withdraw_chooseBranch).performClick();
        ChooseBankBranchActivity branches = Bank.next(screen, ChooseBankBranchActivity.class);
        String branch = "Industrial and Commercial Bank Shenzhen Central Sub-branch";
        View root = branches.getWindow().getDecorView();
        Bank.await("the city's branches", () -> Bank.shown(root, branch) != null);
        Bank.press(root, branch);
        Bank.returnResult(branches, screen);
        assertEquals(branch, screen.txtBranchName.getText().toString());
        screen.findViewById(R.id.btn_withdraw).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Bank.next(screen, WithdrawResultActivity.class);
        assertEquals(0, new BigDecimal("300").compareTo(money.available));
    }

    @Test
    public void amountsAboveTheBalanceAndTheFee() throws Exception {
        LegacyEndpoints.Account a = withCard("13600136002", 500);
        WithdrawActivity screen = withdraw("600");
        assertEquals(screen.getString(R.string.withdraw_errorOverAmount),
                ((TextView) screen.findViewById(R.id.tvTipError)).getText().toString());
        assertEquals(500, a.cash(), 0.001);
        // once the free withdrawals are used, the fee counts against the balance
        a.withdrawals = 3;
        withdraw("499");
        assertEquals(screen.getString(R.string.withdraw_errorOverAmount),
                ((TextView) screen.findViewById(R.id.tvTipError)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(500, a.cash(), 0.001);
    }
}
