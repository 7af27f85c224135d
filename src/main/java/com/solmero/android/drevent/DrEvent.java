/*
 * Static entry point that binds to EventService through a single EventClient and forwards start,
 * stop, callback registration, topic subscription and user queries to it. Each public method
 * except isServiceAlive first runs ensureServiceBound, which creates a fresh client and rebinds
 * when none is connected; init must run first to set the context used for binding. Remote failures
 * are swallowed, and the query methods then return null or false. Connection events reach
 * ServiceListener objects held by weak reference in a static list, so their owners must keep them
 * alive.
 */
package com.solmero.android.drevent;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;

import com.solmero.android.drevent.model.Users;
import com.solmero.android.drevent.service.EventCallback;
import com.solmero.android.drevent.service.EventClient;
import com.solmero.android.drevent.service.EventListener;
import com.solmero.android.drevent.service.EventService;
import com.solmero.android.drevent.service.StartOptions;
import com.solmero.android.drsocket.service.ConnectCallback;
import com.solmero.android.drsocket.service.ServiceListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrEvent {

  static Context appContext;
  private static EventClient service;
  private static List<WeakReference<ServiceListener>> callbacks = new ArrayList<>();

  public static void init(Context context) {
    appContext = context;
    ensureServiceBound();
  }

  // Starts and binds the event service when there is no client or it is not connected
  private static void ensureServiceBound() {
    // A null client and one that reports itself disconnected both lead to a new bind; only a
    // connected client is reused.
    boolean needsBinding = service != null ? !service.isConnected() : true;
    if (needsBinding) {
      // The new client replaces the static field before binding, so later calls use it even if
      // binding throws and the exception is ignored.
      service = new EventClient(serviceListener);
      try {
        appContext.bindService(EventService.newIntent(appContext), service, Context.BIND_AUTO_CREATE);
        // The service is started as well as bound, so it keeps running when it has no bound
        // clients. It is bound first, so a refused start (the app in the background) still binds.
        ContextCompat.startForegroundService(appContext, EventService.newIntent(appContext));
      } catch (Exception ignore) {
      }
    }
  }

  public static void start(StartOptions options) {
    ensureServiceBound();
    try {
      service.start(options);
    } catch (RemoteException ignore) {}
  }

  public static void stop() {
    ensureServiceBound();
    try {
      service.stop();
    } catch (RemoteException ignore) {}
  }

  public static void registerEventCallback(EventCallback callback) {
    ensureServiceBound();
    try {
      service.registerCallback(callback);
    } catch (RemoteException ignore) {}
  }

  public static void unregisterEventCallback(EventCallback callback) {
    ensureServiceBound();
    try {
      service.unregisterCallback(callback);
    } catch (RemoteException ignore) {}
  }

  public static void subscribe(String topic, EventListener callback) {
    ensureServiceBound();
    try {
      service.addListener(topic, callback);
    } catch (RemoteException ignore) {}
  }

  public static void unsubscribe(String topic, EventListener callback) {
    ensureServiceBound();
    try {
      service.removeListener(topic, callback);
    } catch (RemoteException ignore) {}
  }

  public static Users getUser() {
    ensureServiceBound();
    try {
      return service.getUser();
    } catch (RemoteException e) {
      return null;
    }
  }

  public static boolean isLoggedIn() {
    ensureServiceBound();
    try {
      // Login state is taken from whether the remote service reports itself running.
      return service.isRunning();
    } catch (RemoteException e) {
      return false;
    }
  }

  public static String getSessionId() {
    ensureServiceBound();
    try {
      return service.getToken();
    } catch (RemoteException e) {
      return null;
    }
  }

  public static boolean isServiceAlive() {
    return service != null && service.isConnected();
  }

  protected static ConnectCallback serviceListener = new ConnectCallback() {
    // Called through the client when the connection comes up; references already cleared are
    // skipped but stay in the list.
    @Override public void onConnected() {
      for (WeakReference<ServiceListener> ref : callbacks) {
        if (ref.get() != null) ref.get().onServiceConnected();
      }
    }
  };

  public static void addServiceCallback(ServiceListener callback) {
    ensureServiceBound();
    boolean cbExists = false;
    for (WeakReference<ServiceListener> ref : callbacks) {
      // Compares by identity and scans every entry, so the same listener object is added only
      // once.
      cbExists = cbExists || ref.get() == callback;
    }
    if (!cbExists) {
      callbacks.add(new WeakReference<>(callback));
    }
  }

  public static void addServiceCallback(EventCallback callback) { registerEventCallback(callback); }

  public static void removeServiceCallback(EventCallback callback) { unregisterEventCallback(callback); }

  /**
   * Resolves to the ServiceListener overload of removeServiceCallback below, which also rebinds
   * first.
   */
  public static void removeServiceListener(ServiceListener listener) { removeServiceCallback(listener); }

  /**
   * Removes only the first entry whose referent is the same object; given the duplicate check on
   * add, that is the only entry, while passing null would remove the first cleared reference
   * instead.
   */
  public static void removeServiceCallback(ServiceListener callback) {
    ensureServiceBound();
    Iterator<WeakReference<ServiceListener>> iterator = callbacks.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().get() == callback) {
        iterator.remove();
        break;
      }
    }
  }
}
