package com.solmero.lender.ui.myplans.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.solmero.lender.net.api_v2.content.WaitingList;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.LegacyEndpoints;
import replacement.server.LegacyPlansEndpoints;
import replacement.server.Reply;
import solmero.com.R;
import unnamed.PendingListRequest;

/** A place in a plan's queue, opened from the queue list, given up: the amount goes back to the balance. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyPlansQueueDetailsActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void givesUpThePlace() throws Exception {
        Bank.logIn("13800138301");
        LegacyEndpoints.Account account = Bank.server.state().part(LegacyEndpoints.Book.class).of(Bank.server.state().findUser("13800138301"));
        account.cash = 1000;
        Bank.server.state().part(LegacyPlansEndpoints.Queue.class).items.put(8001L, Reply.map("id", 8001L,
                "aid", Bank.server.state().findUser("13800138301").aid, "loanId", 1002L, "name", "Plan 12M", "amount", 2000.0,
                "createD", System.currentTimeMillis(), "userRank", 3, "waitingListUserCount", 3, "status", "PENDING"));
        // the item as the queue list got it, put in the intent as its rows do
        WaitingList.WaitingListItem item = new PendingListRequest(0, 10).execute().getData().getItems().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPlansQueueDetailsActivity.class)
                .putExtra("waiting_item", item).putExtra("loan_id", item.getLoanId());
        MyPlansQueueDetailsActivity screen = Robolectric.buildActivity(MyPlansQueueDetailsActivity.class, intent).setup().get();
        assertEquals("2,000.00", ((TextView) screen.findViewById(R.id.insert_money)).getText().toString());
        screen.findViewById(R.id.cancel_queue).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Bank.await("finished", screen::isFinishing);
        assertEquals("CANCELLED", Bank.server.state().part(LegacyPlansEndpoints.Queue.class).items.get(8001L).get("status"));
        assertEquals(3000, account.cash, 0.001);
        assertTrue(new PendingListRequest(0, 10).execute().getData().getItems().isEmpty());
    }
}
