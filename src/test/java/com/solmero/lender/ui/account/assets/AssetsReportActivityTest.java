package com.solmero.lender.ui.account.assets;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;

import host.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import solmero.com.R;
import unnamed.MoneyFormatter;

/** The assets report: the overall page charts what the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AssetsReportActivityTest {

    @Test
    public void chartsTheUsersAssets() throws Exception {
        Bank.start();
        LegacyEndpoints.Account a = Bank.server.state().part(LegacyEndpoints.Book.class)
                .of(Bank.server.state().usersById.get(Bank.logIn("12700127001").userId));
        a.cash = 800;
        a.withdrawing = 200;
        // opened as the Mine tab opens it (an explicit intent)
        AssetsReportActivity report = Robolectric.buildActivity(AssetsReportActivity.class).setup().get();
        String expected = report.getString(R.string.total_assets_amount, MoneyFormatter.formatMoney(1000));
        PieChart[] chart = new PieChart[1];
        Bank.await("the chart", () -> {
            for (Fragment f : report.getSupportFragmentManager().getFragments()) {
                if (f instanceof AssetsOverallReportFragment && f.getView() != null) {
                    chart[0] = f.getView().findViewById(R.id.pie_chart);
                }
            }
            return chart[0] != null && expected.equals(String.valueOf(chart[0].getCenterText()));
        });
        assertEquals(2, chart[0].getData().getDataSet().getEntryCount());
    }
}
