package com.solmero.android.drsocket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.common.AppContext;
import com.solmero.android.drevent.service.EventService;
import com.solmero.android.drsocket.service.BaseServiceConnection;
import com.solmero.android.drsocket.service.SocketService;
import com.solmero.android.drsocket.util.Endpoints;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import replacement.server.ChatEndpoints;
import replacement.server.ReplacementServer;

/**
 * The chat part's test host: the replacement server behind lender.server, and the system's part of
 * binding the socket and event services (Robolectric binds no service by itself).
 */
public final class ChatHost {
    public final ReplacementServer server;
    public final ChatEndpoints.Chat chat;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ServiceController<?>> services = new ArrayList<>();

    public ChatHost() throws IOException {
        server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
        chat = server.state().part(ChatEndpoints.Chat.class);
        AppContext.init(app);
        // The IM clients of an earlier test point at its server: a change of environment makes them anew.
        Endpoints.setEnvironment(Endpoints.DEV_ENV);
        Endpoints.setEnvironment(Endpoints.PROD_ENV);
        bind(SocketService.class, SocketService.getStartIntent(app));
        bind(EventService.class, EventService.newIntent(app));
    }

    private void bind(Class<? extends Service> type, Intent intent) {
        ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
        services.add(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
    }

    /** The services go away (as when their process dies), so the next test binds its own. */
    public void stop() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            if (connection instanceof BaseServiceConnection) {
                connection.onServiceDisconnected(null);
            }
        }
        server.stop();
        System.clearProperty("lender.server");
    }

    /** The texts the view shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
