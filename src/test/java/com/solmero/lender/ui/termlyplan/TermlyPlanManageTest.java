/*
 * Tests the management screen for an existing monthly plan. manage() logs a user in and stores an
 * agreement map with id 7, under that user's actor id, directly in the server's termly plans part.
 * It then opens the screen for loan 1001 and waits for the 500.00 amount. The same map object
 * stays in the store, so the tests assert on it after the screen's requests to see what the server
 * changed. One test stops the plan through a confirm dialog. The other opens the bind screen from
 * the unbound card alert, fills in a new card, enters the SMS code, then reads and confirms the
 * agreement again before checking the stored bank name and amount.
 */
package com.solmero.lender.ui.termlyplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;

import host.Bank;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.LegacyEndpoints;
import replacement.server.LegacyPlansEndpoints;
import replacement.server.Reply;
import solmero.com.R;

/** An existing monthly fixed plan managed as the result screen opens the management screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TermlyPlanManageTest {

    /**
     * The bank chosen in the bind form's menu, which is expected back on the agreement after it is
     * signed again.
     */
    private static final String BANK = "Industrial and Commercial Bank";

    @Before
    public void start() {
        Bank.start();
    }

    /** The management screen of the user's agreement for 500 a month on day 8 of plan 1001. */
    private static TermlyPlanManageActivity manage(String phone, Map<String, Object> agreement) throws Exception {
        Bank.logIn(phone);
        // actorId ties the planted agreement to the logged-in user; it is set before the map is
        // stored, so the screen's first load can find it.
        agreement.put("actorId", Bank.server.state().findUser(phone).aid);
        Bank.server.state().part(LegacyPlansEndpoints.Termly.class).agreements.put(7L, agreement);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermlyPlanManageActivity.class)
                .putExtra("loanId", 1001L).putExtra("isNeedUpdateAccount", false);
        TermlyPlanManageActivity screen = Robolectric.buildActivity(TermlyPlanManageActivity.class, intent).setup().visible().get();
        TextView amount = screen.findViewById(R.id.auto_invest_rule_amount);
        // contentEquals is used because getText returns a CharSequence; the wait ends only once
        // the records are loaded and shown with two decimals.
        Bank.await("records", () -> "500.00".contentEquals(amount.getText()));
        return screen;
    }

    @Test
    public void stopsTheMonthlyPlan() throws Exception {
        // Reply.map builds the agreement from alternating keys and values; this one has status
        // ACTIVE, amount 500.0 and day 8, the values the manage screen is expected to show.
        Map<String, Object> agreement = Reply.map("agreementId", 7L, "vloanId", 1001L, "amount", 500.0, "deductDay", 8,
                "startDate", 0L, "status", "ACTIVE");
        TermlyPlanManageActivity screen = manage("13800138811", agreement);
        screen.findViewById(R.id.button_finish_plan).performClick();
        // The dialog appears after the click is handled, so the test waits until it is the latest
        // dialog and is showing before pressing its positive button.
        Bank.await("confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String finished = screen.getString(R.string.termly_plan_finished);
        Bank.await("finished", () -> finished.equals(Bank.toast()));
        // This passes only if the server updates the planted map in place, since the test still
        // holds that same map.
        assertEquals("CANCELLED", agreement.get("status"));
        // After the cancellation the screen is expected to show its no-plans view.
        Bank.await("no plan left", () -> screen.findViewById(R.id.com_dr_lender_bsl_36dp_no_plans).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPlanWhoseCardWasUnboundIsSignedAgainWithANewCard() throws Exception {
        Map<String, Object> agreement = Reply.map("agreementId", 7L, "vloanId", 1001L, "amount", 500.0, "deductDay", 8,
                "startDate", 0L, "status", "ACTIVE");
        TermlyPlanManageActivity screen = manage("13800138812", agreement);
        Bank.server.state().part(LegacyEndpoints.Book.class).of(Bank.server.state().findUser("13800138812")).realName = "Li Lei";
        View unbound = screen.findViewById(R.id.ly_unbind_alert);
        // isShown is true only when the alert and all of its ancestors are visible, so the wait
        // covers the screen finishing its load.
        Bank.await("no card", unbound::isShown);
        unbound.performClick();
        TermlyRegularBindActivity bind = Bank.next(screen, TermlyRegularBindActivity.class);
        Bank.await("new card form", () -> bind.findViewById(R.id.layoutRoot).isShown());
        // The bank is picked by passing a menu item with the bank-name field's id and the bank as
        // its title to the form fragment in R.id.container, the same call a real context menu
        // selection makes.
        RoboMenuItem bank = new RoboMenuItem(R.id.txtBankName);
        bank.setTitle(BANK);
        bind.getSupportFragmentManager().findFragmentById(R.id.container).onContextItemSelected(bank);
        ((MyEditText) bind.findViewById(R.id.edtBankCardNumber)).getEditText().setText("6222021234567890128");
        ((MyEditText) bind.findViewById(R.id.edtPhoneNumber)).getEditText().setText("13800138812");
        // Asking for a code makes the server record one for the phone; the test waits for it and
        // types it back.
        bind.findViewById(R.id.btnFetchCode).performClick();
        Bank.await("code", () -> Bank.server.state().lastSmsCode("13800138812") != null);
        ((MyEditText) bind.findViewById(R.id.etVerifyCode)).getEditText().setText(Bank.server.state().lastSmsCode("13800138812"));
        bind.findViewById(R.id.btnConfirmBind).performClick();
        // the plan keeps its amount and day: the agreement is read again and confirmed
        Bank.await("preview", () -> bind.findViewById(R.id.termly_plan_agreement_web) != null
                && shadowOf((WebView) bind.findViewById(R.id.termly_plan_agreement_web)).getLastLoadedUrl() != null);
        assertEquals("500.00", ((TextView) bind.findViewById(R.id.termly_plan_rule_amount_text)).getText().toString());
        // The same scroll-to-end gesture as in the confirm screen test: touch down, jump past the
        // end, then move.
        View scroll = bind.findViewById(R.id.plan_confrim_content_sroll_view);
        Bank.await("laid out", () -> scroll.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        scroll.scrollTo(0, 100000);
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
        bind.findViewById(R.id.termly_confirm_plan_nextstep_btn).performClick();
        Bank.next(bind, TermlyPlanResultActivity.class);
        // The agreement now carries the new card's bank and still has its old amount.
        assertEquals(BANK, agreement.get("bankName"));
        assertEquals(500.0, agreement.get("amount"));
    }
}
