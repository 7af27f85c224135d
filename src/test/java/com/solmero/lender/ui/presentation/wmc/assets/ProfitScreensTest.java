package com.solmero.lender.ui.presentation.wmc.assets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RobolectricTestRunner;

import com.solmero.lender.ui.presentation.profitdetail.presentation.AccProfitActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** Profits the ledger booked on a plan, as the profit screens show them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1000dp") // a phone tall enough for the charts and the lists
public class ProfitScreensTest {
    @Before
    public void start() {
        Bank.start();
    }

    /** A user who put 1,200 in plan 101 and earned 3.21 on it yesterday and 1.50 today. */
    private static void earned(String phone) {
        Ledger.Account a = Bank.openedWith(Bank.logIn(phone), "5000");
        Ledger ledger = Bank.ledger();
        ledger.invest(a, ledger.products.get(101L), "PLAN", new BigDecimal("1200"), null, phone);
        Ledger.Holding h = a.holding("PLAN", 101L);
        ledger.profit(a, h, new BigDecimal("3.21"), System.currentTimeMillis() - 86400000L);
        ledger.profit(a, h, new BigDecimal("1.50"), System.currentTimeMillis());
    }

    @Test
    public void totalDetail() throws Exception {
        earned("17700003001");
        Activity screen = route("dr-lender://user/profit/total-detail", ProfitTotalDetailActivity.class);
        Bank.await("the total", () -> texts(screen).contains("4.71"));
    }

    @Test
    public void dailyDetail() throws Exception {
        earned("17700003002");
        Activity screen = route("dr-lender://user/profit/daily-detail", ProfitDailyDetailActivity.class);
        RecyclerView days = screen.findViewById(R.id.profitLatest30DayList);
        Bank.await("the week", () -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7);
        days.scrollToPosition(6); // the newest days come last
        Bank.await("yesterday's interest", () -> texts(screen).contains("3.21"));
    }

    @Test
    public void planEarning() throws Exception {
        earned("17700003003");
        Activity screen = route("dr-lender://plans/TTZ/planEarning?planId=101", AccProfitActivity.class);
        Bank.await("the plan", () -> texts(screen).contains("4.71"));
    }

    @Test
    public void ttzReport() throws Exception {
        earned("17700003004");
        Activity screen = route("dr-lender://plans/TTZ/profitDetail?totalProfit=4.71&planType=ttz", EarningsReportTTZActivity.class);
        Bank.await("the plan", () -> texts(screen).matches("(?s).*Steady Plan 3M\n4.71\n.*"));
    }

    /** The screen the app's route opens, started as Android starts it. */
    private static <T extends Activity> T route(String uri, Class<T> type) {
        RouteNavigator.navigate(RuntimeEnvironment.getApplication(), uri, null);
        Intent intent;
        do { // the app may have started others before
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a screen shows, in order. */
    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
