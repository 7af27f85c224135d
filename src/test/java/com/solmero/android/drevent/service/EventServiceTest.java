package com.solmero.android.drevent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.solmero.android.drevent.DrEvent;
import com.solmero.android.drevent.DrEvent_Injector;
import com.solmero.android.drevent.model.Event;
import com.solmero.android.drsocket.ChatHost;
import com.solmero.android.drsocket.DrSocket;
import com.solmero.android.drsocket.DrSocket_Injector;
import com.solmero.android.drsocket.util.Endpoints;
import com.solmero.android.drevent.model.Users;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import host.Bank;

/** Real-time events: the event service logs the customer in over the socket and hands on what the server pushes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EventServiceTest {
    private ChatHost host;
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final EventCallback status = new EventCallback.EventCallbackStub() {
        @Override
        public void onMessage(String message) {
            heard.add(message);
        }

        @Override
        public void onUserChanged(Users user) {
            heard.add("user " + user.getId());
        }
    };

    @Before
    public void start() throws Exception {
        host = new ChatHost();
        // As the app starts: its init tasks bind the socket and event services.
        new DrSocket_Injector().execute(null);
        new DrEvent_Injector().execute(null);
        Bank.await("the services", () -> DrEvent.isServiceAlive() && DrSocket.isServiceBound());
        DrEvent.registerEventCallback(status);
    }

    @After
    public void stop() {
        DrEvent.unregisterEventCallback(status);
        host.stop();
    }

    /** A station letter pushed for the customer reaches the subscriber and is acknowledged. */
    @Test
    public void pushedEventReachesSubscriber() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        DrEvent.subscribe("L_E_S_L", new IEventCallback.Stub() {
            @Override
            public void onEvent(Event event) {
                events.add(event.getType());
            }
        });
        DrEvent.start(new StartOptions(false, 1L));
        Bank.await("the customer online", DrEvent::isLoggedIn);
        long customer = DrEvent.getUser().getId();
        assertTrue(heard.contains("user " + customer));

        host.chat.event(customer, "L_E_COUPON");
        host.chat.event(customer, "L_E_S_L");
        Bank.await("the letter", () -> events.contains("L_E_S_L") && host.chat.customers.get(customer).events.isEmpty());
        assertFalse(events.contains("L_E_COUPON"));
    }

    /** A network change while the customer is online leaves the session as it is. */
    @Test
    public void networkChangeWhileOnlineKeepsSession() throws Exception {
        DrEvent.start(new StartOptions(false, 1L));
        Bank.await("the customer online", DrEvent::isLoggedIn);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(heard.contains("达到最大重试次数"));
        assertTrue(DrEvent.isLoggedIn());
    }

    /** When the platform refuses to start the service (the app in the background), it is bound all the same. */
    @Test
    public void bindsWhenStartIsRefused() throws Exception {
        // the event service's binding goes away, as when its process dies
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            if (connection instanceof EventClient) {
                connection.onServiceDisconnected(null);
            }
        }
        DrEvent.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ComponentName startForegroundService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service + ": app is in background");
            }
        });
        Bank.await("the service bound", DrEvent::isServiceAlive);
    }

    /** Ten failed attempts in a row, then it gives up; a network that comes back starts it over. */
    @Test
    public void retriesTenTimesThenWaitsForNetwork() throws Exception {
        System.setProperty("lender.server", "http://127.0.0.1:1");
        Endpoints.setEnvironment(Endpoints.DEV_ENV);
        DrEvent.start(new StartOptions(false, 1L));
        Bank.await("giving up", () -> heard.contains("达到最大重试次数"));
        Thread.sleep(500);
        assertEquals(11, heard.stream().filter(m -> m.startsWith("准备连接数据失败")).count());
        assertFalse(DrEvent.isLoggedIn());

        System.setProperty("lender.server", host.server.url());
        Endpoints.setEnvironment(Endpoints.PROD_ENV);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Bank.await("the customer online", DrEvent::isLoggedIn);
    }
}
