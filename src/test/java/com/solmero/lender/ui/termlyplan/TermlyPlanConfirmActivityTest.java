/*
 * Drives the monthly plan confirm screen against the in-process bank server. confirm() logs a user
 * in and, when asked, puts a card on that user's server-side account. It then opens the screen for
 * loan 1001 at 500 a month on day 8, checks the first due date shown and hands over to
 * readAndConfirm(). The tests then check what followed: either the result screen plus a stored
 * ACTIVE agreement, or a refusal toast and an empty agreement store. readAndConfirm() is static
 * and package-visible, so code outside this class can call it.
 */
package com.solmero.lender.ui.termlyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import host.Bank;

import java.time.LocalDate;
import java.util.Collection;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import replacement.server.LegacyEndpoints;
import replacement.server.LegacyPlansEndpoints;
import solmero.com.R;

/** A monthly fixed plan confirmed after its agreement is read (as the plan setting opens the screen) -> the result. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TermlyPlanConfirmActivityTest {

    @Before
    public void start() {
        // Runs before each test, so every test calls Bank.start before any login or server state
        // is touched.
        Bank.start();
    }

    /** The confirm screen for 500 a month on day 8, the agreement page loaded and read to its end, confirmed. */
    private TermlyPlanConfirmActivity confirm(String phone, boolean card) throws Exception {
        Bank.logIn(phone);
        if (card) {
            // The card map is written straight onto the user's server-side account record; the
            // false branch leaves the account as Bank.logIn made it, which the second test relies
            // on for its refusal.
            LegacyEndpoints.Account account = Bank.server.state().part(LegacyEndpoints.Book.class).of(Bank.server.state().findUser(phone));
            account.card = new java.util.HashMap<>();
            account.card.put("cardNumber", "6222020000000000000");
        }
        // These extras carry the amount and deduction day that setsUpAMonthlyPlan later expects to
        // find on the stored agreement.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermlyPlanConfirmActivity.class)
                .putExtra("loanId", 1001L).putExtra("amount", 500.0).putExtra("date", 8).putExtra("bank", "Industrial and Commercial Bank");
        TermlyPlanConfirmActivity screen = Robolectric.buildActivity(TermlyPlanConfirmActivity.class, intent).setup().visible().get();
        TextView first = screen.findViewById(R.id.txt_termly_due_date);
        // The due date row becomes visible only after the preview is ready, so the date is read
        // only once the wait ends.
        Bank.await("preview", () -> first.getVisibility() == View.VISIBLE);
        // The expected first deduction is day 8 of this month if that day is still ahead, else day
        // 8 of next month; for example, on the 5th it is the 8th of this month, but on the 8th
        // itself or on the 20th it is the 8th of next month, because isAfter is false for today.
        LocalDate day = LocalDate.now().withDayOfMonth(8);
        assertEquals((day.isAfter(LocalDate.now()) ? day : day.plusMonths(1)).toString(), first.getText().toString());
        readAndConfirm(screen);
        return screen;
    }

    /** The agreement page loaded and read to its end, the plan confirmed. */
    static void readAndConfirm(TermlyPlanConfirmActivity screen) throws Exception {
        WebView page = screen.findViewById(R.id.web_view);
        // The agreement URL is loaded some time after the screen starts; once it is,
        // onPageFinished is called by hand, because Robolectric's WebView does not finish a load
        // on its own.
        Bank.await("the agreement", () -> shadowOf(page).getLastLoadedUrl() != null);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        View scroll = screen.findViewById(R.id.layout_scroll_root);
        // The scroll gesture needs a laid-out view with a height, or there is nothing to scroll.
        Bank.await("laid out", () -> scroll.getHeight() > 0);
        // A touch down, a jump far past the end and a move together form a gesture that ends at
        // the bottom; the assertion below checks that the confirm button is enabled after it.
        long t = SystemClock.uptimeMillis();
        // the user scrolls the agreement to its end
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        scroll.scrollTo(0, 100000);
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
        assertTrue(screen.findViewById(R.id.btn_confirm).isEnabled());
        screen.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Returns the stored agreements of every user in the server's termly plans part; the tests
     * take the first one or expect none, so each test relies on starting with an empty store.
     */
    private static Collection<Map<String, Object>> agreements() {
        return Bank.server.state().part(LegacyPlansEndpoints.Termly.class).agreements.values();
    }

    @Test
    public void setsUpAMonthlyPlan() throws Exception {
        TermlyPlanConfirmActivity screen = confirm("13800138801", true);
        // Bank.next yields the activity that the confirm screen started; its amount row shows the
        // 500 with two decimals.
        TermlyPlanResultActivity result = Bank.next(screen, TermlyPlanResultActivity.class);
        assertEquals("500.00", ((TextView) result.findViewById(R.id.auto_invest_rule_amount)).getText().toString());
        // The amount is compared as the Double 500.0 and deductDay as the Integer 8, so equals
        // passes only if the server stores exactly those boxed types.
        Map<String, Object> agreement = agreements().iterator().next();
        assertEquals(500.0, agreement.get("amount"));
        assertEquals(8, agreement.get("deductDay"));
        assertEquals("ACTIVE", agreement.get("status"));
    }

    @Test
    public void withoutABoundCardNothingIsSetUp() throws Exception {
        TermlyPlanConfirmActivity screen = confirm("13800138802", false);
        // The type check comes before the cast, so a toast whose view is not a TextView keeps the
        // wait going instead of throwing.
        Bank.await("refusal", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView
                && "bind a bank card for the monthly deduction first".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
        assertTrue(agreements().isEmpty());
    }
}
