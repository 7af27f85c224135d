/*
 * Registers three friends whose referralName is the inviter's aid and one with another referrer,
 * gives two of the three an order each, then opens the invitation screen for the inviter. The
 * screen's totals are checked against those seeds. A click on the registered count opens the
 * records screen, whose list is polled until it holds the three friends.
 */
package com.solmero.lender.ui.invitation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import replacement.server.Reply;
import replacement.server.State;
import solmero.com.R;

/** The friends a user invited (as "mine" opens the screen): how many registered and invested, the reward; their list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InviteFriendsActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheInvitedFriendsAndTheReward() throws Exception {
        Bank.logIn("13800138401");
        State state = Bank.server.state();
        // Friends point at their inviter through referralName, which holds the inviter's aid as
        // text.
        String key = String.valueOf(state.findUser("13800138401").aid);
        for (int i = 0; i < 3; i++) {
            State.User friend = state.addUser("1390013840" + i, "Secret123");
            friend.referralName = key;
            // Friend 0 orders nothing, while friends 1 and 2 order 2000 and 3000, which gives 2
            // investing friends and 5,000.00 invested.
            if (i > 0) {
                state.part(LegacyEndpoints.Book.class).of(friend).orders.add(Reply.map("lpId", 9100L + i, "planId", 1002L,
                        "amount", 1000.0 * (i + 1), "buyDate", System.currentTimeMillis()));
            }
        }
        // A user referred by someone else, whom the counts below leave out.
        state.addUser("13900138409", "Secret123").referralName = "someone else";
        InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendsActivity.class)).setup().get();
        Bank.await("totals", () -> "3".equals(text(screen, R.id.txt_register_friends_num)));
        assertEquals("2", text(screen, R.id.txt_friends_num));
        assertEquals("5,000.00", text(screen, R.id.txt_friends_invest_num));
        // The reward shown is 50.00 on 5,000.00 invested, one percent here.
        assertEquals("50.00", text(screen, R.id.txt_pretax_bonus));
        // The monthly total loads on its own, so it has a separate wait.
        Bank.await("this month", () -> "3".equals(text(screen, R.id.txt_register_friends_num_total)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_invest_month).getVisibility());

        screen.findViewById(R.id.txt_register_friends_num).performClick();
        RegisteredFriendsRecordsActivity records = Bank.next(screen, RegisteredFriendsRecordsActivity.class);
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.recycler_view);
        // The adapter may still be unset while the list loads, so the null check comes before the
        // count.
        Bank.await("friends", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }
}
