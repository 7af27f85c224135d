package com.solmero.android.drevent.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.solmero.android.drevent.model.Users;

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

    abstract class Stub extends Binder implements IEventService {
        private static final String DESCRIPTOR = "com.solmero.android.drevent.service.IEventService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEventService asInterface(IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IEventService ? (IEventService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
