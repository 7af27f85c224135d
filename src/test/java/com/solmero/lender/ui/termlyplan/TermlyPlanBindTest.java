/*
 * Drives the set-up of a monthly fixed plan for plan 1001 under Robolectric against the
 * replacement server, with each test on its own phone number. form logs in, opens an account with
 * a bound card, sets the account's real name and taps join on the plan detail to reach the
 * regular-bind screen. bind confirms the bound card to reach the settings step, and set enters an
 * amount and a day and moves on. One test goes on through the agreement preview to the result.
 * Another goes through the bank list, card binding, setting and confirm screens and then stops the
 * plan. A third checks the amount rules. Each test reads the agreement records in the server's
 * state to confirm what was stored.
 */
package com.solmero.lender.ui.termlyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.lender.ui.account.payment.WithdrawActivityTest;
import com.solmero.lender.ui.loan.PlanDetailsActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.solmero.android.widgets.MyEditText;

import host.Bank;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.LegacyPlansEndpoints;
import solmero.com.R;

/** A monthly fixed plan set up from the plan detail (no agreement yet) through the regular-bind steps. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TermlyPlanBindTest {

    /**
     * The bank name that the bound card is expected to show on every screen.
     */
    private static final String BANK = "Industrial and Commercial Bank";

    @Before
    public void start() {
        Bank.start();
    }

    /** The regular-bind steps as the plan detail of plan 1001 opens them, for a user with a card of BANK bound. */
    private static TermlyRegularBindActivity form(String phone) throws Exception {
        // the depository account opened with a card of BANK (the newer screens' binding): the older API sees it too
        Bank.openedWith(Bank.logIn(phone), "0");
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
        // Sets the realName user data on the first account registered with AccountManager.
        accounts.setUserData(accounts.getAccounts()[0], "realName", "Li Lei");
        // Opens the plan detail for loan 1001, the plan the stored agreements are later checked
        // against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailsActivity.class).putExtra("loanId", 1001L);
        PlanDetailsActivity details = Robolectric.buildActivity(PlanDetailsActivity.class, intent).setup().get();
        Button invest = details.findViewById(R.id.btn_invest);
        String join = details.getString(R.string.termlyplan_plandetailplugin_registerbutton2);
        // The invest button reads the join label once the plan has loaded, and only then is it
        // tapped.
        Bank.await("plan", () -> join.contentEquals(invest.getText()));
        invest.performClick();
        TermlyRegularBindActivity bind = Bank.next(details, TermlyRegularBindActivity.class);
        TextView bank = bind.findViewById(R.id.txtBoundedCardBankName);
        // The step is used only once the card's bank name shows and the root layout is visible.
        Bank.await("bound card", () -> BANK.contentEquals(bank.getText()) && bind.findViewById(R.id.layoutRoot).isShown());
        return bind;
    }

    /** The bind step confirmed with the bound card: the settings step. */
    private static TermlyRegularBindActivity bind(String phone) throws Exception {
        TermlyRegularBindActivity bind = form(phone);
        bind.findViewById(R.id.btnConfirmBind).performClick();
        // The settings layout may not exist until the confirm has answered, hence the null check
        // inside the wait.
        Bank.await("settings", () -> bind.findViewById(R.id.termly_plan_setting_layout) != null
                && bind.findViewById(R.id.termly_plan_setting_layout).getVisibility() == View.VISIBLE);
        return bind;
    }

    /** Enters the amount and picks the day of the month in the settings step, then goes on. */
    private static void set(TermlyRegularBindActivity bind, String amount, int day) throws Exception {
        ((MyEditText) bind.findViewById(R.id.termly_plan_setting_edit_amount_input)).getEditText().setText(amount);
        // The date text must be visible before its picker is opened through goBank.
        assertTrue(bind.findViewById(R.id.termly_plan_setting_edit_date_text).isShown());
        bind.findViewById(R.id.goBank).performClick();
        // WithdrawActivityTest.pick chooses the option whose text is the formatted day label, here
        // the label for the given day.
        WithdrawActivityTest.pick(bind.getString(R.string.termly_plan_setting_edit_date, day));
        // Moves on from the settings step.
        bind.findViewById(R.id.termly_plan_bounded_card_btn).performClick();
    }

    @Test
    public void setsUpAMonthlyPlanFromThePlanDetail() throws Exception {
        TermlyRegularBindActivity bind = bind("13800138821");
        set(bind, "600", 8);
        // The agreement preview counts as loaded once the web view has recorded a URL.
        Bank.await("preview", () -> bind.findViewById(R.id.termly_plan_agreement_web) != null
                && shadowOf((WebView) bind.findViewById(R.id.termly_plan_agreement_web)).getLastLoadedUrl() != null);
        View scroll = bind.findViewById(R.id.plan_confrim_content_sroll_view);
        // Touch and scroll need a laid-out view; a height of zero means layout has not yet
        // happened.
        Bank.await("laid out", () -> scroll.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // the user scrolls the agreement to its end
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Touch down at y 300, a jump to an offset past the end, then a move: the scroll view sees
        // a drag that ends at the bottom of the agreement.
        scroll.scrollTo(0, 100000);
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
        // The next step is tapped only after the agreement has been scrolled through.
        bind.findViewById(R.id.termly_confirm_plan_nextstep_btn).performClick();
        TermlyPlanResultActivity result = Bank.next(bind, TermlyPlanResultActivity.class);
        // The amount reaches the result screen as a double extra, compared within 0.001.
        assertEquals(600.0, result.getIntent().getDoubleExtra("amount", 0), 0.001);
        // the previewed first deduction day goes on to the result
        LocalDate day = LocalDate.now().withDayOfMonth(8);
        // The first deduction is on the 8th of this month if that is still ahead, otherwise the
        // 8th of next month: on the 5th it is this month's 8th, and on the 8th or later it is next
        // month's.
        assertEquals(result.getString(R.string.auto_invest_rule_first_day, (day.isAfter(LocalDate.now()) ? day : day.plusMonths(1)).toString()),
                ((TextView) result.findViewById(R.id.auto_invest_rule_first_day)).getText().toString());
        // aid picks this user's agreement out of the server's records.
        long aid = Bank.server.state().findUser("13800138821").aid;
        Map<String, Object> agreement = Bank.server.state().part(LegacyPlansEndpoints.Termly.class).agreements.values().stream()
                .filter(g -> g.get("actorId").equals(aid)).findFirst().get();
        // assertEquals(Object, Object) compares boxed values, so the stored amount must be a
        // Double 600.0 and deductDay an Integer 8.
        assertEquals(600.0, agreement.get("amount"));
        assertEquals(8, agreement.get("deductDay"));
    }

    /** The user taps the highlighted link of a tip. */
    private static void tapLink(View tip) {
        TextView text = (TextView) tip;
        // Clicks every clickable span across the whole text, so a tip with several links follows
        // each of them.
        for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(text);
        }
    }

    @Test
    public void setsUpAMonthlyPlanThroughTheBankListsCardBindingAndStopsIt() throws Exception {
        TermlyRegularBindActivity bind = form("13800138823");
        // The link in the card tip leads to the bank list.
        tapLink(bind.findViewById(R.id.txtBankCardTips));
        TermlyPlanBankListActivity banks = Bank.next(bind, TermlyPlanBankListActivity.class);
        Bank.await("banks", () -> banks.findViewById(R.id.view_root).getVisibility() == View.VISIBLE);
        // each bank with its limits on a payment and a day's (20,000 and 100,000 for one of them)
        assertNotNull(Bank.shown(banks.getWindow().getDecorView(), banks.getString(R.string.limit_amount_info_no_card, "2\u4e07", "10\u4e07")));
        tapLink(banks.findViewById(R.id.text_bank_card_tips));
        TermlyPlanBindingActivity binding = Bank.next(banks, TermlyPlanBindingActivity.class);
        // Waits for the bound-card section to show before reading the bank name from it.
        Bank.await("bound card", () -> binding.findViewById(R.id.layout_bank_card).getVisibility() == View.VISIBLE);
        assertEquals(BANK, ((TextView) binding.findViewById(R.id.txt_bounded_bank_name)).getText().toString());
        // the card is checked with the phone kept for it
        ((MyEditText) binding.findViewById(R.id.edt_phone)).getEditText().setText("13800138829");
        // A phone other than the one kept for the card: the toast refuses it and the screen stays
        // open.
        binding.findViewById(R.id.btn_confirm_bind).performClick();
        Bank.await("refused", () -> "the phone is not the one kept with the bound card".equals(Bank.toast()));
        ((MyEditText) binding.findViewById(R.id.edt_phone)).getEditText().setText("13800138823");
        // With the login phone the binding passes and the separate settings screen opens.
        binding.findViewById(R.id.btn_confirm_bind).performClick();
        TermlyPlanSettingActivity setting = Bank.next(binding, TermlyPlanSettingActivity.class);
        Bank.await("settings", () -> setting.findViewById(R.id.layout_root).getVisibility() == View.VISIBLE);
        ((MyEditText) setting.findViewById(R.id.edt_termly_plan_amount)).getEditText().setText("800");
        assertTrue(setting.findViewById(R.id.txt_termly_date).isShown());
        setting.findViewById(R.id.txt_termly_date).performClick();
        // Picks day 10 by its formatted label.
        WithdrawActivityTest.pick(setting.getString(R.string.dtt_format_termly_plan_date, 10));
        setting.findViewById(R.id.btn_submit).performClick();
        TermlyPlanConfirmActivity confirm = Bank.next(setting, TermlyPlanConfirmActivity.class);
        // The confirm screen receives the amount, the day and the bank as extras.
        assertEquals(800.0, confirm.getIntent().getDoubleExtra("amount", 0), 0.001);
        assertEquals(10, confirm.getIntent().getIntExtra("date", 0));
        assertEquals(BANK, confirm.getIntent().getStringExtra("bank"));
        // Reading and confirming the agreement is shared with TermlyPlanConfirmActivityTest.
        TermlyPlanConfirmActivityTest.readAndConfirm(confirm);
        TermlyPlanResultActivity result = Bank.next(confirm, TermlyPlanResultActivity.class);
        long aid = Bank.server.state().findUser("13800138823").aid;
        Map<String, Object> agreement = Bank.server.state().part(LegacyPlansEndpoints.Termly.class).agreements.values().stream()
                .filter(g -> g.get("actorId").equals(aid)).findFirst().get();
        // The agreement is tied to plan 1001, stored as a Long, hence 1001L.
        assertEquals(1001L, agreement.get("vloanId"));
        assertEquals(800.0, agreement.get("amount"));
        // the plan managed: its agreement shown, then the plan stopped
        result.findViewById(R.id.btn_goto_manage).performClick();
        TermlyPlanManageActivity manage = Bank.next(result, TermlyPlanManageActivity.class);
        TextView amount = manage.findViewById(R.id.auto_invest_rule_amount);
        // The manage screen shows the amount with two decimals, as 800.00.
        Bank.await("the plan", () -> "800.00".contentEquals(amount.getText()));
        manage.findViewById(R.id.agreement_arrow).performClick();
        WebViewActivity contract = Bank.next(manage, WebViewActivity.class);
        assertEquals(contract.getString(R.string.manage_plans_contract), contract.getTitle().toString());
        // The contract link must end with the contract path for the stored agreement's id.
        assertTrue(contract.getIntent().getStringExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK")
                .endsWith("/api/v2/user/agreement/" + agreement.get("agreementId") + "/contract"));
        manage.findViewById(R.id.button_finish_plan).performClick();
        // Stopping asks for confirmation first; its positive button sends the stop.
        Bank.await("confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the stored agreement's status reads CANCELLED.
        Bank.await("stopped", () -> "CANCELLED".equals(agreement.get("status")));
    }

    @Test
    public void settingsRefuseAnAmountOffTheRules() throws Exception {
        TermlyRegularBindActivity bind = bind("13800138822");
        // The same error tip is read after each attempt.
        TextView tip = bind.findViewById(R.id.setting_error_text);
        set(bind, "400", 8);
        // 400 is under the minimum of 500, so the minimum error names 500.
        assertEquals(bind.getString(R.string.termly_plan_amount_min_error, "500"), tip.getText().toString());
        set(bind, "550", 8);
        // 550 clears the minimum but still breaks the amount rule, which gives the general amount
        // error.
        assertEquals(bind.getString(R.string.termly_plan_amount_error), tip.getText().toString());
        long aid = Bank.server.state().findUser("13800138822").aid;
        // Neither attempt may leave an agreement for this user on the server.
        assertTrue(Bank.server.state().part(LegacyPlansEndpoints.Termly.class).agreements.values().stream().noneMatch(g -> g.get("actorId").equals(aid)));
    }
}
