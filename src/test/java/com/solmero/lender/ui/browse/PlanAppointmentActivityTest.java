/*
 * Books places in a plan's waiting queue on the replacement server. appoint logs a user in,
 * credits 5000, opens the screen with the plan and waiting-list ids, waits for the title and
 * cached balance, ticks use-balance, types the amount and submits; each test then follows one
 * outcome. An amount within the balance raises an SMS code dialog, and confirming it creates a
 * PENDING queue item and takes the amount off the cash. An amount above the balance starts the
 * recharge screen and books nothing, and the help menu item opens the introduction.
 */
package com.solmero.lender.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.ui.account.payment.RechargeActivity;

import host.Bank;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.LegacyEndpoints;
import replacement.server.LegacyPlansEndpoints;
import solmero.com.R;

/** A place in a full plan's queue (the appointment the plan detail opens), paid from the balance after the SMS code. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlanAppointmentActivityTest {
    /**
     * Set by appoint and read afterwards to check the cash left; JUnit makes a new instance for
     * each test, so no test sees another's account.
     */
    private LegacyEndpoints.Account account;

    @Before
    public void start() {
        // Starts the replacement server before every test; the helpers below read Bank.server
        // after this.
        Bank.start();
    }

    /** The appointment screen as the plan detail opens it, the user with 5000 in cash, the amount typed. */
    private PlanAppointmentActivity appoint(String phone, String amount) throws Exception {
        Bank.logIn(phone);
        account = Bank.server.state().part(LegacyEndpoints.Book.class).of(Bank.server.state().findUser(phone));
        // The account is credited before the screen opens, so the balance the screen loads is the
        // 5000 waited for below.
        account.cash(5000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanAppointmentActivity.class)
                .putExtra("loanId", 1002L).putExtra("waitingListId", 31L);
        PlanAppointmentActivity screen = Robolectric.buildActivity(PlanAppointmentActivity.class, intent).setup().get();
        // The title shows that the plan has loaded and getCacheBalance that the balance has
        // arrived, so both are needed before the form is filled.
        Bank.await("plan and balance", () -> "Plan 12M".contentEquals(screen.getTitle())
                && PlanAppointmentActivity.getCacheBalance(screen) == 5000);
        ((CheckBox) screen.findViewById(R.id.cb_use_balance)).setChecked(true);
        ((MyEditText) screen.findViewById(R.id.edt_invest)).setText(amount);
        // The help test passes an empty amount, so it submits too before it uses the menu.
        screen.findViewById(R.id.btn_submit).performClick();
        return screen;
    }

    @Test
    public void takesAPlaceInTheQueueWithTheSmsCode() throws Exception {
        PlanAppointmentActivity screen = appoint("13800138201", "2000");
        Bank.await("code dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0))
                .setText(Bank.server.state().lastSmsCode("13800138201"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the code opens the result screen, which shows the plan name and the formatted
        // amount.
        PlanAppointmentResultActivity result = Bank.next(screen, PlanAppointmentResultActivity.class);
        assertEquals("Plan 12M", ((TextView) result.findViewById(R.id.txt_production_name)).getText().toString());
        assertEquals("2,000.00", ((TextView) result.findViewById(R.id.txt_amount)).getText().toString());
        // The queue holds one item after this booking, so the first value is the item just made.
        Map<String, Object> item = Bank.server.state().part(LegacyPlansEndpoints.Queue.class).items.values().iterator().next();
        assertEquals("PENDING", item.get("status"));
        assertEquals(2000.0, item.get("amount"));
        // 5000 credited minus 2000 booked leaves 3000.
        assertEquals(3000, account.cash(), 0.001);
    }

    @Test
    public void helpOpensTheIntroductionOfAppointments() throws Exception {
        PlanAppointmentActivity screen = appoint("13800138203", "");
        // Menu item 0 is the help entry.
        shadowOf(screen).clickMenuItem(0);
        PlanAppointIntroduceActivity intro = Bank.next(screen, PlanAppointIntroduceActivity.class);
        assertEquals(intro.getString(R.string.plan_appoint_introduce_title), intro.getTitle().toString());
        assertTrue(Bank.shown(intro.getWindow().getDecorView(), intro.getString(R.string.plan_appoint_introduce_text)) != null);
    }

    @Test
    public void anAmountOverTheBalanceGoesToTheRecharge() throws Exception {
        PlanAppointmentActivity screen = appoint("13800138202", "6000");
        // 6000 is over the 5000 balance, so submitting starts the recharge screen instead of
        // raising the code dialog.
        assertEquals(RechargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // An empty queue and the unchanged balance show that nothing was booked.
        assertTrue(Bank.server.state().part(LegacyPlansEndpoints.Queue.class).items.isEmpty());
        assertEquals(5000, account.cash(), 0.001);
    }
}
