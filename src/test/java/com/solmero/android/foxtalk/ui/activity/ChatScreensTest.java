/*
 * Runs the chat against the shared Bank server instead of a per-test host. Before each test the
 * app starts, and the socket and event services are created and registered so that binds to them
 * reach their real binders. The chat then opens through the login launcher, and the newest open
 * session is taken. Tests change the server's chat state directly (pictures, rating requests, a
 * closed session) and check the photo viewer, the rating screen and the resend path. Teardown
 * destroys the screen and services, runs the main looper, and disconnects the chat's base
 * connections by hand.
 */
package com.solmero.android.foxtalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solmero.android.drevent.service.EventService;
import com.solmero.android.drsocket.service.BaseServiceConnection;
import com.solmero.android.drsocket.service.SocketService;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.ui.adapter.holder.ImageMessageHolder;
import com.solmero.android.foxtalk.ui.fragment.ChatInputFragment;
import com.solmero.android.foxtalk.util.task.TaskFragment;
import com.solmero.lender.ui.presentation.usercenter.session.SessionUiHandler;

import host.Bank;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.server.ChatEndpoints;

/** The chat's photo viewer and rating screen as the chat opens them, and the resend of a failed message. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatScreensTest {
    private Application app;
    /**
     * The chat part of the server state; tests change its sessions, files and messages directly.
     */
    private ChatEndpoints.Chat chat;
    /**
     * Every service created by bind, all destroyed in close().
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    private ActivityController<ChatActivity> chatScreen;
    private ChatActivity screen;
    private ChatEndpoints.Session session;

    @Before
    public void open() throws Exception {
        app = Bank.start();
        chat = Bank.server.state().part(ChatEndpoints.Chat.class);
        // the chat's socket and event services, bound as Android binds them (the host refuses binds for the push SDK)
        shadowOf(app).setThrowInBindService(null);
        bind(SocketService.class, SocketService.getStartIntent(app));
        bind(EventService.class, EventService.newIntent(app));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionUiHandler.launchLogin(from, "mine");
        chatScreen = Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        screen = chatScreen.get();
        String title = screen.getString(R.string.foxtalk_title_default);
        Bank.await("a session with an agent", () -> title.equals(screen.titleView.getText().toString()));
        // reduce((a, b) -> b) keeps the last open session in iteration order, and get() fails the
        // setup if no session is open.
        session = chat.sessions.values().stream().filter(s -> s.open).reduce((a, b) -> b).get();
    }

    private <T extends Service> void bind(Class<T> type, Intent intent) {
        // Only create() runs. onBind is called here, and its binder is registered for this intent,
        // so a bindService with the same intent connects to this instance.
        ServiceController<T> service = Robolectric.buildService(type, intent).create();
        services.add(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
    }

    /** The services go away as when their process dies, so the next test binds its own. */
    @After
    public void close() {
        chatScreen.destroy();
        services.forEach(ServiceController::destroy);
        // Running the looper lets the unbind and destroy callbacks already queued finish before
        // the connections are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A copy is iterated, so the loop does not rely on the shadow's list staying unchanged
        // while connections react.
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            if (connection instanceof BaseServiceConnection) {
                // Only BaseServiceConnection instances are told, with a null component name.
                connection.onServiceDisconnected(null);
            }
        }
    }

    /**
     * Stores a blank PNG of the given size in the server's files and returns the path a message
     * carries. For example, 60 by 20 is stored as "60x20.png" and returned as
     * "/saas/im/files/60x20.png".
     */
    private String picture(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        chat.files.put(width + "x" + height + ".png", png.toByteArray());
        return "/saas/im/files/" + width + "x" + height + ".png";
    }

    private ChatInputFragment input() {
        return (ChatInputFragment) screen.getSupportFragmentManager().findFragmentById(R.id.chatInput);
    }

    /**
     * Null while that position is not laid out, which is why callers wait on it.
     */
    private RecyclerView.ViewHolder holder(int position) {
        return screen.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** The agent sends two pictures; a tap on the second opens the viewer on it (upright), loaded from the server. */
    @Test
    public void viewChatPhoto() throws Exception {
        // The first picture is wider than tall and the second taller than wide, so the shape of
        // the shown drawable tells which one is on screen.
        String first = picture(60, 20);
        String second = picture(20, 60);
        chat.agentSends(session.id, "IMG", first);
        Bank.await("the first picture", () -> screen.adapter.getItemCount() == 1);
        chat.agentSends(session.id, "IMG", second);
        Bank.await("the second", () -> screen.adapter.getItemCount() == 2);
        // Scrolling lays out the second item so that its holder exists to be clicked.
        screen.recyclerView.scrollToPosition(1);
        Bank.await("the second in view", () -> holder(1) instanceof ImageMessageHolder);
        holder(1).itemView.findViewById(R.id.body).performClick();

        PhotoActivity photo = Bank.next(screen, PhotoActivity.class);
        ArrayList<Uri> uris = photo.getIntent().getParcelableArrayListExtra("Photos");
        // Each entry of the "Photos" extra is the server URL followed by the message's path, and
        // index 1 is the second picture.
        assertEquals(Bank.server.url() + second, uris.get(1).toString());
        assertEquals(1, photo.pager.getCurrentItem());
        Bank.await("the picture shown", () -> {
            for (int i = 0; i < photo.pager.getChildCount(); i++) {
                View page = photo.pager.getChildAt(i);
                ImageView view = page.findViewById(R.id.photo);
                // The page whose left edge equals the pager's scroll is the one on screen. A
                // drawable narrower than it is tall there means the 20 by 60 picture loaded.
                if (page.getLeft() == photo.pager.getScrollX() && view.getDrawable() != null) {
                    return view.getDrawable().getIntrinsicWidth() < view.getDrawable().getIntrinsicHeight();
                }
            }
            return false;
        });
    }

    /** The agent asks for a rating: the rating screen opens, and the rating sent is what the server records. */
    @Test
    public void rateAgent() throws Exception {
        // The server pushes the rating request, and the chat opens the rating screen from it.
        chat.askRating(session.id);
        RateActivity rate = Bank.next(screen, RateActivity.class);
        // the session's score answered: not rated yet, the form titled for a rating
        Bank.await("the form", () -> rate.titleView.length() > 0);
        assertEquals(rate.getString(R.string.foxtalk_rate_service), rate.titleView.getText().toString());
        // The normal button is what the server records as score 3, as asserted below.
        rate.ratingGroup.check(R.id.btn_normal);
        rate.remarkEdit.setText("Quick but brief");
        rate.submitButton.performClick();
        // Hands the rating screen's result back to the chat, which then disables the input.
        Bank.returnResult(rate, screen);
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
        assertEquals(3, session.score);
        assertEquals("Quick but brief", session.remark);
        assertFalse(input().editText.isEnabled());

        // opened again, it shows the rating given, read-only
        RateActivity again = Robolectric.buildActivity(RateActivity.class, rate.getIntent()).setup().get();
        // A hidden submit button is the sign of the read-only mode.
        Bank.await("the rating given", () -> again.submitButton.getVisibility() == View.GONE);
        assertEquals(R.id.btn_normal, again.ratingGroup.getCheckedRadioButtonId());
        assertFalse(again.remarkEdit.isEnabled());
    }

    /** A rating the server refuses (the conversation was rated meanwhile): its message shows and the form stays open. */
    @Test
    public void refusedRatingKeepsTheForm() throws Exception {
        chat.askRating(session.id);
        RateActivity rate = Bank.next(screen, RateActivity.class);
        Bank.await("the form", () -> rate.titleView.length() > 0);
        // A score already set on the session makes the server refuse the new rating.
        session.score = 5;
        rate.ratingGroup.check(R.id.btn_good);
        rate.submitButton.performClick();
        Bank.await("the refusal", () -> "This conversation has been rated".equals(Bank.toast()));
        // Runs anything still queued, so a pending finish would show before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isFinishing());
    }

    /** A message the server did not take is marked failed after 30 s; resent, it is sent anew and shown once. */
    @Test
    public void resendFailedMessage() throws Exception {
        ChatInputFragment input = input();
        // Baseline count, so that only this test's sends are compared.
        int sent = chat.messages.size();
        // A closed session makes the server refuse the send.
        session.open = false;
        input.editText.setText("Is anyone there?");
        input.sendButton.performClick();
        // the server's refusal answered (the send's task ends): the 30 s wait for the echo has begun
        Bank.await("the refused send", () -> screen.adapter.getItemCount() == 1 && screen.adapter.getItem(0).getSendStatus() == 1
                && screen.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof TaskFragment));
        // Advancing the clock 30 s ends the wait for the echo and turns status 1 into 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, screen.adapter.getItem(0).getSendStatus());
        Bank.await("the resend button", () -> holder(0) != null && holder(0).itemView.findViewById(R.id.resend).getVisibility() == View.VISIBLE);
        View resend = holder(0).itemView.findViewById(R.id.resend);
        // The refused send left nothing in the server's messages.
        assertEquals(sent, chat.messages.size());

        // Reopened, so the resend is accepted.
        session.open = true;
        resend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bank.await("the question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The resend asks for confirmation first, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Bank.await("the echo", () -> chat.messages.size() == sent + 1 && screen.adapter.getItem(0).getSendStatus() == 0);
        // Still one item: the resend reuses the failed item instead of adding another.
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals("Is anyone there?", chat.messages.get(sent).get("content"));
        // The resend keeps the item's uuid as its clientMessageId.
        assertEquals(screen.adapter.getItem(0).getUuid(), chat.messages.get(sent).get("clientMessageId"));
    }
}
