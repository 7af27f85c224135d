/*
 * Checks the experience gold page against records added on the test server. Two records are added:
 * 5000.0 VALID and 1000.0 EXPIRED. The page must show 5,000.00 as the current amount and 6,000.00
 * as the total of both, and the fragment for the current tab must list only the valid record.
 */
package com.solmero.lender.ui.account;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import host.Bank;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The experience gold page: the amounts held now and in all, and the current records. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VirtualDetailsActivity2Test {

    /**
     * Builds one record as the server keeps it, with a fixed rate of 0.08 and the creation time
     * set to now.
     */
    private static Map<String, Object> gold(String name, double amount, String status) {
        Map<String, Object> g = new HashMap<>();
        g.put("activityName", name);
        g.put("amount", amount);
        g.put("rate", 0.08);
        g.put("createDate", System.currentTimeMillis());
        g.put("status", status);
        return g;
    }

    @Test
    public void showsTheExperienceGold() throws Exception {
        Bank.start();
        LegacyEndpoints.Account a = Bank.server.state().part(LegacyEndpoints.Book.class)
                .of(Bank.server.state().usersById.get(Bank.logIn("12500125001").userId));
        a.experienceGold.add(gold("Welcome gift", 5000.0, "VALID"));
        a.experienceGold.add(gold("Spring gift", 1000.0, "EXPIRED"));
        // opened as the Mine tab opens it (an explicit intent)
        VirtualDetailsActivity2 page = Robolectric.buildActivity(VirtualDetailsActivity2.class).setup().get();
        TextView current = page.findViewById(R.id.tv_cur_exp_amount);
        Bank.await("the amounts", () -> current.getText().toString().equals("5,000.00"));
        assertEquals("6,000.00", ((TextView) page.findViewById(R.id.tv_total_exp_amount)).getText().toString());
        // The fragment for the current tab is tagged with the string of the radio button's id.
        VirtualDetailsFragment list = page.findFragmentByTag2(String.valueOf(R.id.rb_current_reward));
        // The list fills after its own load, so its size is awaited separately from the amounts.
        Bank.await("the current record", () -> list.getItems().size() == 1);
        assertEquals("Welcome gift", list.getItems().get(0).getActivityName());
    }
}
