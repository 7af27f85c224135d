/*
 * Gives the app static access to a bound socket service: init stores the context, and every public
 * method except isServiceBound first calls ensureBound, which starts and rebinds the service when
 * no live connection exists, then forwards the call to the connection object. RemoteExceptions are
 * swallowed; isReady and getStatus then return false and null. Service listeners are kept as weak
 * references and told when a connection comes up.
 */
package com.solmero.android.drsocket;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.support.v4.content.ContextCompat;

import com.solmero.android.drsocket.service.ConnectCallback;
import com.solmero.android.drsocket.service.RemoteServiceConnection;
import com.solmero.android.drsocket.service.ServiceListener;
import com.solmero.android.drsocket.service.SocketService;
import com.solmero.android.drsocket.socket.packet.Packet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrSocket {

    /**
     * Replaced by ensureBound whenever it is not connected; each method reads it afresh after that
     * call.
     */
    private static RemoteServiceConnection service;
    /**
     * Weak references, so registering a listener here does not keep it alive; cleared entries stay
     * in the list and are skipped.
     */
    private static List<WeakReference<ServiceListener>> serviceListeners
            = new ArrayList<>();

    /**
     * Set by init and used for every start, bind and unbind.
     */
    static Context context;
    public static void init(Context context) {
        DrSocket.context = context;
        ensureBound();
    }

    private static void ensureBound() {
        // A new connection object and bind are issued whenever the current one isn't connected,
        // including while an earlier bind is still pending; the earlier binding is released first.
        if (service == null || !service.isConnected()) {
            if (service != null) {
                try {
                    // unbindService throws IllegalArgumentException for a connection that isn't
                    // registered; that and any other failure are ignored.
                    context.unbindService(service);
                } catch (Exception ignored) {}
            }
            service = new RemoteServiceConnection(connectionCallback);
            try {
                // Starting the service before binding keeps it alive after unbind. On Android 8+,
                // startForegroundService requires the service to call startForeground promptly.
                // A failure here is logged and binding is still attempted.
                ContextCompat.startForegroundService(context, SocketService.getStartIntent(context));
            } catch (Exception e) {
                Log.w("DrSocket", "Could not start socket service", e);
            }
            try {
                // BIND_AUTO_CREATE lets the bind create the service even if the start above
                // failed.
                context.bindService(SocketService.getStartIntent(context), service, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Log.w("DrSocket", "Could not bind socket service", e);
            }
        }
    }

    protected static ConnectCallback connectionCallback = new ConnectCallback() {
        @Override
        public void onConnected() {
            // Notifies each listener whose reference has not been cleared; connectionCallback is
            // handed to every new connection object.
            for (WeakReference<ServiceListener> ref : serviceListeners) {
                if (ref.get() != null) {
                    ref.get().onServiceConnected();
                }
            }
        }
    };

    public static void sendText(String text) {
        ensureBound();
        // Forwards to the connection just ensured; a RemoteException is dropped and the text is
        // not retried.
        try {
            service.sendText(text);
        } catch (RemoteException ignored) {
        }
    }

    public static void connect() {
        ensureBound();
        try {
            service.connect();
        } catch (RemoteException ignored) {
        }
    }

    public static void addListener(SocketCallback callback) {
        ensureBound();
        try {
            service.addListener(callback);
        } catch (RemoteException ignored) {
        }
    }

    public static void removeListener(SocketCallback callback) {
        ensureBound();
        try {
            service.removeListener(callback);
        } catch (RemoteException ignored) {
        }
    }

    public static void subscribe(String topic, SocketPacketCallback subscriber) {
        ensureBound();
        try {
            service.subscribe(topic, subscriber);
        } catch (RemoteException ignored) {
        }
    }

    public static void unsubscribe(String topic, SocketPacketCallback subscriber) {
        ensureBound();
        try {
            service.unsubscribe(topic, subscriber);
        } catch (RemoteException ignored) {
        }
    }

    public static void sendPacket(Packet packet) {
        ensureBound();
        try {
            service.sendPacket(packet);
        } catch (RemoteException ignored) {
        }
    }

    public static boolean isReady() {
        ensureBound();
        try {
            return service.isReady();
        } catch (RemoteException ignored) {
        }
        return false;
    }

    public static String getStatus() {
        ensureBound();
        try {
            // null both when the call fails and when the service itself returns null, so callers
            // can't tell these apart.
            return service.getStatus();
        } catch (RemoteException ignored) {
        }
        return null;
    }

    public static boolean isServiceBound() {
        // Reports state without binding, unlike the other methods.
        return service != null ? service.isConnected() : false;
    }

    public static void addServiceListener(ServiceListener listener) {
        ensureBound();
        // Identity check across all entries, so adding the same listener twice keeps one entry.
        boolean exist = false;
        for (WeakReference<ServiceListener> ref : serviceListeners) {
            exist |= ref.get() == listener;
        }
        if (!exist) {
            serviceListeners.add(new WeakReference<>(listener));
        }
    }

    public static void removeServiceListener(ServiceListener listener) {
        ensureBound();
        for (Iterator<WeakReference<ServiceListener>> it = serviceListeners.iterator(); it.hasNext();) {
            WeakReference<ServiceListener> ref = it.next();
            // Removes only the first entry holding this exact listener; cleared entries are left
            // in place.
            if (ref.get() == listener) {
                it.remove();
                break;
            }
        }
    }

}
