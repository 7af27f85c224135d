package com.solmero.lender.ui.termlyplan;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import replacement.server.LegacyPlansEndpoints;
import replacement.server.Reply;
import solmero.com.R;

/** An existing monthly fixed plan managed as the result screen opens the management screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TermlyPlanManageTest {

    @Before
    public void start() {
        Bank.start();
    }

    /** The management screen of the user's agreement for 500 a month on day 8 of plan 1001. */
    private static TermlyPlanManageActivity manage(String phone, Map<String, Object> agreement) throws Exception {
        Bank.logIn(phone);
        agreement.put("actorId", Bank.server.state().findUser(phone).aid);
        Bank.server.state().part(LegacyPlansEndpoints.Termly.class).agreements.put(7L, agreement);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermlyPlanManageActivity.class)
                .putExtra("loanId", 1001L).putExtra("isNeedUpdateAccount", false);
        TermlyPlanManageActivity screen = Robolectric.buildActivity(TermlyPlanManageActivity.class, intent).setup().visible().get();
        TextView amount = screen.findViewById(R.id.auto_invest_rule_amount);
        Bank.await("records", () -> "500.00".contentEquals(amount.getText()));
        return screen;
    }

    @Test
    public void stopsTheMonthlyPlan() throws Exception {
        Map<String, Object> agreement = Reply.map("agreementId", 7L, "vloanId", 1001L, "amount", 500.0, "deductDay", 8,
                "startDate", 0L, "status", "ACTIVE");
        TermlyPlanManageActivity screen = manage("13800138811", agreement);
        screen.findViewById(R.id.button_finish_plan).performClick();
        Bank.await("confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String finished = screen.getString(R.string.termly_plan_finished);
        Bank.await("finished", () -> finished.equals(Bank.toast()));
        assertEquals("CANCELLED", agreement.get("status"));
        Bank.await("no plan left", () -> screen.findViewById(R.id.com_dr_lender_bsl_36dp_no_plans).getVisibility() == View.VISIBLE);
    }
}
