/*
 * Declares the event service's operations: start, update and stop driven by StartOptions,
 * registration of status callbacks and of listeners per event type, and getters for session, app
 * id, token, user and running state. The service side extends Stub, whose constructor attaches it
 * under this interface's class name. EventClient implements the same interface to forward calls.
 */
package com.solmero.android.drevent.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.solmero.android.drevent.model.Users;
import com.solmero.android.drsocket.LocalStub;

/**
 * Binder interface of EventService. Clients bind in the same process, so asInterface hands back
 * the service's Stub itself.
 */
public interface IEventService extends IInterface {

    void start(StartOptions options) throws RemoteException;

    void stop() throws RemoteException;

    void update(StartOptions options) throws RemoteException;

    void registerCallback(EventCallback callback) throws RemoteException;

    void unregisterCallback(EventCallback callback) throws RemoteException;

    void addListener(String type, EventListener listener) throws RemoteException;

    void removeListener(String type, EventListener listener) throws RemoteException;

    StartOptions getOptions() throws RemoteException;

    String getSessionId() throws RemoteException;

    String getAppId() throws RemoteException;

    String getToken() throws RemoteException;

    Users getUser() throws RemoteException;

    boolean isRunning() throws RemoteException;

    abstract class Stub extends LocalStub implements IEventService {
        public Stub() {
            super(IEventService.class);
        }

        /**
         * Yields the stub itself for a binder of this process, and null for a null or foreign
         * binder; it never builds a proxy.
         */
        public static IEventService asInterface(IBinder obj) {
            return local(obj, IEventService.class);
        }
    }
}
