/*
 * Drives the chat screen under Robolectric against a fresh ChatHost server for each test. Each
 * test opens ChatActivity from the intent that the login launcher starts, then waits until the
 * title shows the default text before acting. The tests then type and send through the input
 * fragment, or add SystemMessage items to the adapter directly, and use Bank.await until the
 * RecyclerView's texts reflect the change. Teardown destroys the activity before it stops the
 * host.
 */
package com.solmero.android.foxtalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solmero.android.drsocket.ChatHost;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.model.SystemMessage;
import com.solmero.android.foxtalk.ui.fragment.ChatInputFragment;
import com.solmero.lender.ui.presentation.usercenter.session.SessionUiHandler;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.ChatEndpoints;
import host.Bank;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatActivityTest {
    /**
     * A new host per test keeps sessions and messages from one test out of the next.
     */
    private ChatHost host;
    /**
     * Stays null until open() runs, which is why stop() checks it before destroying.
     */
    private ActivityController<ChatActivity> screen;

    @Before
    public void start() throws Exception {
        host = new ChatHost();
    }

    @After
    public void stop() {
        if (screen != null) {
            screen.destroy();
        }
        host.stop();
    }

    private ChatActivity open() {
        // A bare activity stands in for the caller; the chat is built from exactly the intent that
        // launchLogin started from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionUiHandler.launchLogin(from, "mine");
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() takes the chat through create, start and resume, and the controller is kept so
        // stop() can destroy it.
        screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return screen.get();
    }

    /** A guest opens the chat from the user centre, says hello, and the agent's answer shows. */
    @Test
    public void chatWithAgent() throws Exception {
        ChatActivity screen = open();
        ChatInputFragment input = (ChatInputFragment) screen.getSupportFragmentManager().findFragmentById(R.id.chatInput);
        String title = screen.getString(R.string.foxtalk_title_default);
        // The title switching to the default text is the sign that a session exists; the input is
        // checked only after that.
        Bank.await("a session with an agent", () -> title.equals(screen.titleView.getText().toString()));
        assertTrue(input.editText.isEnabled());
        // With a fresh host, the only session in the map is the one this screen opened.
        ChatEndpoints.Session session = host.chat.sessions.values().iterator().next();

        input.editText.setText("Hello, my withdrawal is late");
        input.sendButton.performClick();
        // The wait ends only when the single item has send status 0 and a message id above zero,
        // which is the server's answer to the send.
        Bank.await("the echo of the message", () -> screen.adapter.getItemCount() == 1
                && screen.adapter.getItem(0).getSendStatus() == 0 && screen.adapter.getItem(0).getMessageId() > 0);
        Map<String, Object> sent = host.chat.messages.get(0);
        assertEquals("Hello, my withdrawal is late", sent.get("content"));
        // The server records the item's uuid as clientMessageId, which ties the stored message to
        // the local list item.
        assertEquals(screen.adapter.getItem(0).getUuid(), sent.get("clientMessageId"));

        host.chat.agentSays(session.id, "Let me check that for you");
        Bank.await("the agent's answer", () -> ChatHost.texts(screen.recyclerView).contains("Let me check that for you"));
        // The guest's message is still listed next to the agent's answer.
        assertTrue(ChatHost.texts(screen.recyclerView).contains("Hello, my withdrawal is late"));
    }

    /** The chat with an agent, showing one notice. */
    private ChatActivity showing(long time, String text, int id) throws Exception {
        ChatActivity screen = open();
        String title = screen.getString(R.string.foxtalk_title_default);
        Bank.await("a session with an agent", () -> title.equals(screen.titleView.getText().toString()));
        // The time passed here is what later messages are ordered against.
        screen.adapter.addMessage(new SystemMessage(0, null, time, text, id));
        Bank.await(text, () -> ChatHost.texts(screen.recyclerView).contains(text));
        return screen;
    }

    /** A message that sorts before the one shown takes its place above it. */
    @Test
    public void earlierMessageShowsAboveLater() throws Exception {
        // A notice at time 2000 is shown first, so the one at 1000 added next has to appear above
        // it.
        ChatActivity screen = showing(2000L, "Second notice", 2);

        screen.adapter.addMessage(new SystemMessage(0, null, 1000L, "First notice", 1));
        Bank.await("the earlier notice", () -> ChatHost.texts(screen.recyclerView).contains("First notice"));
        List<String> texts = ChatHost.texts(screen.recyclerView);
        // The whole list is the failure message, so a wrong order shows up in the report.
        assertTrue(texts.toString(), texts.indexOf("First notice") < texts.indexOf("Second notice"));
    }

    /** A batch of messages that sort after the one shown lists below it, each message once. */
    @Test
    public void laterBatchShowsBelowEarlier() throws Exception {
        ChatActivity screen = showing(1000L, "First notice", 1);

        screen.adapter.addItems(Arrays.asList(new SystemMessage(0, null, 2000L, "Second notice", 2),
                new SystemMessage(0, null, 3000L, "Third notice", 3)));
        Bank.await("the second notice", () -> ChatHost.texts(screen.recyclerView).contains("Second notice"));
        List<String> texts = ChatHost.texts(screen.recyclerView);
        // lastIndexOf equal to indexOf proves that the first notice appears once, so the batch did
        // not add it again.
        assertTrue(texts.toString(), texts.indexOf("First notice") < texts.indexOf("Second notice")
                && texts.indexOf("Second notice") < texts.indexOf("Third notice")
                && texts.lastIndexOf("First notice") == texts.indexOf("First notice"));
    }
}
