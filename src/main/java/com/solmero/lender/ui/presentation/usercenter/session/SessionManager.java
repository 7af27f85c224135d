/*
 * Singleton that starts and stops the session, which covers the UI handler, the socket endpoint
 * environment and the event service with its subscription. start lazily creates a
 * SessionUiHandler, picks the socket environment and restarts the event service. It then registers
 * a service callback and calls it once right away, so the subscription also happens when the
 * service is already up. stop undoes these steps and drops the UI handler, so the next start
 * creates a fresh one. Events that arrive through the subscription go to the public listener, if
 * one is set.
 */
package com.solmero.lender.ui.presentation.usercenter.session;

import android.content.Context;
import android.os.RemoteException;

import com.solmero.android.drevent.DrEvent;
import com.solmero.android.drevent.model.Event;
import com.solmero.android.drevent.service.IEventCallback;
import com.solmero.android.drevent.service.StartOptions;
import com.solmero.android.drsocket.util.Endpoints;
import com.solmero.android.drsocket.service.ServiceListener;
import com.solmero.android.foxtalk.util.UnreadMessageCountUtils;
import com.solmero.android.permission.PermissionHelper;
import com.solmero.lender.data.datasource.RequestDataSource;
import com.solmero.lender.util.account.AccountStore;

/**
 * Entry point to manage session lifecycle
 */
public final class SessionManager implements SessionLifecycle {

    private static SessionManager instance;

    private SessionLifecycle lifecycle;

    public EventListener listener;

    /**
     * Binder callback stub that forwards incoming events to listener. Events are dropped while no
     * listener is set.
     */
    private IEventCallback eventCallback = new IEventCallback.Stub() {
        @Override
        public void onEvent(Event event) throws RemoteException {
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    };

    /**
     * Called by the event service as a connection callback and once directly from start, so each
     * connection subscribes again.
     */
    private ServiceListener socketCallback = () -> registerEvents();


    private SessionManager() {
    }

    private void registerEvents() {
        // Subscribing is skipped while the event service is not alive, and the next connection
        // callback tries again.
        if (DrEvent.isServiceAlive()) {
            DrEvent.subscribe("L_E_S_L", eventCallback);
        }
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public static void startDrEvent(Context context) {
        UnreadMessageCountUtils.reset();
        // Any running instance is stopped first, so each call restarts the service with whether an
        // account exists at that moment.
        DrEvent.stop();
        DrEvent.start(new StartOptions(AccountStore.hasAccount(context), 1L));
    }

    private static void configureSocket() {
        // Environments 3 and 4 select the demo and development endpoints. Environment 2 leaves the
        // current endpoint unchanged, and any other value selects production.
        switch (RequestDataSource.Holder.instance.serverRegistry.getEnvironment()) {
            case 2:
                break;
            case 3:
                Endpoints.setEnvironment(Endpoints.DEMO_ENV);
                break;
            case 4:
                Endpoints.setEnvironment(Endpoints.DEV_ENV);
                break;
            default:
                Endpoints.setEnvironment(Endpoints.PROD_ENV);
                break;
        }

    }


    /**
     * Only the first call since the last stop creates and starts the UI handler. Later calls skip it but still restart
     * the event service.
     */
    @Override
    public void start(Context context) {
        if (lifecycle == null) {
            lifecycle = new SessionUiHandler();
            lifecycle.start(context);
        }

        configureSocket();

        startDrEvent(context);
        DrEvent.addServiceCallback(socketCallback);
        socketCallback.onServiceConnected();

    }

    @Override
    public void requestPermission(PermissionHelper permissionHelper, String entrance) {
        if (lifecycle != null) {
            lifecycle.requestPermission(permissionHelper, entrance);
        }
    }

    @Override
    public void stop(Context context) {
        if (lifecycle != null) {
            lifecycle.stop(context);
            lifecycle = null;
        }
        DrEvent.unsubscribe("L_E_S_L", eventCallback);
        DrEvent.removeServiceCallback(socketCallback);
        DrEvent.stop();
    }
}
