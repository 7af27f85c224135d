/*
 * Checks that the queue history screen lists only the queue entries that are no longer waiting.
 * The test logs a user in and writes two entries straight into the server's queue part: one
 * PENDING and one CANCELLED. It then opens the my-plans layout in a BlankActivity, switches to the
 * queue tab, follows the history link and looks for each entry by its plan name. Bank.start must
 * run before logIn and before the server state is read.
 */
package com.solmero.lender.ui.myplans.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.base.BlankActivity;

import host.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyPlansEndpoints;
import replacement.server.Reply;
import solmero.com.R;

/** My plans -> the queue tab (the places still waiting) -> its history link: the places given up or ended. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyPlansQueueHistoryActivityTest {

    @Test
    public void showsThePlacesNoLongerWaiting() throws Exception {
        Bank.start();
        Bank.logIn("13800138302");
        long aid = Bank.server.state().findUser("13800138302").aid;
        // The queue items map is keyed by entry id, so each put adds one entry that the queue
        // endpoints can return for this user's aid.
        java.util.Map<Long, java.util.Map<String, Object>> queue = Bank.server.state().part(LegacyPlansEndpoints.Queue.class).items;
        // A PENDING entry with a rank and a waiting count belongs to the live queue, so it must be
        // absent from the history.
        queue.put(8101L, Reply.map("id", 8101L, "aid", aid, "loanId", 1002L, "name", "Plan 12M", "amount", 2000.0,
                "createD", System.currentTimeMillis(), "userRank", 1, "waitingListUserCount", 1, "status", "PENDING"));
        // The CANCELLED entry has no rank fields; it is the one the history must show.
        queue.put(8102L, Reply.map("id", 8102L, "aid", aid, "loanId", 1001L, "name", "Monthly plan 1M", "amount", 700.0,
                "createD", System.currentTimeMillis(), "status", "CANCELLED"));
        // BlankActivity inflates the layout named by the "layoutId" extra, here the my-plans view
        // that holds the tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlankActivity.class).putExtra("layoutId", R.layout.view_investing_plan);
        BlankActivity myPlans = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        myPlans.findViewById(R.id.tab_queue).performClick();
        // The tab loads asynchronously, so the test polls until history_count exists and reads
        // "1", the single entry that is not waiting, before it follows the link.
        Bank.await("the queue summary", () -> myPlans.findViewById(R.id.history_count) != null
                && "1".contentEquals(((TextView) myPlans.findViewById(R.id.history_count)).getText()));
        // Clicking join_queue starts MyPlansQueueHistoryActivity, and Bank.next builds that
        // started activity from the caller.
        myPlans.findViewById(R.id.join_queue).performClick();
        MyPlansQueueHistoryActivity history = Bank.next(myPlans, MyPlansQueueHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        Bank.await("history", () -> Bank.shown(root, "Monthly plan 1M") != null);
        // The row is the parent of the name's text view, so amount and status are looked up in
        // that row only.
        View row = (View) Bank.shown(root, "Monthly plan 1M").getParent();
        // The amount 700.0 is shown with two decimals, as "700.00".
        assertEquals("700.00", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("CANCELLED", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        // Null means no shown view carries the pending plan's name.
        assertNull(Bank.shown(root, "Plan 12M"));
    }
}
