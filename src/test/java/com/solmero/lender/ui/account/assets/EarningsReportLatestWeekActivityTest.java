/*
 * Checks the last week's earnings against one plan order bought three days ago. At 6% a year,
 * 36,500 earns 36,500 × 0.06 / 365 = 6.00 a day, so three days give 18.00 in tv_value_3.
 * tv_value_1 must show the 6.0 passed in the _toady_earnings extra.
 */
package com.solmero.lender.ui.account.assets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import host.Bank;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The last week's earnings: a day's interest of the plan held, for each day since it was bought. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EarningsReportLatestWeekActivityTest {

    @Test
    public void showsTheWeeksEarnings() throws Exception {
        Bank.start();
        LegacyEndpoints.Account a = Bank.server.state().part(LegacyEndpoints.Book.class)
                .of(Bank.server.state().usersById.get(Bank.logIn("12600126001").userId));
        Map<String, Object> order = new HashMap<>();
        order.put("planId", 1001L);                 // 6% a year: 6.00 a day on 36,500
        order.put("amount", 36500.0);
        // Three whole days of milliseconds before now set the purchase date, which decides how
        // many days are counted.
        order.put("buyDate", System.currentTimeMillis() - 3 * 86400000L);
        a.orders.add(order);
        // as the Mine tab launches it, with today's earnings it shows
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EarningsReportLatestWeekActivity.class)
                .putExtra("_toady_earnings", 6.0);
        EarningsReportLatestWeekActivity report = Robolectric.buildActivity(EarningsReportLatestWeekActivity.class, intent).setup().get();
        TextView week = report.findViewById(R.id.tv_value_3);
        // The week's sum depends on the server's data, so it is awaited; the day's value in
        // tv_value_1 is then read at once.
        Bank.await("the week's earnings", () -> week.getText().toString().equals("18.00"));
        assertEquals("6.00", ((TextView) report.findViewById(R.id.tv_value_1)).getText().toString());
    }
}
