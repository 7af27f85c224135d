/*
 * Covers transferring a held plan. The hold helper logs a user in and gives them 3,000 of plan
 * 1002, and it must run first because it sets the phone that trade and enterSmsCode read. The
 * details helper reaches the holding from the my-plans page, and sellScreen types an amount.
 * enterSmsCode answers the code dialog with the server's last sent code or a wrong one. Each test
 * ends by checking the screens and the trade recorded in the server state.
 */
package com.solmero.lender.ui.myplans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.base.BlankActivity;

import host.Bank;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.server.LegacyEndpoints;
import replacement.server.LegacyPlansEndpoints;
import replacement.server.Reply;
import solmero.com.R;

/** My plans -> a held plan's details -> its transfer (SMS code) -> the result; the rules of the amount; cancelling a transfer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyPlansSellTest {
    /**
     * Set by hold and read by trade and enterSmsCode to find this user's aid and last SMS code.
     */
    private String phone;

    @Before
    public void start() {
        Bank.start();
    }

    /** The user holds 3000 of plan 1002 bought ten days ago (the order returned). */
    private Map<String, Object> hold(String phone) {
        this.phone = phone;
        Bank.logIn(phone);
        List<Map<String, Object>> orders = Bank.server.state().part(LegacyEndpoints.Book.class).of(Bank.server.state().findUser(phone)).orders;
        // The buy date is ten days back: 10 × 86,400,000 ms, a day's worth of milliseconds.
        orders.add(Reply.map("lpId", 9001L, "planId", 1002L, "amount", 3000.0, "buyDate", System.currentTimeMillis() - 10 * 86400000L));
        // The first order is returned. The cancel test links it to a trade and later checks that
        // the link was removed.
        return orders.get(0);
    }

    /** The holding's details, opened from "my plans" (the page "mine" shows) by its row. */
    private static MyPlansDetailsActivity details() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlankActivity.class).putExtra("layoutId", R.layout.view_investing_plan);
        BlankActivity myPlans = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        View root = myPlans.getWindow().getDecorView();
        Bank.await("my plans", () -> Bank.shown(root, "Plan 12M") != null);
        Bank.press(root, "Plan 12M");
        MyPlansDetailsActivity screen = Bank.next(myPlans, MyPlansDetailsActivity.class);
        // The committed amount reading 3,000.00 shows that the holding's details have loaded.
        Bank.await("details", () -> "3,000.00".equals(text(screen, R.id.tvCommittedAmount)));
        return screen;
    }

    private PlanSellActivity sellScreen(MyPlansDetailsActivity details, String amount) throws Exception {
        details.findViewById(R.id.btnTransfer).performClick();
        PlanSellActivity sell = Bank.next(details, PlanSellActivity.class);
        ((MyEditText) sell.findViewById(R.id.edtInvest)).setText(amount);
        return sell;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Gives the first trade whose aid is this user's, or null when none exists, which lets a test
     * prove that no trade was made.
     */
    private Map<String, Object> trade() {
        return Bank.server.state().part(LegacyPlansEndpoints.Trades.class).byId.values().stream()
                .filter(t -> t.get("aid").equals(Bank.server.state().findUser(phone).aid)).findFirst().orElse(null);
    }

    /** Types the SMS code the server sent (or a wrong one) into the dialog the screen shows. */
    private void enterSmsCode(boolean right) throws Exception {
        // The code dialog appears after the submit request, so the test waits until it is an
        // AlertDialog and showing.
        Bank.await("code dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0))
                .setText(right ? Bank.server.state().lastSmsCode(phone) : "000000");
        // The positive button sends the typed code to the server.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sellsPartOfTheHoldingWithTheSmsCode() throws Exception {
        hold("13800138101");
        MyPlansDetailsActivity details = details();
        PlanSellActivity sell = sellScreen(details, "1000");
        sell.findViewById(R.id.btnSubmit).performClick();
        enterSmsCode(true);
        PlanSellResultActivity result = Bank.next(sell, PlanSellResultActivity.class);
        // Selling 1,000 shows a fee of 5.00 and an income of 1,000 − 5 = 995.00.
        assertEquals("1000.00", text(result, R.id.txtCash));
        assertEquals("- 5.00", text(result, R.id.txtSellFee));
        assertEquals("995.00", text(result, R.id.txtInCome));
        // The server's trade records the amount sold and a SELLING status.
        assertEquals(1000.0, trade().get("sellAmount"));
        assertEquals("SELLING", trade().get("loanStatus"));
    }

    @Test
    public void refusesMoreThanIsHeldAndAWrongCode() throws Exception {
        hold("13800138102");
        MyPlansDetailsActivity details = details();
        PlanSellActivity sell = sellScreen(details, "5000");
        // An amount of 5,000, above the 3,000 held, is replaced by the held amount and shown with
        // the exceed error.
        assertEquals("3000.0", ((MyEditText) sell.findViewById(R.id.edtInvest)).getText().toString());
        assertEquals(sell.getString(R.string.error_sell_amount_exceed_committed), text(sell, R.id.txtError));
        ((MyEditText) sell.findViewById(R.id.edtInvest)).setText("2000");
        sell.findViewById(R.id.btnSubmit).performClick();
        enterSmsCode(false);
        Bank.await("refusal", () -> ShadowToast.getLatestToast() != null);
        // A wrong code gives the server's refusal as a toast, the screen stays open, and no trade
        // is stored.
        assertEquals("wrong or expired verification code", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(sell.isFinishing());
        assertEquals(null, trade());
    }

    @Test
    public void cancelsTheTransferUnderWay() throws Exception {
        Map<String, Object> order = hold("13800138103");
        // A trade for the whole 3,000 that is already selling is put in place before the screen
        // opens.
        Bank.server.state().part(LegacyPlansEndpoints.Trades.class).byId.put(7001L, Reply.map("tradeId", 7001L,
                "aid", Bank.server.state().findUser(phone).aid, "loanId", 1002L, "sellAmount", 3000.0, "loanStatus", "SELLING"));
        // The order's tradeId is what makes the details screen show "cancel transfer" instead of
        // "transfer".
        order.put("tradeId", 7001L);
        MyPlansDetailsActivity screen = details();
        Bank.await("cancel button", () -> screen.getString(R.string.myplans_cancel_transfer).equals(text(screen, R.id.btnTransfer)));
        screen.findViewById(R.id.btnTransfer).performClick();
        // Cancelling asks for confirmation, and this presses its yes button.
        press(screen.getString(R.string.button_yes));
        Bank.await("transfer button", () -> screen.getString(R.string.myplans_transfer).equals(text(screen, R.id.btnTransfer)));
        assertEquals("CANCELLED", trade().get("loanStatus"));
        // On cancel the server drops the order's tradeId as well as marking the trade CANCELLED.
        assertTrue(!order.containsKey("tradeId"));
    }

    /** Presses the button of the shown dialog that reads label. */
    private static void press(String label) {
        // The button is found by its label in the latest dialog, and failing to find it ends the
        // test with that label.
        View button = Bank.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no button " + label);
        }
        button.performClick();
    }
}
