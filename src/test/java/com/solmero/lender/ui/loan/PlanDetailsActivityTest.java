/*
 * Walks a purchase from plan detail to investment to result against the replacement server, with
 * the account made through LegacyScreenTest's account and logIn. openPurchase credits the cash,
 * opens the plan detail, waits for the plan title, presses invest and waits for the balance on the
 * investment screen. buy types the amount, ticks use-balance, submits and enters the trade
 * password in the newest alert dialog. The tests check the cash, orders and plan room after a
 * correct password, that the plan bought shows under the Mine tab's plans list, and that a wrong
 * password leaves everything as it was.
 */
package com.solmero.lender.ui.loan;

import static host.Bank.toast;
import static host.Bank.next;
import static host.Bank.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.LegacyScreenTest;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.main.MainTab;
import com.solmero.lender.ui.invest.InvestmentActivity;
import com.solmero.lender.ui.invest.InvestmentResultActivity;
import com.solmero.lender.ui.myplans.MyPlansDetailsActivity;

import host.Bank;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** Plan detail -> purchase -> result, paid from the balance with the trade password; then "mine" -> my plans lists it. */
public class PlanDetailsActivityTest extends LegacyScreenTest {

    private InvestmentActivity openPurchase(double cash) throws Exception {
        account("13700137000", "Li Lei", cash);
        logIn("13700137000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailsActivity.class).putExtra("loanId", 1002L);
        PlanDetailsActivity details = Robolectric.buildActivity(PlanDetailsActivity.class, intent).setup().get();
        // The title names the plan only once it has loaded, so pressing invest waits for it.
        await("plan", () -> "Plan 12M".contentEquals(details.getTitle()));
        details.findViewById(R.id.btn_invest).performClick();
        InvestmentActivity invest = next(details, InvestmentActivity.class);
        // A non-null cash balance shows that the balance has loaded before the purchase starts.
        await("balance", () -> invest.getCashBalance() != null);
        return invest;
    }

    private static void buy(InvestmentActivity invest, String amount, String password) throws Exception {
        ((MyEditText) invest.findViewById(R.id.et_invest_input_amount)).setText(amount);
        ((CheckBox) invest.findViewById(R.id.tv_use_account_balance_content)).setChecked(true);
        invest.findViewById(R.id.btn_invest_buy).performClick();
        // getShownDialogs lists every dialog shown so far; the filter keeps the alert dialogs and
        // reduce keeps the last of them, the password prompt just raised.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
        // The password field is the first child of the dialog's custom frame.
        EditText field = (EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        field.setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void buysIntoThePlanFromTheBalance() throws Exception {
        InvestmentActivity invest = openPurchase(5000);
        buy(invest, "3000", "246810");
        InvestmentResultActivity result = next(invest, InvestmentResultActivity.class);
        // the amount label is shared with the newer invest screens, which read it without the amount
        assertEquals("Invested in Plan 12M", ((TextView) result.findViewById(R.id.txt_invest_loan_name)).getText().toString());
        // The account is read back from the server's book to check what the purchase changed.
        LegacyEndpoints.Account account = book().of(server.state().findUser("13700137000"));
        // 5000 credited minus 3000 invested leaves 2000.
        assertEquals(2000, account.cash(), 0.001);
        assertEquals(1, account.orders.size());
        // The plan's open amount drops from 2000000 by the 3000 bought.
        assertEquals(2000000 - 3000, book().plans.get(1002L).open, 0.001);
    }

    @Test
    public void myPlansListThePlanBought() throws Exception {
        InvestmentActivity invest = openPurchase(5000);
        buy(invest, "3000", "246810");
        next(invest, InvestmentResultActivity.class);
        // A new MainActivity is opened after the purchase, and its Mine tab is selected by
        // clicking the tab's view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(MainTab.Mine.getId()).performClick();
        // the plans row opens the list once the tab knows the plans held (until then: the "none invested" page)
        Intent[] opened = new Intent[1];
        // The whole chain is retried until it holds: the row exists and is shown, performClick
        // returns true, and the intent it starts asks for the investing-plan layout. The
        // one-element array lets the lambda hand that intent out.
        await("the plans list", () -> main.findViewById(R.id.layoutPlans) != null && main.findViewById(R.id.layoutPlans).isShown()
                && main.findViewById(R.id.layoutPlans).performClick()
                && (opened[0] = shadowOf(main).getNextStartedActivity()).getIntExtra("layoutId", 0) == R.layout.view_investing_plan);
        // The captured intent is used to build the BlankActivity it targets.
        BlankActivity myPlans = Robolectric.buildActivity(BlankActivity.class, opened[0]).setup().get();
        View root = myPlans.getWindow().getDecorView();
        await("my plans", () -> Bank.shown(root, "Plan 12M") != null);
        // Pressing the row that shows the plan name opens that plan's details.
        Bank.press(root, "Plan 12M");
        MyPlansDetailsActivity details = next(myPlans, MyPlansDetailsActivity.class);
        // The details show the 3,000.00 committed by the purchase.
        await("details", () -> "3,000.00".contentEquals(((TextView) details.findViewById(R.id.tvCommittedAmount)).getText()));
    }

    @Test
    public void wrongTradePasswordBuysNothing() throws Exception {
        InvestmentActivity invest = openPurchase(5000);
        buy(invest, "3000", "111111");
        // The server's refusal comes back as a toast.
        await("error", () -> "wrong trade password".equals(toast()));
        assertFalse(invest.isFinishing());
        // The cash stays at 5000 and no order is stored.
        assertEquals(5000, book().of(server.state().findUser("13700137000")).cash(), 0.001);
        assertTrue(book().of(server.state().findUser("13700137000")).orders.isEmpty());
    }
}
