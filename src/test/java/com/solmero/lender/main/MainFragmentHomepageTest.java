package com.solmero.lender.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solmero.lender.ui.loan.PlanDetailsActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import host.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The home tab (its data loaded without an error): the plan on offer recommended (its name, rate), the current announcement, the operators' cards (a card opens its page); invest opens the plan's details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class MainFragmentHomepageTest {

    @Test
    public void recommendsThePlanOnOfferAndOpensIt() throws Exception {
        Bank.start();
        // the monthly plan is sold out: the 12-month plan is the one on offer
        Bank.server.state().part(LegacyEndpoints.Book.class).plans.get(1001L).open = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        Bank.await("recommended plan", () -> main.findViewById(R.id.txt_plan_name) != null
                && "Plan 12M".contentEquals(((TextView) main.findViewById(R.id.txt_plan_name)).getText()));
        assertEquals("9.0", ((TextView) main.findViewById(R.id.txt_main_home_rate)).getText().toString());
        Bank.await("announcement", () -> Bank.shown(root, "Service upgrade tonight 23:00-24:00") != null);
        Bank.await("cards", () -> Bank.shown(root, "New members") != null);
        // the home page's data came without an error
        assertNull(Bank.toast());
        GridView cards = main.findViewById(R.id.gridview_loan_card);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        assertTrue(Bank.next(main, WebViewActivity.class).getIntent()
                .getStringExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK").endsWith("/h5/newbie"));
        main.findViewById(R.id.btn_plan_invest).performClick();
        PlanDetailsActivity details = Bank.next(main, PlanDetailsActivity.class);
        assertEquals(1002L, details.getIntent().getLongExtra("loanId", 0));
    }
}
