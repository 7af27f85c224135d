/*
 * Adapts a binding to the event service into an IEventService that callers can use both before and
 * after the bind completes. onServiceConnected turns the binder into the service's own stub and
 * stores it in the inherited service field before the base connection reacts. Every other method
 * checks isConnected and then delegates to that stub. Void calls made while unbound are lost
 * rather than queued.
 */
package com.solmero.android.drevent.service;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import com.solmero.android.drevent.model.Users;
import com.solmero.android.drsocket.service.BaseServiceConnection;
import com.solmero.android.drsocket.service.ConnectCallback;

/**
 * Client side of the bound EventService. Calls are forwarded only while connected; otherwise they
 * are dropped and the getters answer null or false.
 */
public final class EventClient extends BaseServiceConnection<IEventService> implements IEventService {

    public EventClient(ConnectCallback<IEventService> callback) {
        super(callback);
    }

    /**
     * Stub.asInterface returns null for a null binder or for one whose local interface is not an
     * IEventService, so service can be null after this.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Set before super runs, so the connect listener already sees a connected client.
        this.service = Stub.asInterface(binder);
        super.onServiceConnected(name, binder);
    }

    @Override
    public void start(StartOptions options) throws RemoteException {
        // A start made before the connection is up is lost and must be made again once connected;
        // the same holds for the other void calls.
        if (isConnected()) service.start(options);
    }

    @Override
    public void stop() throws RemoteException {
        if (isConnected()) service.stop();
    }

    @Override
    public void update(StartOptions options) throws RemoteException {
        if (isConnected()) service.update(options);
    }

    @Override
    public void registerCallback(EventCallback callback) throws RemoteException {
        if (isConnected()) service.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(EventCallback callback) throws RemoteException {
        if (isConnected()) service.unregisterCallback(callback);
    }

    @Override
    public void addListener(String type, EventListener listener) throws RemoteException {
        if (isConnected()) service.addListener(type, listener);
    }

    @Override
    public void removeListener(String type, EventListener listener) throws RemoteException {
        if (isConnected()) service.removeListener(type, listener);
    }

    @Override
    public StartOptions getOptions() throws RemoteException {
        // Null is also returned when unbound, so a null result does not show that the service has
        // no options.
        return isConnected() ? service.getOptions() : null;
    }

    @Override
    public String getSessionId() throws RemoteException {
        return isConnected() ? service.getSessionId() : null;
    }

    @Override
    public String getAppId() throws RemoteException {
        return isConnected() ? service.getAppId() : null;
    }

    @Override
    public String getToken() throws RemoteException {
        return isConnected() ? service.getToken() : null;
    }

    @Override
    public Users getUser() throws RemoteException {
        return isConnected() ? service.getUser() : null;
    }

    @Override
    public boolean isRunning() throws RemoteException {
        // The && leaves service untouched while unbound, so false covers both not bound and not
        // running.
        return isConnected() && service.isRunning();
    }

    /**
     * A local wrapper with no binder of its own.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }
}
