/*
 * Opens the message centre layout inside a blank host activity and waits for two messages to be
 * listed. Opening one then leads to its full text. The test holds the live inbox list from the
 * server state, so it can check afterwards that the opened message and only that one became read.
 */
package com.solmero.lender.ui.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.base.BlankActivity;

import host.Bank;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.MessageEndpoints;
import solmero.com.R;

/** The message centre ("mine" opens it): the user's messages; one opened is shown whole and marked read. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppMsgListFragmentTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void opensAMessageAndMarksItRead() throws Exception {
        Bank.logIn("13800138701");
        // This is the server's own list for the user, so read flags the app changes later are seen
        // here without another fetch.
        List<Map<String, Object>> inbox = Bank.server.state().part(MessageEndpoints.Inbox.class)
                .of(Bank.server.state().findUser("13800138701").aid);
        // BlankActivity shows whatever layout id it is given, here the message centre.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlankActivity.class).putExtra("layoutId", R.layout.view_message_center);
        BlankActivity centre = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        View root = centre.getWindow().getDecorView();
        Bank.await("messages", () -> Bank.shown(root, "Welcome") != null && Bank.shown(root, "New member welfare") != null);
        Bank.press(root, "Welcome");
        AppMsgDetailActivity detail = Bank.next(centre, AppMsgDetailActivity.class);
        assertEquals("Your account is ready.", ((TextView) detail.findViewById(R.id.id_txt_content)).getText().toString());
        Map<String, Object> welcome = inbox.stream().filter(m -> "Welcome".equals(m.get("title"))).findFirst().get();
        // Marking read happens asynchronously after the detail opens, so the flag is awaited.
        Bank.await("read on the server", () -> (Boolean) welcome.get("isRead"));
        // The other message must stay unread, so only the opened message was marked.
        assertEquals(false, inbox.stream().filter(m -> !"Welcome".equals(m.get("title"))).findFirst().get().get("isRead"));
    }
}
