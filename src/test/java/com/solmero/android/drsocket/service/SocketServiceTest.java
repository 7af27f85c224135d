/*
 * Builds the socket service directly, binds to it through its own onBind, and records every
 * callback as a word in one list that the test counts. After a first connection it shortens the
 * reconnect timing by reflection. It then drops the server-side connection once and lets it come
 * back. Finally it drops the connection for good and checks how many retries were reported before
 * the offline notice.
 */
package com.solmero.android.drsocket.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmero.android.drsocket.ISocket;
import com.solmero.android.drsocket.SocketCallback;

import host.Bank;

import io.socket.client.Socket;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.ChatEndpoints;

/** The reconnect rule: a lost connection is retried, each retry told; the tenth in a row gives up. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SocketServiceTest {
    /**
     * A copy-on-write list lets callbacks add entries while the test thread iterates over it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private int times(String what) {
        return Collections.frequency(heard, what);
    }

    @Test
    public void retriesNineTimesThenGivesUpAndACountStartsOverOnReconnect() throws Exception {
        Bank.start();
        ChatEndpoints.Chat chat = Bank.server.state().part(ChatEndpoints.Chat.class);
        String url = chat.socketUrl();
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        ISocket socket = ISocket.Stub.asInterface(service.onBind(null));
        socket.addListener(new SocketCallback.Stub() {
            @Override
            public void onConnected() {
                heard.add("connected");
            }

            @Override
            public void onDisconnected() {
                heard.add("retrying");
            }

            @Override
            public void onNetworkChanged(boolean available) {
                heard.add("offline");
            }

            @Override
            public void onError(int code, String message) {
                heard.add("error");
            }
        });
        socket.sendText(url);
        Bank.await("the connection", () -> times("connected") == 1);
        // the library's retry delay (5 s) made short, so that ten retries take a few seconds
        Field field = SocketService.class.getDeclaredField("socket");
        field.setAccessible(true);
        ((Socket) field.get(service)).io().reconnectionDelay(600).reconnectionDelayMax(600).randomizationFactor(0);

        chat.close();
        Bank.await("two retries", () -> times("retrying") >= 2);
        // Called again with its result unused, before the test waits for the connection to come
        // back.
        chat.socketUrl();
        Bank.await("the connection back", () -> times("connected") == 2);
        // Retries so far; the count after the next drop is measured from here.
        int before = times("retrying");
        assertTrue(socket.isReady());
        assertEquals(url, socket.getStatus());

        chat.close();
        Bank.await("giving up", () -> heard.contains("offline"));
        // Gives late retry notices time to arrive, so one retry too many would show.
        Thread.sleep(300);
        // Nine more retries after the drop, then the offline notice exactly once, because the
        // count began over at the reconnect.
        assertEquals(before + 9, times("retrying"));
        assertEquals(1, times("offline"));
        assertFalse(socket.isReady());
        assertNull(socket.getStatus());
    }
}
